/*
 * Declares the Retrofit call that posts a request body to the menu/count path and hands back the
 * raw response body.
 */
package network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The statistics server's upload endpoints. */
public interface ApiService {
    @POST("menu/count")
    Call<ResponseBody> postMenuCounts(@Body RequestBody body);
}
