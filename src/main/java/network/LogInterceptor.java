/*
 * OkHttp interceptor that lets the request run through the rest of the chain first. When level is
 * positive, it then logs the method, the URL and the response code under the UpdateService tag.
 */
package network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request and its response code; level 0 logs nothing. */
public final class LogInterceptor implements Interceptor {
    public final int level;

    public LogInterceptor(int level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Proceeding before logging means the response code is known; an IOException from the
        // chain propagates and nothing is logged.
        Response response = chain.proceed(request);
        if (level > 0) {
            Log.d("UpdateService", request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
