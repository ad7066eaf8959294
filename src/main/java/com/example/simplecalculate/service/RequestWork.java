/*
 * Runs as a WorkManager background job that raises the app's day, month and year launch counters
 * and posts a device report. doWork first calls loadCounts, which reads the JSON map saved in the
 * SharedPreferences file startupCount_log through loadStartupCounts and parses the three counters
 * into the public int fields. It then increments them into countMap, calls uploadDeviceData, and
 * only after that writes countMap back as JSON. The counters and countMap are instance state
 * shared between these steps, so loadCounts must run before the increments and the upload.
 * getInstallTime supplies the install timestamp for the report and creates one on its first call.
 */
package com.example.simplecalculate.service;

import network.ApiRequest;

import callback.ApiCallback;

import app.setup.AppLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.simplecalculate.data.CalPostDeviceData;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.CalculateConstants;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import util.HttpClientFactory;
import app.layout.StringUtils;

public class RequestWork extends Worker {
    /**
     * Set by loadCounts from the stored map. Each is 0 when its period key is absent, so a new day
     * starts the day count at 0 before doWork raises it to 1.
     */
    public int yearCount, monthCount, dayCount;
    // 按日期记录的启动次数
    public Map countMap;

    public RequestWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns failure if loading, parsing or building the counts throws, for example
     * Integer.parseInt on a stored non-numeric count, and then the incremented counts are not
     * saved. Network errors inside uploadDeviceData are caught there, so they do not stop the
     * save.
     */
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();

        try {
            // 启动次数+1并上报设备数据
            this.loadCounts();
            // Pre-increment stores the new value. A stored day count "4" becomes 5 and is written
            // as the string "5", the String form that loadCounts parses back.
            countMap.put(StringUtils.getDayKey(), String.valueOf(++dayCount));
            countMap.put(StringUtils.getMonthKey(), String.valueOf(++monthCount));
            countMap.put(StringUtils.getYearKey(), String.valueOf(++yearCount));
            // The report reads the already incremented fields, so the server sees a count that
            // includes this run.
            this.uploadDeviceData(context);
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }

        // 计数+1后更新本地记录
        Map tempMap = countMap;
        // After the three puts above the map holds at least one key, so this write happens on
        // every run that reaches it.
        if (tempMap.size() > 0) {
            String mapStr = new Gson().toJson(tempMap);
            SharedPreferences sp = context.getSharedPreferences("startupCount_log", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("map", mapStr);
            // apply writes asynchronously, so the job returns success without waiting for the data
            // to reach disk.
            editor.apply();
        }

        return Result.success();
    }

    // 加载本地存储的历史启动情况数据
    public final void loadCounts() {
        // countMap is replaced on each call with a freshly loaded map, so counts carry over
        // between runs only through SharedPreferences.
        countMap = loadStartupCounts(getApplicationContext());
        countMap.toString();
        String yearCountKey = StringUtils.getYearKey();
        String monthCountKey = StringUtils.getMonthKey();
        String dayCountKey = StringUtils.getDayKey();
        String yearValue = (String) countMap.get(yearCountKey);
        String monthValue = (String) countMap.get(monthCountKey);
        String dayValue = (String) countMap.get(dayCountKey);

        // A missing key means no launches are recorded for the current period. A non-numeric value
        // throws NumberFormatException, which doWork turns into Result.failure.
        dayCount = dayValue == null ? 0 : Integer.parseInt(dayValue);
        monthCount = monthValue == null ? 0 : Integer.parseInt(monthValue);
        yearCount = yearValue == null ? 0 : Integer.parseInt(yearValue);
    }

