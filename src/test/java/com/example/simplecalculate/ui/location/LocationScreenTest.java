package com.example.simplecalculate.ui.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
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
}
