/*
 * Background job that reports per-menu usage statistics. The constructor loads the menu items
 * through EditMenuOrderFragment.loadMenuData and copies each item used today into a MenuCountData
 * held in menuCountList. doWork then calls uploadMenuCounts, which signs each item over a sorted
 * parameter map and posts the whole list as one JSON body through a Retrofit ApiService. Because
 * the list is built at construction, the data sent reflects the statistics as they were when
 * WorkManager created the worker.
 */
package com.example.simplecalculate.service;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import network.ApiService;

import upload.MenuCallback;

import android.content.Context;
import android.provider.Settings;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.simplecalculate.data.MenuCountData;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.menu.data.MenuStatisticalData;
import com.example.simplecalculate.ui.setting.EditMenuOrderFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import adapter.TimestampAdapter;


import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import util.HttpClientFactory;
import util.SignUtils;

public class SendMenuWork extends Worker {
    /**
     * Filled once in the constructor and never reassigned. An empty list makes uploadMenuCounts
     * send nothing.
     */
    public final ArrayList menuCountList;

    public SendMenuWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // Every element is cast to MenuData below, so this list must hold only MenuData.
        List menuDataList = EditMenuOrderFragment.loadMenuData(CalculateConstants.refreshShuffleTable(), context);
        ArrayList jsonList = new ArrayList();
        if (menuDataList.size() != 0) {
            for (Object value1 : menuDataList) {
                MenuData menuData = (MenuData) value1;
                // 跳过当日未使用的菜单项
                if (menuData.getStatisticalData().getDayCount() <= 0) continue;
                MenuStatisticalData menuStatisticalData = menuData.getStatisticalData();
                MenuCountData menuCountData = new MenuCountData();
                menuCountData.setId(menuStatisticalData.getId());
                menuCountData.setAppVer(DeviceUiUtils.getAppVersionName(context));
                // Each item is stamped with the construction time. uploadMenuCounts later formats
                // this same Timestamp for signing, so the signed value and the serialized one come
                // from one instant.
                menuCountData.setDatetime(new Timestamp(System.currentTimeMillis()));
                menuCountData.setCount(menuStatisticalData.getCount());
                menuCountData.setYearStr(menuStatisticalData.getYearStr());
                menuCountData.setYearCount(menuStatisticalData.getYearCount());
                menuCountData.setMonStr(menuStatisticalData.getMonStr());
                menuCountData.setMonCount(menuStatisticalData.getMonCount());
                menuCountData.setDayStr(menuStatisticalData.getDayStr());
                menuCountData.setDayCount(menuStatisticalData.getDayCount());
                menuCountData.setCalFun(menuData.getFunCode());
                menuCountData.setFunName(menuData.getFunCode().name());
                // The function name is appended to both the app id and the device id. A device
                // with three menu functions used today therefore sends three distinct appId values
                // that share one prefix.
                menuCountData.setAppId(DeviceUiUtils.getDeviceUuid(context) + "-" + menuCountData.getFunName());
                menuCountData.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + menuCountData.getFunName());
                jsonList.add(menuCountData);
            }
            new Gson().toJson(jsonList);
        }

        this.menuCountList = jsonList;
    }

    /**
     * Only exceptions thrown while preparing and enqueuing yield failure, such as a null signature
     * or a base URL Retrofit rejects. The HTTP call itself goes through enqueue, so its outcome
     * reaches only MenuCallback and the job reports success before the call finishes.
     */
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        try {
            // 上报菜单统计数据
            this.uploadMenuCounts(context);
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
        return Result.success();
    }

    /** 上报菜单相关数据 **/
    public final void uploadMenuCounts(Context context) {
        ArrayList data = this.menuCountList;
        // 接口配置
        String host = DeviceUiUtils.readEncryptedProperty(context, "parameter7");
        OkHttpClient client = HttpClientFactory.createClient();
        String key = DeviceUiUtils.readEncryptedProperty(context, "parameter6");
        String appKey = DeviceUiUtils.readEncryptedProperty(context, "parameter5");
        // Nothing is built or sent when no menu item was used today.
        if (data != null && data.size() > 0) {
            MenuCallback menuCallback = new MenuCallback();
            Retrofit.Builder service = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create());
            service.client(client);
            ApiService apiService = service.build().create(ApiService.class);
            if (data == null || data.size() == 0) {
                throw new NullPointerException("菜单签名数据为空，出现异常");
            }
            ArrayList menuCountDataList = new ArrayList<>();
            for (Object menuDatum : data) {
                // A fresh TreeMap per item iterates in key order when passed to SignUtils.sign.
                // Each signature covers only that item's fields plus the app key.
                TreeMap params = new TreeMap<String, String>();
                params.put("key", appKey);
                MenuCountData item = (MenuCountData) menuDatum;
                params.put("deviceId", item.getDeviceId());
                params.put("appId", item.getAppId());
                // 上报时间按UTC格式化
                Timestamp injectTime = item.getDatetime();
                // Formatting in UTC keeps the signed datetime independent of the device's time
                // zone setting.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                params.put("datetime", sdf.format(injectTime));

                params.put("funName", item.getFunName());
                // calFunction carries the function's numeric id and funName its enum name, so both
                // forms are signed.
                params.put("calFunction", String.valueOf(item.getCalFun().getId()));
                params.put("count", String.valueOf(item.getCount()));
                params.put("year", item.getYearStr());
                params.put("yearCount", String.valueOf(item.getYearCount()));
                params.put("mon", item.getMonStr());
                params.put("monCount", String.valueOf(item.getMonCount()));
                params.put("day", item.getDayStr());
                params.put("dayCount", String.valueOf(item.getDayCount()));
                params.put("appVer", item.getAppVer());
                // The secret key is used only to compute the signature and is never put in params.
                // The app key is both signed and set on the item.
                String sortSign = SignUtils.sign(key, params);
                item.setKey(appKey);
                item.setSign(sortSign);
                // A null signature aborts the whole batch. The exception propagates to doWork,
                // which returns failure, and no request is sent.
                if (item.getSign() == null) {
                    throw new NullPointerException("MenuCountController 菜单数据签名出现空指针异常");
                }
                menuCountDataList.add(item);
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            // TimestampAdapter controls how datetime appears in the posted JSON, separately from
            // the UTC string used when signing.
            gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
            Gson gson = gsonBuilder.create();
            String menuData = gson.toJson(menuCountDataList);
            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException ignored) {

            }
            RequestBody.Companion companion2 = RequestBody.Companion;
            RequestBody body = companion2.create(menuData, mediaType);
            // All signed items go in a single request, and its response is handled only by
            // MenuCallback.
            apiService.postMenuCounts(body).enqueue(menuCallback);
        }
    }
}