    /** 上报app基本相关数据 **/
    public final void uploadDeviceData(Context context) {
        // Fills a CalPostDeviceData from the counters, device and app details, and values read
        // through DeviceUiUtils.readEncryptedProperty, then hands it to ApiRequest.postDeviceData
        // with a new ApiCallback. Any exception is logged and swallowed, so a failed upload never
        // fails the job.
        try {
            // 实例化数据传递模型
            CalPostDeviceData calPostDeviceData = new CalPostDeviceData();
            // 计数
            calPostDeviceData.setDayCount(dayCount);
            calPostDeviceData.setMonthCount(monthCount);
            calPostDeviceData.setYearCount(yearCount);
            // CalculateConstants.startupCount is a separate launch total kept outside this worker,
            // sent alongside the per-period counts.
            calPostDeviceData.setAppLaunchCount(CalculateConstants.startupCount);
            // Reloads from SharedPreferences instead of using countMap. Because doWork saves only
            // after this call, the details carry the counts as stored before this run's increment.
            calPostDeviceData.setDetailsCount(new Gson().toJson(loadStartupCounts(getApplicationContext())));
            // 设备/app信息
            calPostDeviceData.setAppId(DeviceUiUtils.getDeviceUuid(context));
            calPostDeviceData.setDatetime(StringUtils.getCurrentDateTime());
            calPostDeviceData.setMobileModel(DeviceUiUtils.getDeviceModel());
            calPostDeviceData.setSdkVersion(Build.VERSION.SDK_INT);
            calPostDeviceData.setAppVersion(DeviceUiUtils.getAppVersionName(context));
            calPostDeviceData.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            calPostDeviceData.setCalConfig("");
            calPostDeviceData.setOtherInfo(context.getApplicationContext().getPackageName());
            calPostDeviceData.setInstallTime(getInstallTime(context));
            // Height comes before width, so a 1080x2340 display held in portrait gives
            // "2340*1080".
            calPostDeviceData.setMobileSize(context.getResources().getDisplayMetrics().heightPixels + "*" + context.getResources().getDisplayMetrics().widthPixels);
            calPostDeviceData.setKey(DeviceUiUtils.readEncryptedProperty(context, "parameter5"));
            // 实例化接口调用工具
            String reqHost = DeviceUiUtils.readEncryptedProperty(context, "parameter7");
            ApiRequest apiService = new ApiRequest();
            apiService.client = HttpClientFactory.createClient();
            apiService.baseUrl = reqHost;
            apiService.signKey = DeviceUiUtils.readEncryptedProperty(context, "parameter6");
            apiService.postDeviceData(calPostDeviceData, new ApiCallback());
        } catch (Exception e) {
            AppLogger.tree.log("上传app数据发生异常");
            e.printStackTrace();
        }
    }

    /**
     * 读取安装时间
     * */
    public static String getInstallTime(Context context) {
        // Reads the JSON list stored under countdown_list_install, and the first entry's
        // targetDate is taken as the install time. If the list is stored but empty, the current
        // time is returned and nothing is written.
        String installTargetTime = nd.x(context).v("countdown_list_install");
        String defaultTime = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date());
        String result;
        Type type;
        if (DeviceUiUtils.areAllNotEmpty(installTargetTime)) {
            Gson gson = new Gson();
            type = new com.google.gson.reflect.TypeToken<List<CountdownData>>(){}.getType();
            List<CountdownData> countdownList = gson.fromJson(installTargetTime, type);
            if (countdownList.size() >= 1) {
                result = countdownList.get(0).getTargetDate();
            } else {
                result = defaultTime;
            }
        } else {
            // On the first call nothing is stored, so a one-element list holding the current time
            // is saved under the same key. Later calls return that saved time instead of the time
            // of the call.
            List<CountdownData> countdownList = new ArrayList<>();
            countdownList.add(new CountdownData(0, 0, "default_countdown", StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date())));
            nd.x(context).B("countdown_list_install", new Gson().toJson(countdownList));
            result = defaultTime;
        }
        return result;
    }

    /**
     * 获取启动情况数据
     * */
    public static Map loadStartupCounts(Context context) {
        // Starts as an empty map, so an unset preference returns an empty map and loadCounts then
        // reads all three counts as 0.
        Map map = new HashMap(32);
        SharedPreferences sp = context.getSharedPreferences("startupCount_log", Context.MODE_PRIVATE);
        String jsonStr = sp.getString("map", "");

        String dayCountKey = StringUtils.getDayKey();
        String monthCountKey = StringUtils.getMonthKey();
        String yearCountKey = StringUtils.getYearKey();
        if (DeviceUiUtils.areAllNotEmpty(jsonStr)) {
            Gson gson = new Gson();
            Type type = new com.google.gson.reflect.TypeToken<HashMap<String, String>>(){}.getType();
            // Replaces the empty map with the parsed one. Its values are strings, which loadCounts
            // parses as ints.
            map = gson.fromJson(jsonStr, type);
            // The checks are nested. A missing day key adds day "0". Only if the month key is also
            // missing is month "0" added. Only if the year key is missing as well is the whole map
            // cleared, leaving just year "0". So when every stored key belongs to earlier periods,
            // the old entries are dropped, while a map that still has the current month keeps its
            // earlier day entries.
            if (!map.containsKey(dayCountKey)) {
                map.put(StringUtils.getDayKey(), "0");
                if (!map.containsKey(monthCountKey)) {
                    map.put(StringUtils.getMonthKey(), "0");
                    if (!map.containsKey(yearCountKey)) {
                        map.clear();
                        map.put(StringUtils.getYearKey(), "0");
                    }
                }
            }
        }
        return map;
    }
}
