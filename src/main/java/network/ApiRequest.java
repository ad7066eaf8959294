/*
 * Builds a signed JSON report of device data and sends it asynchronously with OkHttp to the
 * device/data path under baseUrl.
 */
package network;

import com.example.simplecalculate.data.CalPostDeviceData;
import com.google.gson.Gson;

import java.util.TreeMap;

import callback.ApiCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.SignUtils;

/** Posts the device statistics, signed with signKey, to baseUrl. */
public final class ApiRequest {
    public OkHttpClient client;
    public String baseUrl;
    public String signKey;

    public void postDeviceData(CalPostDeviceData data, ApiCallback callback) {
        // A TreeMap hands the four fields to SignUtils in key order: appId, datetime, deviceId,
        // key.
        TreeMap params = new TreeMap();
        params.put("key", data.getKey());
        params.put("appId", data.getAppId());
        params.put("deviceId", data.getDeviceId());
        params.put("datetime", data.getDatetime());
        // The sign is set before serializing, so the JSON body carries it.
        data.setSign(SignUtils.sign(signKey, params));
        RequestBody body = RequestBody.create(new Gson().toJson(data), MediaType.parse("application/json; charset=utf-8"));
        client.newCall(new Request.Builder().url(baseUrl + "device/data").post(body).build()).enqueue(callback);
    }
}
