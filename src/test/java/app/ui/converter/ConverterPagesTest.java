/*
 * Robolectric tests that work each unit page of ConvertActivity the way a user does. A test writes
 * the left and right unit indexes into the static fields of CalculateConstants. It then opens the
 * activity with the page's CalFun name as the "position" extra, taps that page's own keypad
 * through User, and reads the result text. Before each test, User.cleanInstall puts those statics
 * back to their first values; close clears the rate URL property and closes the activity. The
 * currency tests choose the rate source through the "exchange.rate.url" system property. The last
 * test walks from the home menu through the unit picker and back.
 */
package app.ui.converter;

import static com.example.simplecalculate.data.CalculateConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;

import app.layout.DeviceUiUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.menu.data.CalFun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import rates.LocalRateServer;

/** Jobs 18-33: each page of ConvertActivity, opened as the menu opens it, typing on its own keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConverterPagesTest {
    /**
     * The activity last opened, kept so close can close it and tests can reach its fragment
     * manager; it stays null in a test that opened none.
     */
    private ActivityController<ConvertActivity> controller;

    @Before
    public void cleanInstall() throws Exception {
        // This must run before any activity is built, or unit indexes written by an earlier test
        // would carry into this one.
        User.cleanInstall();
    }

    // Opens the page named by extra "position", taps the keys and returns the text of the result view.
    private String convert(CalFun fun, int result, int... keys) {
        // open must finish first, because type looks every key up inside the page view that open
        // returns.
        return type(open(fun), result, keys);
    }

    private View open(CalFun fun) {
        // The extra carries the enum constant's name, and the activity picks the page to show from
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertActivity.class)
                .putExtra("position", fun.name());
        // setup() takes the activity through create, start and resume (and makes it visible), so
        // the pages exist before the looper is idled.
        controller = Robolectric.buildActivity(ConvertActivity.class, intent).setup();
        // Idling runs the work posted during setup, so the page fragment is attached and has its
        // view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must be "f" plus the page's CalFun id; otherwise findFragmentByTag returns null
        // and the lookup fails before any key is tapped.
        return controller.get().getSupportFragmentManager().findFragmentByTag("f" + fun.getId()).requireView();
    }

    private String type(View page, int result, int... keys) {
        // Keys are tapped in order, and User.tap fails the test when a key is not shown inside the
        // window, so a key the user cannot reach fails here. An empty key list just reads the
        // starting text.
        for (int key : keys) User.tap(page.findViewById(key));
        // The result is read only after the last tap and the looper idle that follows it.
        return ((TextView) page.findViewById(result)).getText().toString();
    }

    @After
    public void close() {
        // Without this, a URL set by one currency test would point later tests at a server that no
        // longer runs.
        System.clearProperty("exchange.rate.url");
        if (controller != null) controller.close();
    }

    @Test
    public void area() {  // 2 km² = 2,000,000 m²
        // L is the unit that is typed in and R is the one shown in the result view. Both are
        // positions in the page's unit list.
        convertAreaIndexL = 6;
        convertAreaIndexR = 3;
        // The expected text carries thousands separators, so the formatting is checked as well as
        // the arithmetic.
        assertEquals("2,000,000", convert(CalFun.AREA, R.id.rightButton, R.id.btn_2));
    }

    @Test
    public void speed() {  // 2 km/s = 2,000 m/s
        convertSpeedIndexL = 1;
        convertSpeedIndexR = 0;
        assertEquals("2,000", convert(CalFun.SPEED, R.id.btn_result_secondary, R.id.btn_num_2));
    }

    @Test
    public void temperature() {  // 100 °C = 212 °F
        convertTempIndexL = 0;
        convertTempIndexR = 1;
        // 100 × 9/5 + 32 = 212.
        assertEquals("212", convert(CalFun.TEMP, R.id.btn_result_secondary, R.id.btn_num_1, R.id.btn_num_0, R.id.btn_num_0));
    }

    @Test
    public void negativeTemperature() {  // the sign key: -40 °C = -40 °F
        convertTempIndexL = 0;
        convertTempIndexR = 1;
        // 40 is typed and the sign key then turns it into -40. -40 × 9/5 + 32 = -72 + 32 = -40, so
        // both sides read -40.
        assertEquals("-40", convert(CalFun.TEMP, R.id.btn_result_secondary, R.id.btn_num_4, R.id.btn_num_0, R.id.btn_num_fu));
    }

    @Test
    public void temperatureInputStopsAt15Characters() {  // a 16th digit is ignored
        convertTempIndexL = 0;
        convertTempIndexR = 0;
        // Sixteen taps on the 1 key; only fifteen may be taken.
        int[] keys = new int[16];
        java.util.Arrays.fill(keys, R.id.btn_num_1);
        // Both sides are °C, so the input view, btn_result_primary, is read: fifteen ones grouped
        // in threes make five groups.
        assertEquals("111,111,111,111,111", convert(CalFun.TEMP, R.id.btn_result_primary, keys));
    }

    @Test
    public void length() {  // 1 mile = 1,609.344 m
        convertLengthIndexL = 9;
        convertLengthIndexR = 5;
        assertEquals("1,609.344", convert(CalFun.LENGTH, R.id.mModeDegLength, R.id.btn_1));
    }

    @Test
    public void nanometreInLightYears() {  // 1 nm = 1.057E-25 ly, not 0
        convertLengthIndexL = 0;
        convertLengthIndexR = 15;
        // The expected text is in scientific notation and ungrouped, which checks that a very
        // small value is neither rounded to 0 nor given separators.
        assertEquals("1.0570042385869967E-25", convert(CalFun.LENGTH, R.id.mModeDegLength, R.id.btn_1));
    }

    @Test
    public void dataSize() {  // 2 KB = 2,048 B
        convertMemoryIndexL = 5;
        convertMemoryIndexR = 4;
        // 2 × 1024 = 2048.
        assertEquals("2,048", convert(CalFun.MEMORY, R.id.calc_value_right, R.id.calc_digit_2));
    }

    @Test
    public void power() {  // 2 kW = 2,000 W
        convertPowerIndexL = 1;
        convertPowerIndexR = 0;
        assertEquals("2,000", convert(CalFun.POWER, R.id.btn_Post, R.id.btn_2));
    }

    @Test
    public void volume() {  // 2 m³ = 2,000 L
        convertVolumeIndexL = 3;
        convertVolumeIndexR = 11;
        assertEquals("2,000", convert(CalFun.VOLUME, R.id.Common_Select_Right_ValueView, R.id.Length_2_button));
    }

    @Test
    public void currencyWithBuiltInRates() {  // no cached rates and the rate server unreachable: 100 CNY at the backup rate 0.1435 USD
        // Port 1 on the local machine, where the fetch is expected to fail, so the page falls back
        // to its built-in rates.
        System.setProperty("exchange.rate.url", "http://localhost:1/v4/latest/USD");
        convertMoneyIndexL = 0;
        convertMoneyIndexR = 1;
        // 100 × 0.1435 = 14.35.
        assertEquals("14.35", convert(CalFun.MONEY, R.id.label_Right, R.id.button_1, R.id.button_0, R.id.button_0));
    }

    @Test
    public void currencyWithServedRates() throws Exception {  // the rate server's 8 CNY a dollar: 100 CNY = 12.5 USD, and the rates are cached
        convertMoneyIndexL = 0;
        convertMoneyIndexR = 1;
        // The map gives each currency's units per US dollar. try-with-resources shuts the server
        // after the checks.
        try (LocalRateServer server = new LocalRateServer(Map.of("CNY", 8.0, "USD", 1.0))) {
            // The property is set before the page opens, so the page's rate fetch goes to this
            // server.
            System.setProperty("exchange.rate.url", server.url());
            View page = open(CalFun.MONEY);
            // The same fragment whose view open returned; the cast is needed to read its json
            // field.
            MoneyConvertFragment fragment = (MoneyConvertFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f" + CalFun.MONEY.getId());
            // Rates arrive from a background fetch, so the looper is idled for up to 20 s of wall
            // time until DeviceUiUtils.areAllNotEmpty(fragment.json) holds. On a timeout the
            // assertion below reports the failure.
            for (long end = System.currentTimeMillis() + 20000; !DeviceUiUtils.areAllNotEmpty(fragment.json) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 100 CNY ÷ 8 CNY per dollar = 12.5 USD.
            assertEquals("12.5", type(page, R.id.label_Right, R.id.button_1, R.id.button_0, R.id.button_0));
            // The served rates must also have been written as JSON under "unit" in the "unitData"
            // preferences.
            assertTrue(fragment.requireActivity().getSharedPreferences("unitData", 0).getString("unit", "").contains("\"CNY\":8.0"));
        }
    }

    @Test
    public void currencyMissingFromCachedRates() {  // cached rates without EUR: 100 EUR at the backup rates 1.1788 and 0.1435 = 821.4634 CNY
        // The cache is seeded with the current time under "Time" so the page takes these cached
        // rates instead of fetching; EUR is absent from them.
        RuntimeEnvironment.getApplication().getSharedPreferences("unitData", 0).edit()
                .putString("unit", "{\"date\":\"2026-01-01\",\"rates\":{\"CNY\":8.0,\"USD\":1.0}}")
                .putLong("Time", System.currentTimeMillis()).commit();
        convertMoneyIndexL = 2;
        convertMoneyIndexR = 0;
        // Index 2 is EUR and 0 is CNY. Both rates then come from the backups: 100 × 1.1788 =
        // 117.88 USD, and 117.88 ÷ 0.1435 ≈ 821.4634 CNY.
        assertEquals("821.4634", convert(CalFun.MONEY, R.id.label_Right, R.id.button_1, R.id.button_0, R.id.button_0));
    }

    @Test
    public void time() {  // 2 hours = 120 minutes
        // The time page keeps its units in intSettingP (left) and intSettingQ (right): 2 × 60 =
        // 120.
        intSettingP = 4;
        intSettingQ = 5;
        assertEquals("120", convert(CalFun.TIME, R.id.Time_Select_Right_ValueView, R.id.Length_2_button));
    }

    @Test
    public void weight() {  // 2 kg = 2,000 g
        // The weight page keeps its units in intSettingR (left) and intSettingS (right): 2 × 1000
        // = 2000.
        intSettingR = 2;
        intSettingS = 1;
        assertEquals("2,000", convert(CalFun.WEIGHT, R.id.weight_right_value, R.id.weight_btn_2));
    }

    @Test
    public void heat() {  // 1 kWh = 3,600 kJ
        convertHeatIndexL = 4;
        convertHeatIndexR = 1;
        // 1 kWh = 3,600,000 J = 3,600 kJ.
        assertEquals("3,600", convert(CalFun.HEAT, R.id.mModeDeg, R.id.btn_1));
    }

    @Test
    public void angle() {  // 1π rad = 180 °
        convertAngleIndexL = 4;
        convertAngleIndexR = 1;
        // The digit key and then the π key type 1π. 1π rad × 180/π = 180°.
        assertEquals("180", convert(CalFun.ANGEL, R.id.right_lock, R.id.convert_digit_left_one, R.id.convert_pi));
    }

    @Test
    public void angleToDegreesMinutesSeconds() {  // 3630″ = 1°0′30″ on the 度分秒 side
        convertAngleIndexL = 3;
        convertAngleIndexR = 0;
        // The page is opened once so its view can serve both assertions.
        View page = open(CalFun.ANGEL);
        // The keys type 3, 6, 3, 0, so the input is 3630″. 3630 = 3600 + 30, which gives 1°, 0′
        // and 30″.
        assertEquals("1°0′30″", type(page, R.id.right_lock, R.id.convert_digit_left_three, R.id.convert_digit_left_six,
                R.id.convert_digit_left_three, R.id.convert_digit_left));
        // The right unit label must name the degree-minute-second unit that index 0 selects.
        assertEquals("度分秒 °′″", ((TextView) page.findViewById(R.id.convert_right)).getText().toString());
    }

    @Test
    public void temperatureKeepsItsGrouping() {  // 10,000 °C = 18,032 °F, before and after a resume, and with ± on the °F side
        convertTempIndexL = 0;
        convertTempIndexR = 1;
        View page = open(CalFun.TEMP);
        // 10,000 × 1.8 + 32 = 18,032.
        assertEquals("18,032", type(page, R.id.btn_result_secondary, R.id.btn_num_1, R.id.btn_num_0, R.id.btn_num_0,
                R.id.btn_num_0, R.id.btn_num_0));
        controller.pause().resume();  // each resume works the result out again
        assertEquals("18,032", ((TextView) page.findViewById(R.id.btn_result_secondary)).getText().toString());
        // Tapping the result view makes the °F side the input, so the sign key that follows
        // negates that side.
        User.tap(page.findViewById(R.id.btn_result_secondary));
        User.tap(page.findViewById(R.id.btn_num_fu));
        assertEquals("-18,032", ((TextView) page.findViewById(R.id.btn_result_secondary)).getText().toString());
    }

    @Test
    public void kinship() {  // father's mother, worked out on a background thread
        // The keys enter father, then mother, then equals. The result is worked out off the main
        // thread, so this first read may still be empty.
        String text = convert(CalFun.RELATIVE, R.id.relative_result, R.id.relative_f, R.id.relative_m, R.id.relative_equal);
        // Polls for up to 5 s, idling the looper each round and reading the result through the
        // activity until it has text.
        for (long end = System.currentTimeMillis() + 5000; text.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            text = ((TextView) controller.get().findViewById(R.id.relative_result)).getText().toString();
        }
        assertEquals("奶奶", text);
    }

    @Test
    public void resistance() {  // 2 kΩ = 2,000 Ω
        convertResistanceIndexL = 4;
        convertResistanceIndexR = 3;
        // Each of these pages is checked with a factor-of-1000 prefix step: 2 × 1000 = 2000.
        assertEquals("2,000", convert(CalFun.RESISTANCE, R.id.btn_right_num, R.id.btn2));
    }

    @Test
    public void pressure() {  // 2 MPa = 2,000 kPa
        pressureLeftIndex = 3;
        pressureRightIndex = 2;
        assertEquals("2,000", convert(CalFun.PRESSURE, R.id.btn_PostPressure, R.id.btn_2));
    }

    @Test
    public void density() {  // 2 kg/m³ = 2,000 g/m³
        densityLeftIndex = 1;
        densityRightIndex = 2;
        assertEquals("2,000", convert(CalFun.DENSITY, R.id.rightButtonDensity, R.id.btn_2));
    }

    @Test
    public void volumeCubicMile() {  // 1 mi³ = 4,168,181,825 m³
        convertVolumeIndexL = 6;
        convertVolumeIndexR = 3;
        // 1 mi = 1609.344 m, and 1609.344³ ≈ 4,168,181,825.44; the result view shows no fractional
        // part.
        assertEquals("4,168,181,825", convert(CalFun.VOLUME, R.id.Common_Select_Right_ValueView, R.id.Length_1_button));
    }

    @Test
    public void volumeCubicNanometre() {  // 1 mm³ = 10^18 nm³
        convertVolumeIndexL = 0;
        convertVolumeIndexR = 7;
        // 1 mm = 10⁶ nm, so 1 mm³ = 10¹⁸ nm³, written out in full with separators rather than in
        // scientific notation.
        assertEquals("1,000,000,000,000,000,000", convert(CalFun.VOLUME, R.id.Common_Select_Right_ValueView, R.id.Length_1_button));
    }

    @Test
    public void densityPoundsPerGallon() {  // 1 lb/gal = 119.826427 kg/m³
        densityLeftIndex = 6;
        densityRightIndex = 1;
        // 0.45359237 kg ÷ 0.003785411784 m³ ≈ 119.826427 kg/m³.
        assertEquals("119.826427", convert(CalFun.DENSITY, R.id.rightButtonDensity, R.id.btn_1));
    }

    @Test
    public void temperatureReaumur() {  // the fourth unit is the one computed: 37 K = -188.92 °Ré
        convertTempIndexL = 2;
        convertTempIndexR = 3;
        View page = open(CalFun.TEMP);
        // 37 K − 273.15 = −236.15 °C, and −236.15 × 0.8 = −188.92 °Ré.
        assertEquals("-188.92", type(page, R.id.btn_result_secondary, R.id.btn_num_3, R.id.btn_num_7));
        assertEquals("列氏度 °Ré", ((TextView) page.findViewById(R.id.btn_unit_right)).getText().toString());
    }


    /** Taps rows of the wheel above or below its centre until the picker has been told of {@code index}. */
    public static void turn(DataSelectDialog picker, WheelView wheel, int index, boolean left) throws InterruptedException {
        // The wheel is first scrolled into view and checked to be visible, so the taps below land
        // on shown rows.
        User.shown(wheel);
        while (wheel.getCurrentItem() != index) {
            // Each tap moves at most two rows, so it lands on a row that is on screen. Going from
            // item 0 to item 6 takes three taps of +2.
            int rows = Math.max(-2, Math.min(2, index - wheel.getCurrentItem()));
            // The tap goes to the wheel's horizontal centre, rows × item height above or below its
            // vertical centre.
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + rows * wheel.getItemHeight();
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart make a tap, not a drag.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            int before = wheel.getCurrentItem();
            // The wheel's move finishes asynchronously, so the loop sleeps 20 ms and idles the
            // looper, for up to 10 s, until the current item changes.
            for (long end = System.currentTimeMillis() + 10000; wheel.getCurrentItem() == before && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A further 300 ms of looper time lets the wheel settle and pass its selection to the
            // picker.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The test fails unless the picker's own index for that side matches, not only the
        // wheel's.
        assertEquals(index, left ? picker.leftIndex : picker.rightIndex);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheMenuAUserPicksUnitsConvertsSwapsAndGoesBack() throws Exception {
        // Installs a keystore provider, which the home activity needs under Robolectric.
        androidkeystore.AndroidKeyStoreProvider.install();
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        User.assertSettles(home.get());
        // The third tab holds the menu. The search narrows the grid so that "Volume" is its first
        // child.
        User.tap(home.get().findViewById(R.id.third_tab));
        User.assertSettles(home.get());
        User.type((EditText) home.get().findViewById(R.id.home_search_input), "Volume");
        User.assertSettles(home.get());
        RecyclerView grid = home.get().findViewById(R.id.menu_list2);
        assertEquals("Volume", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        User.tap(grid.getChildAt(0).findViewById(R.id.container));
        // The tap only records the intent, and the converter is built from that same intent, so
        // the extras are the ones the menu sends.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ConvertActivity.class.getName(), open.getComponent().getClassName());
        // Home is paused and stopped as it would be behind the new activity.
        home.pause().stop();

        controller = Robolectric.buildActivity(ConvertActivity.class, open).setup();
        User.assertSettles(controller.get());
        View page = controller.get().getSupportFragmentManager().findFragmentByTag("f" + CalFun.VOLUME.getId()).requireView();
        User.tap(page.findViewById(R.id.Common_Left_Button));
        // The unit button starts DataSelectDialog; the converter is paused while the picker is in
        // front.
        Intent pick = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DataSelectDialog.class.getName(), pick.getComponent().getClassName());
        controller.pause();

        ActivityController<DataSelectDialog> picker = Robolectric.buildActivity(DataSelectDialog.class, pick).setup();
        User.assertSettles(picker.get());
        turn(picker.get(), picker.get().findViewById(R.id.wv_left), 6, true);    // 立方英里 mi³
        turn(picker.get(), picker.get().findViewById(R.id.wv_right), 3, false);  // 立方米 m³
        User.tap(picker.get().findViewById(R.id.button_confirm));
        // Confirm must finish the picker. The picker is destroyed before the converter resumes, so
        // the page reads the picked units on resume.
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
        controller.resume();
        User.assertSettles(controller.get());

        assertEquals("立方英里 mi³", ((TextView) page.findViewById(R.id.Common_Left_Button)).getText().toString());
        assertEquals("立方米 m³", ((TextView) page.findViewById(R.id.Common_Right_Button)).getText().toString());
        User.tap(page.findViewById(R.id.Length_4_button));
        // The 4 key is typed as the mi³ input.
        assertEquals("16,672,727,300", ((TextView) page.findViewById(R.id.Common_Select_Right_ValueView)).getText().toString());
        User.tap(page.findViewById(R.id.Common_Swap_Button));
        User.assertSettles(controller.get());
        assertEquals("立方米 m³", ((TextView) page.findViewById(R.id.Common_Left_Button)).getText().toString());
        // After the swap the typed 4 stays as input and is converted from m³ to mi³: 4 ÷
        // 4,168,181,825 ≈ 9.6 × 10⁻¹⁰, shown in scientific notation.
        assertEquals("9.6E-10", ((TextView) page.findViewById(R.id.Common_Select_Right_ValueView)).getText().toString());

        User.tap(controller.get().findViewById(R.id.convert_back));
        // The back button must finish the activity.
        assertTrue(controller.get().isFinishing());
    }
}
