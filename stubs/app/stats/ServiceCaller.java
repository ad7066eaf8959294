// Stand-in for the location SDK's call to the vendor's other services on the device (its SDK and
// services are not served here, so there is none to call).
package app.stats;

import android.content.Context;

public class ServiceCaller {
    public static void callOtherService(Context context) {
    }
}
