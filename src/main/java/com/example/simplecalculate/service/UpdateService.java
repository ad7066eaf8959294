/*
 * Checks a remote version endpoint on the IntentService worker thread. When a newer build should
 * be offered, it either opens UpdateDialog or starts a DownloadService download. onHandleIntent
 * reads the stored URL for server ID0 or ID1, fetches it with buildHttpClient, and copies ad and
 * flag values from the reply into CalculateConstants. It stores a new server URL only after
 * isServerValid fetches that URL and gets back the same server field. The serverUrl field carries
 * the candidate URL into isServerValid, so it must be set before that call. shouldPromptUpdate
 * separately decides from launch count and install age whether prompting is allowed.
 */
package com.example.simplecalculate.service;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import androidx.core.app.ActivityCompat;

import app.setup.AppLogger;

import network.LogInterceptor;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.windows.UpdateDialog;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.service.DownloadService;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import util.DateUtils;
import app.layout.StringUtils;

public class UpdateService extends IntentService {
    /**
     * Set from the reply's server field before isServerValid runs, which compares its own fetched
     * reply against this value.
     */
    public String serverUrl;

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * Starting install-day value in shouldPromptUpdate. It stays 0 only if reading the install
     * record throws, which counts as within the first five days and suppresses the prompt.
     */
    public static final int defaultValue = 0;

