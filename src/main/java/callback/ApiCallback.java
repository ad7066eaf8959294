/*
 * Handles the OkHttp callback for one request by logging either the failure with its exception or
 * the HTTP status code of the response.
 */
package callback;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Result of the device-data upload: only logged. */
public final class ApiCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("RequestWork", "device data upload failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d("RequestWork", "device data uploaded: " + response.code());
        // Closing releases the connection, since the body is never read.
        response.close();
    }
}
