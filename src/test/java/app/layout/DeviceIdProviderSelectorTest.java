/*
 * Robolectric test that starts the id-provider selector on the test application, which has no
 * vendor id service, and records each callback as text.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import app.deviceid.DeviceIdCallback;
import app.fallback.DefaultIdProvider;

import com.example.simplecalculate.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Statistics job: a device without any vendor id service ends at the default provider, which fails the id request. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderSelectorTest {
    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void deviceWithoutIdServiceReportsFailure() {
        // events records calls in order, so a single "failed" shows that appendSuffix never ran
        // and onOaidFailed ran exactly once.
        StringBuilder events = new StringBuilder();
        DeviceIdProviderSelector.initProvider(RuntimeEnvironment.getApplication(), new DeviceIdCallback() {
            @Override
            public void appendSuffix(String id) {
                events.append("id:").append(id);
            }

            @Override
            public void onOaidFailed() {
                events.append("failed");
            }
        });
        // Asserted as soon as initProvider returns, with no looper idling in between.
        assertEquals("failed", events.toString());
        // DeviceIdHolder.provider keeps the chosen provider, and its class must be exactly
        // DefaultIdProvider, not a subclass.
        assertEquals(DefaultIdProvider.class, DeviceIdHolder.provider.getClass());
    }
}
