/*
 * Retrofit callback for the menu-count upload; it only writes the outcome to the log under the
 * SendMenuWork tag.
 */
package upload;

import android.util.Log;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Result of the menu-usage upload: only logged, nothing is retried. */
public final class MenuCallback implements Callback<ResponseBody> {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Every HTTP status reaches this method, error codes included, and is logged by its code
        // alone.
        Log.d("SendMenuWork", "menu counts uploaded: " + response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w("SendMenuWork", "menu counts upload failed", t);
    }
}
