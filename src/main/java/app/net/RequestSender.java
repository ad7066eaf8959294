/*
 * send wraps one post in a Completable that runs on Rx's io scheduler and reports to callback on
 * the main thread; success means a 2xx reply, and anything else is an error.
 */
package app.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.TreeMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.HttpClientFactory;
import util.SignUtils;

/**
 * Posts one record (the feedback form) as JSON to url, its fields signed with the key as the
 * statistics uploads are; callback learns on the main thread whether the server took it.
 */
public final class RequestSender {
    public final String url;
    public CompletableObserver callback;

    public RequestSender(String url) {
        this.url = url;
    }

    public void send(Object body, String key) {
        // callback must be set before send, because RxJava rejects a null observer.
        Completable.fromAction(() -> post(body, key)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    private void post(Object body, String key) throws IOException {
        Gson gson = new Gson();
        // Round-tripping through JSON turns the body into a TreeMap, so the keys are sorted for
        // signing; Gson reads numbers as Double, so 5 is sent as 5.0.
        TreeMap params = gson.fromJson(gson.toJson(body), TreeMap.class);
        // The signature is taken over the fields before "sign" itself is added.
        params.put("sign", SignUtils.sign(key, params));
        RequestBody json = RequestBody.create(gson.toJson(params), MediaType.parse("application/json; charset=utf-8"));
        try (Response response = HttpClientFactory.createClient().newCall(new Request.Builder().url(url).post(json).build()).execute()) {
            if (!response.isSuccessful()) {
                // Thrown inside the Completable, so it reaches callback.onError, as network
                // IOExceptions from execute also do.
                throw new IOException("HTTP " + response.code());
            }
        }
    }
}
