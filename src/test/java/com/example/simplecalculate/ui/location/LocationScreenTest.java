/*
 * Exercises the location screen with fine and coarse location permissions granted, opened through
 * FinanceJobsTest.open. settle() advances the main looper in 100 ms steps and draws the window
 * after each step, and most taps are followed by it. Converter tests switch to the second tab,
 * type coordinates key by key on the screen's own keypad and read the Button texts on both sides.
 * The remaining tests feed simulated GPS fixes through the shadow LocationManager and follow the
 * save, export and map hand-off paths.
 */
package com.example.simplecalculate.ui.location;

import static com.example.simplecalculate.ui.financial.FinanceJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.financial.FinanceJobsTest;
import com.example.simplecalculate.ui.menu.data.CalFun;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 44-45: the location screen (LocationActivity), opened from its menu entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationScreenTest {
  /**
   * Set anew before each test by open(); every helper below works on it.
   */
  private Activity activity;

  @Before
  public void open() throws Exception {
    User.cleanInstall();
    // Granted before the screen opens, so any permission check made while it starts already
    // passes.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    activity = FinanceJobsTest.open(CalFun.LOCATION);
    settle();
  }

  /** Lets time pass with the screen drawn each step, as the display does (a pager scrolls while drawn). */
  private void settle() {
    View decor = activity.getWindow().getDecorView();
    // Five steps give 500 ms of simulated time. The decor must already be laid out with a non-zero
    // size, because Bitmap.createBitmap rejects zero dimensions.
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }
    // A final idle runs anything posted during the last draw without moving the clock further.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void converterPage() {
    // The second child of the tab strip is the converter page.
    User.tap(((ViewGroup) activity.findViewById(R.id.identifier_main_tab)).getChildAt(1));
    settle();
  }

  /**
   * Only digits and '.' map to keys: '.' goes to location_dot and a digit such as '7' to the id
   * named "location_7".
   */
  private void type(String digits) {
    for (char c : digits.toCharArray()) {
      tap(activity, c == '.' ? R.id.location_dot
          : activity.getResources().getIdentifier("location_" + c, "id", activity.getPackageName()));
    }
  }

  /**
   * Every field and tab label read this way is a Button, and its text is the value compared.
   */
  private String shown(int id) {
    return ((Button) User.shown(activity.findViewById(id))).getText().toString();
  }

  /** Longitude then latitude on the left, as typed. */
  private void typeLeft(String lng, String lat) {
    tap(activity, R.id.coordinate_left_first);
    type(lng);
    // The second field is cleared before latitude is typed, so the value it shows is only what
    // this call typed.
    tap(activity, R.id.coordinate_left_second);
    User.longPress(activity.findViewById(R.id.backspace_location));  // clears the value being typed
    type(lat);
    // The converted values on the other side appear only after this settle.
    settle();
  }

  @Test
  public void job45_convertsGcj02ToWgs84OnTheConverterPage() {
    // Checking the toolbar title confirms that the menu entry opened the location screen.
    assertEquals(activity.getString(R.string.location_title),
        ((Toolbar) activity.findViewById(R.id.location_toolbar__)).getTitle().toString());
    converterPage();
    assertEquals("GCJ-02", shown(R.id.tab_left_location));
    assertEquals("WGS-84", shown(R.id.tab_right_location));
    typeLeft("116.404", "39.915");
    // A delta of 0 requires the typed value to be shown back exactly, without rounding.
    assertEquals(39.915, Double.parseDouble(shown(R.id.coordinate_left_second)), 0);
    // In Beijing GCJ-02 lies about 600 m east and 130 m north of WGS-84.
    assertEquals(116.404 - 0.0062, Double.parseDouble(shown(R.id.coordinate_right_first)), 0.0005);
    // The 0.0005° tolerance, about 55 m of latitude, allows for rounding but catches a conversion
    // in the wrong direction: that would give 116.4102 instead of 116.3978.
    assertEquals(39.915 - 0.0014, Double.parseDouble(shown(R.id.coordinate_right_second)), 0.0005);
  }

  @Test
  public void job45_aCoordinateShownInDmsAndCopied() {
    converterPage();
    typeLeft("116.404", "39.915");
    tap(activity, R.id.location_mode);
    assertTrue(activity.findViewById(R.id.location_mode).isSelected());
    assertEquals(activity.getString(R.string.loc_dms), shown(R.id.location_mode));
    // 116.404: 0.404 × 60 = 24.24′ and 0.24 × 60 = 14.4″. 39.915: 0.915 × 60 = 54.9′ and 0.9 × 60
    // = 54″, shown without a decimal.
    assertEquals("116°24′14.4″", shown(R.id.coordinate_left_first));
    assertEquals("39°54′54″", shown(R.id.coordinate_left_second));
    tap(activity, R.id.copy_first_location);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copy joins longitude and latitude with a comma, in the DMS form the fields show.
    assertEquals("116°24′14.4″,39°54′54″", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    // A key takes the values back to decimal degrees.
    tap(activity, R.id.location_1);
    // The fields return to the decimal text as typed, while the mode button keeps its DMS label.
    assertEquals("116.404", shown(R.id.coordinate_left_first));
    assertEquals(activity.getString(R.string.loc_dms), shown(R.id.location_mode));
  }

  @Test
  public void valuesTypedOnTheRightAreConvertedFromTheRightSystemAlsoAfterAPickInDms() throws Exception {
    converterPage();
    // The right side is typed this time, so the conversion has to run from WGS-84 to GCJ-02.
    tap(activity, R.id.coordinate_right_first);
    type("116.3975");
    tap(activity, R.id.coordinate_right_second);
    User.longPress(activity.findViewById(R.id.backspace_location));
    type("39.9087");
    settle();
    // WGS-84 typed on the right: GCJ-02 on the left lies east and north of it.
    assertEquals(116.3975 + 0.0062, Double.parseDouble(shown(R.id.coordinate_left_first)), 0.0005);
    // Both sides are decimal here, so the left values can be parsed and compared with a tolerance.
    assertEquals(39.9087 + 0.0014, Double.parseDouble(shown(R.id.coordinate_left_second)), 0.0005);
    // In DMS the right system becomes BD-09: both sides are worked out again and stay in DMS.
    tap(activity, R.id.location_mode);
    // The left longitude in DMS is kept so it can be compared after the right system changes.
    String gcj = shown(R.id.coordinate_left_first);
    tap(activity, R.id.tab_right_location);
    // Tapping the right tab starts a picker activity; the test builds that activity itself from
    // the intent that was started.
    Intent pick = shadowOf(activity).getNextStartedActivity();
    org.robolectric.android.controller.ActivityController<com.example.simplecalculate.ui.fragment.DataSelectDialog> picker =
        org.robolectric.Robolectric.buildActivity(com.example.simplecalculate.ui.fragment.DataSelectDialog.class, pick).setup();
    // The wheel position chosen here must give BD-09, as the tab label check below requires.
    app.ui.converter.ConverterPagesTest.turn(picker.get(), picker.get().findViewById(R.id.wv_right), 0, false);
    User.tap(picker.get().findViewById(R.id.button_confirm));
    // The picker's result code and intent are handed back by hand, because the two activities were
    // built separately.
    shadowOf(activity).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    settle();
    assertEquals("BD-09", shown(R.id.tab_right_location));
    // 116°23′51″ is 116.3975 in DMS (0.3975 × 60 = 23.85′ and 0.85 × 60 = 51″). The typed right
    // value is kept and is now read as BD-09.
    assertEquals("116°23′51″", shown(R.id.coordinate_right_first));
    // The left value must still be in DMS and must differ from before, which shows it was
    // recomputed from the new right system.
    assertTrue(shown(R.id.coordinate_left_first).endsWith("″") && !gcj.equals(shown(R.id.coordinate_left_first)));
  }

  @Test
  public void pointOutsideChinaIsLeftAsIs() {  // Paris: no offset applies outside China's bounds
    converterPage();
    typeLeft("2.35", "48.85");
    // A delta of 0: the right side must repeat the typed values exactly.
    assertEquals(2.35, Double.parseDouble(shown(R.id.coordinate_right_first)), 0);
    assertEquals(48.85, Double.parseDouble(shown(R.id.coordinate_right_second)), 0);
  }

  @Test
  public void job45_theConverterLocatesAndTakesTheFix() {
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // The GPS provider is enabled before the screen asks for a fix, so the request can be served.
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    converterPage();
    tap(activity, R.id.coordinate_left_first);
    tap(activity, R.id.location_settings);  // 定位: its dialog waits for the fix
    settle();
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(39.9087);
    fix.setLongitude(116.3975);
    fix.setTime(System.currentTimeMillis());
    // The shadow delivers this fix to the listeners registered by the locate request started
    // above.
    shadowOf(manager).simulateLocation(fix);
    settle();
    Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // The dialog shows longitude first, then latitude, separated by a comma.
    assertEquals("116.3975,39.9087", ((TextView) User.shown(dialog.findViewById(R.id.location_save_coordinate))).getText().toString());
    User.tap(dialog.findViewById(R.id.location_save_confirm));
    settle();
    // Confirming fills the fields of the left side, which was selected before locating: longitude
    // in the first field, latitude in the second.
    assertEquals("116.3975", shown(R.id.coordinate_left_first));
    assertEquals("39.9087", shown(R.id.coordinate_left_second));
  }

  @Test
  public void job44_aPointSavedExportedAndHandedToAMapApp() throws Exception {
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(39.9087);
    fix.setLongitude(116.3975);
    fix.setAltitude(44);
    fix.setTime(System.currentTimeMillis());
    // The fab's tap is settled before the fix is simulated, because a simulated location reaches
    // only listeners that are already registered.
    tap(activity, R.id.fab);
    settle();
    shadowOf(manager).simulateLocation(fix);
    settle();
    // The naming dialog shows the fix and suggests the first point's name; saving lists it.
    Dialog dialog = ((LocationActivity) activity).dialogBuilder;
    assertEquals("39.9087", ((TextView) dialog.findViewById(R.id.location_dialog_latTv)).getText().toString());
    assertEquals("取消", ((Button) User.shown(dialog.findViewById(R.id.location_dialog_btnLeft))).getText().toString());
    assertEquals("保存", ((Button) User.shown(dialog.findViewById(R.id.location_dialog_btnRight))).getText().toString());
    User.tap(dialog.findViewById(R.id.location_dialog_btnRight));
    RecyclerView list = activity.findViewById(R.id.rv_loc_list);
    // Up to ten rounds of settle and 100 ms sleeps, until the list has its first row.
    for (int i = 0; i < 10 && list.getChildCount() == 0; i++) {
      settle();
      Thread.sleep(100);  // the point is stored on a background thread
    }
    View row = list.getChildAt(0);
    // The suggested name is the default point name followed by 1, for the first saved point.
    assertEquals(activity.getString(R.string.default_point_name) + "1",
        ((TextView) User.shown(row.findViewById(R.id.loc_record_name))).getText().toString());
    assertEquals("116.3975,39.9087", ((TextView) row.findViewById(R.id.loc_record_coords)).getText().toString());

    // The toolbar's export shares the points as an .xls.
    tap(activity, R.id.menu_save);
    Intent shared = null;
    // Polls up to 50 × 50 ms for an activity started from the application context.
    for (int i = 0; i < 50 && shared == null; i++) {
      Thread.sleep(50);
      settle();
      shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull("nothing shared", shared);
    // The share goes through a chooser that wraps the send intent carrying the file.
    assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
    Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
    // String.valueOf turns a missing stream extra into "null", so the test fails the assertion
    // instead of throwing.
    assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith(".xls"));

    // With AMap installed, a tap on the row hands the point to it.
    PackageInfo amap = new PackageInfo();
    // The hand-off depends on a package of this exact name being installed in the shadow package
    // manager.
    amap.packageName = "com.autonavi.minimap";
    shadowOf(activity.getPackageManager()).installPackage(amap);
    User.tap(row);
    Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no map app started", navigation);
    // The data string is passed as the message, so a failure shows the URI that was actually
    // built.
    assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("androidamap://viewMap?"));
    // The URI puts latitude before longitude, the reverse of the order shown on screen.
    assertTrue(navigation.getDataString(), navigation.getDataString().contains("lat=39.9087&lon=116.3975"));
  }
}
