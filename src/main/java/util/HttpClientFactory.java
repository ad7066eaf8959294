/*
 * Builds an OkHttpClient with 15-second connect, read and write timeouts.
 */
package util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client the background uploads use. */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static OkHttpClient createClient() {
        // Each call creates a new client with its own connection pool.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