    /**
     * Runs on the IntentService worker thread, so the blocking execute calls here stay off the UI
     * thread. Any exception while fetching or parsing leaves url empty, which is handled like "no
     * update" and clears showUpdateDialog.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            // 根据初次键值的选择接口地址
            String serverId;

            // The chosen id is only the key read first. The reply may name the other id, and that
            // key is the one updated.
            if (AppUtils.usePrimaryServer(this)) {
                serverId = "ID0";
            } else {
                serverId = "ID1";
            }

            // 获取update url地址
            String updateUrl = (String) StoreHolder.store.n(this).get(serverId);
            String url = "";
            try {
                HashMap dataMap = StoreHolder.store.n(this);
                OkHttpClient httpClient = buildHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(updateUrl);
                Response response = httpClient.newCall(requestBuilder.build()).execute();

                // A missing body stops the check and clears showUpdateDialog without sending the
                // update broadcast.
                if (response.body() == null) {
                    CalculateConstants.showUpdateDialog = false;
                    return;
                }

                JSONArray objects = new JSONArray(response.body().string());
                // Only the first element of the reply array is used. An empty array throws and
                // ends in the catch.
                JSONObject jsonObject = objects.getJSONObject(0);
                serverId = jsonObject.getString("serverId");
                boolean fUpdate = jsonObject.getBoolean("fUpdate");
                String fUpdateVersion = jsonObject.getString("fUpdateVersion");
                String server = jsonObject.getString("server");
                serverUrl = server;
                String version = jsonObject.getString("version");
                String name;
                // The package name decides which file-name field is read, so the two packages can
                // download different files.
                if ("com.example.calculate".equals(getApplicationContext().getPackageName())) {
                    name = jsonObject.getString("name");
                } else {
                    name = jsonObject.getString("newname");
                }
                AppLogger.tree.log("UpdateService app:%s,远程：%s", getApplicationContext().getPackageName(), name);
                String type = jsonObject.getString("type");
                String log = jsonObject.getString("log");
                int beiziAdCount = jsonObject.getInt("beiziAdCount");
                int beiziSubAdCount = jsonObject.getInt("beiziSubAdCount");
                int maxPromotion = jsonObject.getInt("maxPromotion");
                String field;
                // The force flag is changed only when the reply's version is at least
                // fUpdateVersion, otherwise the previous value stays. Example: version 2.3,
                // fUpdateVersion 2.1, fUpdate true and installed 2.0.5 give
                // compareVersions("2.0.5", "2.1") = -1, so forceUpdateEnable becomes true.
                if (compareVersions(version, fUpdateVersion) >= 0) {
                    if (fUpdate && compareVersions(Objects.requireNonNull(DeviceUiUtils.getAppVersionName(this)),
                            fUpdateVersion) < 0) {
                        AppLogger.tree.log("版本过低，为了更好提升体验请升级最新版本");
                        CalculateConstants.forceUpdateEnable = true;
                    } else {
                        CalculateConstants.forceUpdateEnable = false;
                    }
                }
                // These values are copied on every successfully parsed reply, whether or not an
                // update is offered.
                CalculateConstants.beiziAdCount = beiziAdCount;
                CalculateConstants.beiziSubAdCount = beiziSubAdCount;
                CalculateConstants.maxPromotion = maxPromotion;

                boolean pTag = jsonObject.getBoolean("pTag");
                boolean enableTag = jsonObject.getBoolean("enableTag");
                CalculateConstants.pTag = pTag;
                CalculateConstants.enableTag = enableTag;

                // A candidate is saved only when its id is ID0 or ID1 and a second request to it
                // returns the same server value. It then also becomes the base of the download URL
                // built below.
                if (DeviceUiUtils.areAllNotEmpty(serverId, serverUrl) && ("ID0".equals(serverId) || "ID1".equals(serverId))
                        && isServerValid(serverUrl)) {
                    dataMap.put(serverId, serverUrl);
                    dataMap.put("log", log);
                    dataMap.put("name", name);
                    dataMap.put("version", version);
                    StoreHolder.store.p(dataMap);

                    updateUrl = serverUrl;
                }
                int startTime = jsonObject.getInt("startTime");
                int endTime = jsonObject.getInt("endTime");

                boolean result;
                boolean selectTime;
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);

                // Dots are stripped and the digits compared as one number. Installed 1.2.3 gives
                // 123 and reply 1.3.0 gives 130; since 123 + 6 < 130, the hour window is skipped
                // and an update may be offered at any hour. Non-numeric text throws and ends in
                // the catch.
                if (Integer.parseInt(Objects.requireNonNull(DeviceUiUtils.getAppVersionName(this)).replaceAll("\\.", ""))
                        + 6 < Integer.parseInt((version.replaceAll("\\.", "")))
                ) {
                    selectTime = true;
                } else {
                    // Hours outside 0..24 disable the window. When startTime < endTime the window
                    // is half-open, so 9 and 18 allow 9:00 to 17:59. Otherwise it wraps past
                    // midnight with both ends inclusive, so 22 and 6 allow 22:00 to 6:59, and
                    // equal values allow every hour.
                    if (startTime <= 24 && endTime <= 24 && startTime >= 0 && endTime >= 0) {
                        if (startTime < endTime) {
                            selectTime = hour >= startTime && hour < endTime;
                        } else {
                            selectTime = hour <= endTime || hour >= startTime;
                        }
                    } else {
                        selectTime = false;
                    }
                }
                // updateRequested bypasses the window. An update is offered only if the reply's
                // update flag is true and the installed version is lower than version.
                if (selectTime || CalculateConstants.updateRequested) {
                    result = jsonObject.getBoolean("update")
                            && compareVersions(Objects.requireNonNull(DeviceUiUtils.getAppVersionName(this)),
                            version) < 0;
                } else {
                    result = false;
                }
                // Sent for every parsed reply with updateBit true or false, so listeners learn the
                // outcome even when nothing is offered.
                Intent dataIntent = new Intent("com.example.simplecalculate.UPDATE_BROADCAST");
                dataIntent.putExtra("updateBit", result);
                sendBroadcast(dataIntent);
                if (result) {
                    // Keeps the directory of the URL last fetched and appends name, version and
                    // type. A check URL ending in /check.json with name calc, version 2.3 and type
                    // .apk gives the same directory followed by calc2.3.apk.
                    field = updateUrl.substring(0, updateUrl.lastIndexOf("/") + 1)
                            + name + version + type;
                } else {
                    field = "";
                }
                url = field;
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            String downLoadUrl = url;
            if (!downLoadUrl.isEmpty()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start
                // UpdateDialog into.
                synchronized (this) {
                    if (CalculateConstants.showUpdateDialog) {
                        Intent intent1 = new Intent(this, UpdateDialog.class);
                        int flag = Intent.FLAG_ACTIVITY_NEW_TASK;
                        Intent finalIntent = intent1.setFlags(flag);
                        startActivity(finalIntent);
                    }
                }
                // The flag is read again here, so the direct download runs only when it is false
                // at this moment.
                if (!CalculateConstants.showUpdateDialog) {
                    // The permission request below applies only if this context is an Activity and
                    // the config has a download path set.
                    Context context = LitePalApplication.getContext();
                    UpdateConfig configOptions = new UpdateConfig();
                    configOptions.setShowNotification(true);
                    configOptions.setInstallApk(true);
                    // The download retries up to three times, shows its percentage, deletes
                    // cancelled files and has cancel support turned off.
                    configOptions.setNotificationId(102);
                    configOptions.setReDownload(true);
                    configOptions.setReDownloads(3);
                    configOptions.setShowPercentage(true);
                    configOptions.setDeleteCancelFile(true);
                    configOptions.setSupportCancelDownload(false);

                    configOptions.setUrl(downLoadUrl);

                    // 启动下载
                    if (TextUtils.isEmpty(downLoadUrl)) {
                        throw new NullPointerException("Url must not be empty.");
                    } else {
                        if (context instanceof Activity && !TextUtils.isEmpty(configOptions.getPath())) {
                            Activity activity = (Activity) context;
                            int readPermission = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                            int writePermission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");

                            if (readPermission != 0 || writePermission != 0) {
                                ActivityCompat.requestPermissions(activity, new String[] {"android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                            }
                        }

                        // The download service is started after this block whether or not it runs
                        // or throws, since reflection errors are only printed.
                        if (Build.VERSION.SDK_INT < 26
                                || ((NotificationManager) context.getSystemService("notification")).getImportance()
                                != NotificationManager.IMPORTANCE_NONE) {
                            // 通过反射检查通知权限状态
                            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService("appops");
                            try {
                                Class<?> mAppOpsClass = Class.forName(AppOpsManager.class.getName());
                                Class[] paramsType = new Class[3];
                                paramsType[0] = int.class;
                                paramsType[1] = int.class;
                                paramsType[2] = String.class;
                                Object[] paramsObj = new Object[3];
                                Method mMethod = mAppOpsClass.getMethod("checkOpNoThrow", paramsType);
                                ApplicationInfo application = context.getApplicationInfo();
                                String packagName = context.getApplicationContext().getPackageName();
                                int uid = application.uid;
                                Field opPostNotification = mAppOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                                int value = (Integer) opPostNotification.get(Integer.class);
                                paramsObj[0] = (Integer) value;
                                paramsObj[1] = uid;
                                paramsObj[2] = packagName;
                                value = (Integer) mMethod.invoke(mAppOps, paramsObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The config travels as the app_update_config extra. Resetting
                        // updateRequested makes later checks respect the hour window again.
                        Intent downloadIntent = new Intent(context, DownloadService.class);
                        downloadIntent.putExtra("app_update_config", configOptions);
                        context.startService(downloadIntent);
                        CalculateConstants.updateRequested = false;
                    }
                }
            } else {
                // An empty URL means no update or a failed check, so any pending dialog request is
                // dropped.
                CalculateConstants.showUpdateDialog = false;
            }
        }
    }

    // 使用内置证书的安全请求工具
    public final OkHttpClient buildHttpClient() {
        // Trusts only the single certificate from the service.crt asset, held in an empty
        // in-memory KeyStore under alias "0". If any step throws, the error is printed and a
        // client built from the builder as it stood is returned, so callers always get a client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLContext sslContext;
        try {
            // 导入证书
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // 读取输入流，将证书转换为输入流
            AssetManager am = this.getAssets();
            InputStream inputStream = am.open("service.crt");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes the empty keystore, and setCertificateEntry throws
            // KeyStoreException without it.
            keyStore.load(null);
            int value = 0;
            java.security.cert.Certificate certificate = certificateFactory.generateCertificate(inputStream);
            keyStore.setCertificateEntry(Integer.toString(value), certificate);
            sslContext = SSLContext.getInstance("TLS");
            // 创建只信任内置证书的TrustManager
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext.init(null, trustManagers, new SecureRandom());
            // OkHttp's sslSocketFactory call needs the matching X509TrustManager, so anything
            // other than exactly one such manager is rejected.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager)trustManagers[0];
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            LogInterceptor interceptor = new LogInterceptor(1);
            builder.addInterceptor(interceptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OkHttpClient(builder);
    }

    /**
     * Compares dot-separated numeric versions part by part and treats missing parts as 0. "1.2"
     * against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9. A non-numeric part
     * throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // 服务器检测
    public final boolean isServerValid(String url) {
        // Fetches the candidate URL with the same certificate-bound client and accepts it only if
        // the first array element's server equals serverUrl. A missing body, malformed JSON or any
        // network error returns false. The call blocks, so it must run on a background thread as
        // in onHandleIntent.
        OkHttpClient httpClient = buildHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Response response;
        try {
            Request request = requestBuilder.build();
            response = httpClient.newCall(request).execute();
            ResponseBody body = response.body();
            if (body == null) {
                return false;
            }
            String responseData = body.string();
            JSONArray objects = new JSONArray(responseData);
            JSONObject jsonObject = objects.getJSONObject(0);
            String server = jsonObject.getString("server");
            return server.equals(serverUrl);       // 不是同一台服务器也是非法
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检测是否开启提醒
     * */
    public static boolean shouldPromptUpdate(Context context) {
        // Returns false during the first ten launches and while the install is at most five days
        // old, true otherwise. With startupCount 11, a 7-day-old record gives true, while a
        // 3-day-old one gives false.
        boolean result = true;
        int installDay = defaultValue;

        // 读取安装信息
        String installTargetTime = nd.x(context).v("countdown_list_install");
        try {
            CountdownData list = null;
            if (!StringUtils.isEmpty(installTargetTime)) {
                Gson gson = new Gson();
                Type type = new com.google.gson.reflect.TypeToken<List<CountdownData>>(){}.getType();
                List<CountdownData> target = gson.fromJson(installTargetTime, type);
                // Only the first record is used. An empty list throws and is caught, leaving
                // installDay at 0.
                list = target.get(0);
            }

            // Setting 1 for a missing record keeps it within five days, so no record means no
            // prompt.
            if (list == null) {
                // 无记录时按1天计算
                installDay = 1;
            } else {
                String targetCountdownDate = list.getTargetDate();
                long countDown = DateUtils.daysFromNow(targetCountdownDate);
                // abs makes the result the same whether daysFromNow reports a past date as
                // negative or positive.
                countDown = Math.abs(countDown);
                installDay = (int) countDown;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UpdateService", "发生异常");
        }

        boolean cond = CalculateConstants.startupCount <= 10;
        if (cond) {
            result = false;
        } else if (installDay <= 5) {
            result = false;
        }
        return result;
    }
}
