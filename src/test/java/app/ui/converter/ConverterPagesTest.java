package app.ui.converter;

import static com.example.simplecalculate.data.CalculateConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.layout.DeviceUiUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.menu.data.CalFun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import rates.LocalRateServer;

/** Jobs 18-33: each page of ConvertActivity, opened as the menu opens it, typing on its own keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConverterPagesTest {
    private ActivityController<ConvertActivity> controller;

    // Opens the page named by extra "position", taps the keys and returns the text of the result view.
    private String convert(CalFun fun, int result, int... keys) {
        return type(open(fun), result, keys);
    }

    private View open(CalFun fun) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertActivity.class)
                .putExtra("position", fun.name());
        controller = Robolectric.buildActivity(ConvertActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentByTag("f" + fun.getId()).requireView();
    }

    private String type(View page, int result, int... keys) {
        for (int key : keys) page.findViewById(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(result)).getText().toString();
    }

    @After
    public void close() {
        System.clearProperty("exchange.rate.url");
        if (controller != null) controller.close();
    }

    @Test
    public void area() {  // 2 km² = 2,000,000 m²
        convertAreaIndexL = 6;
        convertAreaIndexR = 3;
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
        assertEquals("212", convert(CalFun.TEMP, R.id.btn_result_secondary, R.id.btn_num_1, R.id.btn_num_0, R.id.btn_num_0));
    }

    @Test
    public void negativeTemperature() {  // the sign key: -40 °C = -40 °F
        convertTempIndexL = 0;
        convertTempIndexR = 1;
        assertEquals("-40", convert(CalFun.TEMP, R.id.btn_result_secondary, R.id.btn_num_4, R.id.btn_num_0, R.id.btn_num_fu));
    }

    @Test
    public void temperatureInputStopsAt15Characters() {  // a 16th digit is ignored
        convertTempIndexL = 0;
        convertTempIndexR = 0;
        int[] keys = new int[16];
        java.util.Arrays.fill(keys, R.id.btn_num_1);
        assertEquals("111,111,111,111,111", convert(CalFun.TEMP, R.id.btn_result_primary, keys));
    }

    @Test
    public void length() {  // 1 mile = 1,609.344 m
        convertLengthIndexL = 9;
        convertLengthIndexR = 5;
        assertEquals("1,609.344", convert(CalFun.LENGTH, R.id.mModeDegLength, R.id.btn_1));
    }

    @Test
    public void dataSize() {  // 2 KB = 2,048 B
        convertMemoryIndexL = 5;
        convertMemoryIndexR = 4;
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
        System.setProperty("exchange.rate.url", "http://localhost:1/v4/latest/USD");
        convertMoneyIndexL = 0;
        convertMoneyIndexR = 1;
        assertEquals("14.35", convert(CalFun.MONEY, R.id.label_Right, R.id.button_1, R.id.button_0, R.id.button_0));
    }

    @Test
    public void currencyWithServedRates() throws Exception {  // the rate server's 8 CNY a dollar: 100 CNY = 12.5 USD, and the rates are cached
        convertMoneyIndexL = 0;
        convertMoneyIndexR = 1;
        try (LocalRateServer server = new LocalRateServer(Map.of("CNY", 8.0, "USD", 1.0))) {
            System.setProperty("exchange.rate.url", server.url());
            View page = open(CalFun.MONEY);
            MoneyConvertFragment fragment = (MoneyConvertFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f" + CalFun.MONEY.getId());
            for (long end = System.currentTimeMillis() + 20000; !DeviceUiUtils.areAllNotEmpty(fragment.json) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("12.5", type(page, R.id.label_Right, R.id.button_1, R.id.button_0, R.id.button_0));
            assertTrue(fragment.requireActivity().getSharedPreferences("unitData", 0).getString("unit", "").contains("\"CNY\":8.0"));
        }
    }

    @Test
    public void time() {  // 2 hours = 120 minutes
        intSettingP = 4;
        intSettingQ = 5;
        assertEquals("120", convert(CalFun.TIME, R.id.Time_Select_Right_ValueView, R.id.Length_2_button));
    }

    @Test
    public void weight() {  // 2 kg = 2,000 g
        intSettingR = 2;
        intSettingS = 1;
        assertEquals("2,000", convert(CalFun.WEIGHT, R.id.weight_right_value, R.id.weight_btn_2));
    }

    @Test
    public void heat() {  // 1 kWh = 3,600 kJ
        convertHeatIndexL = 4;
        convertHeatIndexR = 1;
        assertEquals("3,600", convert(CalFun.HEAT, R.id.mModeDeg, R.id.btn_1));
    }

    @Test
    public void angle() {  // 1π rad = 180 °
        convertAngleIndexL = 4;
        convertAngleIndexR = 1;
        assertEquals("180", convert(CalFun.ANGEL, R.id.right_lock, R.id.convert_digit_left_one, R.id.convert_pi));
    }

    @Test
    public void kinship() {  // father's mother, worked out on a background thread
        String text = convert(CalFun.RELATIVE, R.id.relative_result, R.id.relative_f, R.id.relative_m, R.id.relative_equal);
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
}
