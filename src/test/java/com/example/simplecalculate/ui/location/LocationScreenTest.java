package com.example.simplecalculate.ui.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.example.simplecalculate.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 44-45: the location screen (LocationActivity), opened as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationScreenTest {
  private LocationActivity activity;

  @Before
  public void open() {
    androidkeystore.AndroidKeyStoreProvider.install();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), LocationActivity.class.getName());
    activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
    settle();
  }

  private void settle() {
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  private void type(String digits) {
    for (char c : digits.toCharArray()) {
      int id = c == '.' ? R.id.location_dot
          : activity.getResources().getIdentifier("location_" + c, "id", activity.getPackageName());
      activity.findViewById(id).performClick();
    }
  }

  private double shown(int id) {
    return Double.parseDouble(((Button) activity.findViewById(id)).getText().toString());
  }

  @Test
  public void job45_convertsGcj02ToWgs84OnTheConverterPage() {
    ((ViewPager) activity.findViewById(R.id.identifier_main_viewpager)).setCurrentItem(1, false);
    settle();
    assertEquals("GCJ-02", ((Button) activity.findViewById(R.id.tab_left_location)).getText().toString());
    assertEquals("WGS-84", ((Button) activity.findViewById(R.id.tab_right_location)).getText().toString());
    activity.findViewById(R.id.coordinate_left_first).performClick();
    type("116.404");
    activity.findViewById(R.id.coordinate_left_second).performClick();
    activity.findViewById(R.id.backspace_location).performLongClick();  // clears the value being typed
    type("39.915");
    settle();
    assertEquals(39.915, shown(R.id.coordinate_left_second), 0);
    // In Beijing GCJ-02 lies about 600 m east and 130 m north of WGS-84.
    assertEquals(116.404 - 0.0062, shown(R.id.coordinate_right_first), 0.0005);
    assertEquals(39.915 - 0.0014, shown(R.id.coordinate_right_second), 0.0005);
  }

  @Test
  public void pointOutsideChinaIsLeftAsIs() {  // Paris: no offset applies outside China's bounds
    ((ViewPager) activity.findViewById(R.id.identifier_main_viewpager)).setCurrentItem(1, false);
    settle();
    activity.findViewById(R.id.coordinate_left_first).performClick();
    type("2.35");
    activity.findViewById(R.id.coordinate_left_second).performClick();
    activity.findViewById(R.id.backspace_location).performLongClick();
    type("48.85");
    settle();
    assertEquals(2.35, shown(R.id.coordinate_right_first), 0);
    assertEquals(48.85, shown(R.id.coordinate_right_second), 0);
  }

  @Test
  public void job44_recordsTheCurrentFixUnderItsName() {
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(39.9087);
    fix.setLongitude(116.3975);
    fix.setAltitude(44);
    fix.setTime(System.currentTimeMillis());
    activity.findViewById(R.id.fab).performClick();
    settle();
    shadowOf(manager).simulateLocation(fix);
    settle();
    // The naming dialog shows the fix and suggests the first point's name; saving lists it.
    Dialog dialog = activity.dialogBuilder;
    assertEquals("39.9087", ((TextView) dialog.findViewById(R.id.location_dialog_latTv)).getText().toString());
    dialog.findViewById(R.id.location_dialog_btnRight).performClick();
    for (int i = 0; i < 10 && ((RecyclerView) activity.findViewById(R.id.rv_loc_list)).getChildCount() == 0; i++) {
      settle();
      try {
        Thread.sleep(100);  // the point is stored on a background thread
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    View row = ((RecyclerView) activity.findViewById(R.id.rv_loc_list)).getChildAt(0);
    assertEquals(activity.getString(R.string.default_point_name) + "1",
        ((TextView) row.findViewById(R.id.loc_record_name)).getText().toString());
    assertEquals("116.3975,39.9087", ((TextView) row.findViewById(R.id.loc_record_coords)).getText().toString());
  }
}
