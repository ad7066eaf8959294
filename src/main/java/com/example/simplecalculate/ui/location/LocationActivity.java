/*
 * Lets the user capture the device's current position and save it as a named point. Lifecycle
 * callbacks drive a location client held in a TaskHolder. onResume checks GPS, publishes privacy
 * state, and then either requests fine-location permission or calls startLocating. onLocation
 * feeds each fix into recordLocation, which updates the shared locationPoint and pushes it to the
 * view model's live data; showNameDialog switches to manual mode and shows a dialog bound to that
 * live data, and saveLocation writes the point on an IO thread. onStop and onDestroy stop the
 * client and drop references, so start and stop calls must stay paired.
 */
package com.example.simplecalculate.ui.location;

import app.ui.holder.TaskHolder;

import app.dao.DaoCallable;

import app.stats.ComplianceLogger;
import app.stats.CryptoUtil;
import app.stats.LocationClient;
import app.stats.PrivacyState;

import app.util.ButtonStateHelper;

import locator.LocationCallback;
import locator.LocationRecord;
import locator.LocationRequestConfig;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import androidx.activity.EdgeToEdge;

import app.view.ActionHandler;
import screen.LocationDialogBuilder;
import app.view.LocationListener;
import app.view.LocationViewModel;
import screen.LoadingObserver;
import screen.ViewClickListener;
import screen.EditorActionListener;

import com.example.simplecalculate.R;
import com.example.simplecalculate.base.BaseActivity;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;
import com.example.simplecalculate.widget.ClearEditText;
import com.google.gson.Gson;

import app.location.data.DatabaseHolder;
import app.location.data.LocationPoint;
import app.location.data.LocationQueryTask;

import expiry.TimedCache;

import cache.CacheMap;
import cache.CacheSettings;

import base.CacheDefaults;
import base.TextFormat;

import metrics.CacheCounter;

import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import androidx.room.RoomSQLiteQuery;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.layout.StringUtils;
import app.layout.CoordinateConverter;
import app.layout.ClassNames;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

import app.dialog.ActionClickListener;
import app.dialog.holder.TypedHolder;
import app.ui.observer.ChangeObserver;
import app.dispatch.TaskHandler;

import androidx.core.app.ActivityCompat;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.reflect.KClass;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

import app.logging.Logger2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.viewmodel.CreationExtras;


import query.ObservableQuery;

import io.reactivex.rxjava3.core.Completable;

import androidx.appcompat.app.AppCompatDialog;
import app.alert.DialogController;
import app.alert.DialogController;
import app.alert.AlertDialog2;

/**
 * Implements LocationCallback so that startLocating and stopLocating can pass this same instance
 * to the client's send calls, once to register it and once to unregister it.
 */
public class LocationActivity extends BaseActivity implements LocationCallback {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created lazily by startLocating and reused across start and stop cycles; only onDestroy
     * releases and nulls it, so stopLocating does nothing before the first start or after destroy.
     */
    public TaskHolder clientHolder;
    /**
     * Recreated on every startLocating and cleared by stopLocating and onDestroy.
     */
    public LocationRequestConfig requestConfig = null;

    /**
     * Each showGpsDialog call builds a new dialog and overwrites this field, so onStop dismisses
     * only the most recent one.
     */
    public AlertDialog2 gpsDisabledDialog;
    /**
     * Set only when onResume has to request permission; onRequestPermissionsResult dismisses it
     * once the answer arrives.
     */
    public AlertDialog2 permissionDialog;

    /**
     * Used for the GPS-enabled check and for raw GPS updates to locationListener; nulled in
     * onDestroy, after onStop has already removed those updates.
     */
    public LocationManager locationManager;
    public LocationDialogBuilder dialogBuilder;

    public CompositeDisposable disposables;
    public LocationViewModel viewModel;

    public final LocationListener locationListener;
    public LocationPoint locationPoint;
    public ActionHandler actionHandler;

    /**
     * colorIndex and modeIndex are copied from CalculateConstants in onCreate and resolved into
     * themeColor, which tints dialog buttons and the progress bar.
     */
    public int colorIndex;
    public int modeIndex;
    public int themeColor;
    /**
     * Counts fixes since the last onStop; in automatic mode onLocation stops locating once it
     * reaches 2.
     */
    public int updateCount;
    public boolean stopOnFix;
    public int groupId;
    public long coordinateCount;

    /**
     * Becomes true once showNameDialog runs; it keeps onLocation from stopping after the second
     * fix and makes onResume restart in mode 2 instead of 3.
     */
    public boolean manualMode;
    /**
     * Holds a single "setTag" entry that expires 60 seconds after it is written; recordLocation
     * reads it to decide whether a fix may replace the stored one regardless of accuracy.
     */
    public TimedCache cache;

    /**
     * The listener is built here because it is final and needs this activity; manualMode starts
     * false so the first resume locates in mode 3.
     */
    public LocationActivity() {
        this.manualMode = false;
        this.locationListener = new LocationListener(this);
    }

    /**
     * Hides the keyboard first; an empty name only shows the name hint toast and leaves the dialog
     * open.
     */
    public final void saveLocation(View view, final EditText editText) {
        DeviceUiUtils.hideKeyboard(this, view);

        String obj = editText.getText().toString();

        if (!TextUtils.isEmpty(obj)) {
            // The name is written onto the shared locationPoint itself, so it stays set even if
            // the later write fails.
            this.locationPoint.setName(obj);
            LocationPoint locationPoint = this.locationPoint;
            ActionHandler actionHandler = this.actionHandler;
            // A zero WGS-84 longitude or latitude is taken as not yet converted: the stored lng
            // and lat go through CoordinateConverter.convertWgs84, elevation is copied unchanged,
            // and alterFlag marks the result.
            if (locationPoint.getWgs84lng() == 0.0 || locationPoint.getWgs84lat() == 0.0) {
                // The Gson round trip makes a field-by-field copy, so the converted values and
                // alterFlag land only on the saved copy while the shared locationPoint keeps its
                // zero WGS-84 fields.
                Gson gson = new Gson();
                LocationPoint locationPoint2 = (LocationPoint) gson.fromJson(gson.toJson(locationPoint), LocationPoint.class);
                LocationPoint convertWgs84 = CoordinateConverter.convertWgs84(locationPoint2.getLng(), locationPoint2.getLat());
                locationPoint2.setWgs84lng(convertWgs84.getLng());
                locationPoint2.setWgs84lat(convertWgs84.getLat());
                locationPoint2.setWgs84elevation(locationPoint2.getElevation());
                locationPoint2.setAlterFlag(true);
                locationPoint = locationPoint2;
            }
            // The insert runs on the IO scheduler through DaoCallable with TaskHandler(1, this) as
            // subscriber; the dialog is dismissed at once without waiting for the write.
            LocationPoint[] points = {locationPoint};
            DatabaseHolder databaseHolder = (DatabaseHolder) actionHandler.target;
            databaseHolder.getClass();
            DaoCallable callable = new DaoCallable(9, databaseHolder, points);
            Completable.fromCallable(callable).subscribeOn(Schedulers.io()).subscribe(new TaskHandler(1, this));
            this.dialogBuilder.dismiss();
            return;
        }
        Toast.makeText(getApplicationContext(), getString(R.string.name_hint), 0).show();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Masking with 48 keeps the night-mode bits. A value of 16 (night off) sets local mode 1
        // (never night), and 32 (night on) sets 2 (always night). Any other value leaves the
        // delegate unchanged, and recreate always runs so the theme is reapplied.
        int i = configuration.uiMode & 48;
        if (i != 16) {
            if (i == 32) {
                getDelegate().setLocalNightMode(2);
            }
        } else {
            getDelegate().setLocalNightMode(1);
        }
        recreate();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        this.colorIndex = CalculateConstants.themeType;
        this.modeIndex = CalculateConstants.customColor;
        // A resolved color of 0 means none was found, so the black theme color is used;
        // resolveColor is called a second time to get the non-zero value.
        this.themeColor = AppUtils.resolveColor(this.colorIndex, this.modeIndex, this) == 0
                ? getColor(R.color.black_theme_color) : AppUtils.resolveColor(this.colorIndex, this.modeIndex, this);
        this.groupId = 1;
        // Configures at most 10 entries; expireNanos is -1, so alreadySet becomes false and the
        // 60-second expire-after-write is applied before the cache is built.
        CacheSettings settings = new CacheSettings();
        settings.maximumSize = -1L;
        settings.expireAfterWriteNanos = -1L;
        CacheDefaults defaults = CacheSettings.defaults;
        long expireNanos = -1;
        boolean alreadySet = true;
        settings.maximumSize = 10L;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        if (expireNanos == -1) {
            alreadySet = false;
        }
        if (!alreadySet) {
            settings.expireAfterWriteNanos = timeUnit.toNanos(60L);
            this.cache = new TimedCache(settings);
            TimedCache timedCache = this.cache;
            // Seeding "setTag" means that, while the entry lives, recordLocation accepts fixes
            // whatever their accuracy.
            Boolean bool = Boolean.TRUE;
            ((CacheMap) timedCache.map).put("setTag", bool);
            this.disposables = new CompositeDisposable();
            // Phones are locked to portrait (orientation 1); tablets keep free rotation.
            if (!DeviceUiUtils.isTablet(this)) {
                setRequestedOrientation(1);
            }
            // In day mode (night bits equal 16), flag 8192 asks for dark status-bar icons over a
            // light background.
            if ((getResources().getConfiguration().uiMode & 48) == 16) {
                getWindow().getDecorView().setSystemUiVisibility(8192);
            }
            setContentView(R.layout.activity_location);

            // This is the point that every fix updates and saveLocation stores; its group is fixed
            // to groupId 1.
            this.locationPoint = new LocationPoint();
            this.locationPoint.setGroupId(this.groupId);

            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(viewModelStore, "store");
            Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");

            // Built by hand from the activity's store, default factory and creation extras. get()
            // uses the "DefaultKey:" plus class-name key, so the LocationViewModel held in the
            // store survives the recreate in onConfigurationChanged.
            ViewModelProvider mViewModelProvider = ButtonStateHelper.createProvider(
                    defaultViewModelCreationExtras, "defaultCreationExtras",
                    viewModelStore,
                    defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras);

            KClass mViewModelClass = JvmClassMappingKt.getKotlinClass(LocationViewModel.class);
            String className = ClassNames.nameOf(mViewModelClass);
            // A class without a qualified name cannot form the key, so it is rejected.
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.viewModel = (LocationViewModel) mViewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), mViewModelClass);

            // Kept as a field because saveLocation reaches the same database holder through
            // actionHandler.target.
            this.locationManager = (LocationManager) getSystemService("location");
            ActionHandler actionHandler = new ActionHandler(this);
            this.actionHandler = actionHandler;
            long groupId = this.groupId;
            DatabaseHolder databaseHolder = (DatabaseHolder) actionHandler.target;
            databaseHolder.getClass();
            TreeMap treeMap = RoomSQLiteQuery.queryPool;
            // Counts stored coordinates in this group; the query is acquired with one bind slot,
            // filled with groupId.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM coordinate WHERE group_id=?", 1);
            query.bindLong(1, groupId);

            String[] tableNames = {"coordinate"};
            LocationQueryTask countTask = new LocationQueryTask(databaseHolder, query, 1);
            // The count runs on the IO thread with the "coordinate" table name passed to
            // ObservableQuery, and each result is delivered on the main thread to ActionHandler(0,
            // this).
            ObservableQuery.create((CoordinateDatabase_Impl) databaseHolder.database, tableNames, countTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(0, this));
            this.viewModel.getLocations().observe(this, new ChangeObserver(2, this));
            return;
        }
        throw new IllegalStateException(TextFormat.format("expireAfterWrite was already set to %s ns", expireNanos));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The client is sent the message reported as onDestroy and marked released. Each failure
        // is reported under its own tag instead of propagating, so the remaining cleanup always
        // runs.
        TaskHolder holder = this.clientHolder;
        if (holder != null) {
            try {
                LocationClient client = (LocationClient) holder.target;
                if (client != null) {
                    try {
                        client.send(1011, 0L, null);
                        client.released = true;
                    } catch (Throwable e1) {
                        CryptoUtil.reportError(e1, "ALManager", "onDestroy");
                    }
                }
            } catch (Throwable e1) {
                CryptoUtil.reportError(e1, "AMClt", "onDy");
            }
            this.clientHolder = null;
            this.requestConfig = null;
        }
        this.locationManager = null;
        this.dialogBuilder = null;
        // Disposing clears every subscription in the container; the field is then nulled along
        // with the other references.
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.dispose();
        }
        this.disposables = null;
        this.actionHandler = null;
        this.gpsDisabledDialog = null;
        this.permissionDialog = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one onResume uses; other codes pass straight to super.
        if (requestCode == 1) {
            // An empty result array counts as denial, as does any first result other than 0
            // (granted); the activity shows a long toast and finishes.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(getApplicationContext(), "权限已拒绝,请前往设置开启应用位置权限", 1).show();
                finish();
            } else if (((LocationManager) getSystemService("location")).isProviderEnabled("gps")) {
                startLocating(3);
            } else {
                Toast.makeText(getApplicationContext(), "需要开启定位功能", 0).show();
                showGpsDialog();
            }
            // The explanatory permission dialog is dismissed in every branch once an answer
            // exists.
            Dialog k1 = this.permissionDialog;
            if (k1 != null && k1.isShowing()) {
                this.permissionDialog.dismiss();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so returning from settings with GPS still off shows the dialog
        // again.
        if (!((LocationManager) getSystemService("location")).isProviderEnabled("gps")) {
            showGpsDialog();
        }
        // Update the location SDK's privacy state before locating.
        ComplianceLogger logger = CryptoUtil.getLogger();
        synchronized (PrivacyState.class) {
            if (logger != null) {
                // PrivacyState is loaded once, guarded by its loaded flag, under the class lock
                // and before any field is compared; nothing happens while the logger is null.
                if (!PrivacyState.loaded) {
                    PrivacyState.load(this);
                    PrivacyState.loaded = true;
                }
                Boolean changed = Boolean.FALSE;
                // A status other than 3 on either field sets changed. The logger's code and tag
                // are then recorded, one timestamp is shared by changeTime and showTime, and the
                // state is published once.
                if (3 != PrivacyState.infoStatus) {
                    changed = Boolean.TRUE;
                    PrivacyState.infoStatus = 3;
                }
                if (3 != PrivacyState.showStatus) {
                    changed = Boolean.TRUE;
                    PrivacyState.showStatus = 3;
                }
                if (changed) {
                    PrivacyState.show2SdkVersion = logger.getCode();
                    PrivacyState.show2Sdk = logger.tag;
                    PrivacyState.changeTime = PrivacyState.showTime = System.currentTimeMillis();
                    PrivacyState.publish(this);
                }
            }
        }
        ComplianceLogger logger2 = CryptoUtil.getLogger();
        // The agree state has its own lock and its own publish, separate from the block above.
        synchronized (PrivacyState.class) {
            if (logger2 != null) {
                if (!PrivacyState.loaded) {
                    PrivacyState.load(this);
                    PrivacyState.loaded = true;
                }
                // The agree status follows the same pattern; publish runs only when agreeStatus
                // was not already 3, so repeated resumes publish nothing new.
                if (3 != PrivacyState.agreeStatus) {
                    PrivacyState.agreeStatus = 3;
                    PrivacyState.agree2SdkVersion = logger2.getCode();
                    PrivacyState.agree2Sdk = logger2.tag;
                    PrivacyState.changeTime = PrivacyState.agreeTime = System.currentTimeMillis();
                    PrivacyState.publish(this);
                }
            }
        }

        // 0 is PERMISSION_GRANTED; otherwise the system request is made with code 1 and an
        // explanatory dialog is shown at the top alongside it.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);

            View inflate = LayoutInflater.from(this).inflate(R.layout.app_dialog_permission_layout, null);
            TypedHolder holder = new TypedHolder(this, R.style.CustomDialogStyle);
            ((DialogController) holder.payload).view = inflate;
            this.permissionDialog = holder.createDialog();

            TextView textView = (TextView) inflate.findViewById(R.id.app_dialog_titleTv);
            TextView textView2 = (TextView) inflate.findViewById(R.id.app_dialog_infoTv);

            Button btnLeft = (Button) inflate.findViewById(R.id.app_dialog_btnLeft);
            Button btnRight = (Button) inflate.findViewById(R.id.app_dialog_btnRight);
            // Both buttons are hidden, so this dialog only explains; it closes from
            // onRequestPermissionsResult or by being cancelled.
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);

            textView.setText(R.string.dialog_permission_Txt);
            textView2.setText(R.string.dialog_permission_info_Txt);

            this.permissionDialog.setCanceledOnTouchOutside(false);
            this.permissionDialog.show();

            Window window = this.permissionDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.TOP);

                // Below API 31 the window gets the app's shape_win_base background drawable.
                if (Build.VERSION.SDK_INT < 31) {
                    window.setBackgroundDrawableResource(R.drawable.shape_win_base);
                }
                WindowManager.LayoutParams attrs = window.getAttributes();
                // Integer division runs first: a 1080 px screen gives 1080/100 = 10, times 98 =
                // 980 px, not 1058.
                attrs.width = (getResources().getDisplayMetrics().widthPixels / 100) * 98;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrs.verticalMargin = 0.03f;
                window.setAttributes(attrs);
            }
            this.permissionDialog.setCancelable(true);
        } else {
            // With permission already held, manual mode resumes in mode 2 and automatic mode in
            // mode 3.
            startLocating(this.manualMode ? 2 : 3);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Resetting updateCount means the next automatic run again needs two fixes before it
        // stops.
        stopLocating();
        this.updateCount = 0;
        // Removes the raw GPS updates that onLocation registered; locationManager is set in
        // onCreate and only nulled in onDestroy.
        this.locationManager.removeUpdates(this.locationListener);
        AppCompatDialog nameDialog = this.dialogBuilder;
        if (nameDialog != null) {
            nameDialog.dismiss();
        }
        AppCompatDialog gpsDisabledDlg = this.gpsDisabledDialog;
        if (gpsDisabledDlg != null) {
            gpsDisabledDlg.dismiss();
        }
    }

    public final void onLocation(LocationRecord record) {
        // shouldStop is cleared in manual mode or before the second fix. In automatic mode the
        // first fix (count 1) keeps locating and the second (count 2) stops it; stopOnFix forces a
        // stop regardless.
        boolean shouldStop = true;
        try {
            // A null record shows a failure toast and a non-zero errorCode is only logged; neither
            // counts toward updateCount.
            if (record == null) {
                Toast.makeText(getBaseContext(), "定位失败", 0).show();
                return;
            }
            if (record.errorCode != 0) {
                Logger2.logger("AmapError").error("location Error, ErrCode:" + record.errorCode + ", errInfo:" + record.getErrorInfo());
                return;
            }
            // Each good fix requests raw GPS updates to locationListener with zero interval and
            // distance when fine or coarse permission is held.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                this.locationManager.requestLocationUpdates("gps", 0L, 0.0f, this.locationListener);
            }
            this.updateCount++;
            // The argument order (longitude, latitude, altitude, accuracy) matches the indexes
            // recordLocation reads.
            recordLocation(record.locationName, record.longitude, record.latitude, record.altitude, record.getAccuracy());
            this.locationPoint.setGpsStatus(record.gpsStatus);
            record.getAccuracy();
            if (this.manualMode || this.updateCount < 2) {
                shouldStop = false;
            }
            if (this.stopOnFix || shouldStop) {
                stopLocating();
                return;
            }
        } catch (Exception e) {
            // Any exception, including one from recordLocation, is printed instead of being thrown
            // back to the caller.
            e.printStackTrace();
        }
    }

    /**
     * values must hold at least four numbers in the order longitude, latitude, altitude, accuracy;
     * fewer throws ArrayIndexOutOfBoundsException.
     */
    public final void recordLocation(String name, double... values) {
        double accuracy = values[3];

        CacheMap cacheMap = (CacheMap) this.cache.map;
        cacheMap.getClass();
        // Reads "setTag" straight from its segment by hash; the counter's getClass calls only
        // return the class and record nothing.
        int hash = cacheMap.hash("setTag");
        Object tagValue = cacheMap.segmentFor(hash).get(hash, "setTag");
        CacheCounter counter = cacheMap.statsCounter;
        if (tagValue == null) {
            counter.getClass();
        } else {
            counter.getClass();
        }

        // flag is true when the entry is absent or TRUE; only a stored FALSE clears it.
        Boolean allow = (Boolean) tagValue;
        boolean flag = false;
        if (allow == null || allow) {
            flag = true;
        }

        // With flag false, a fix replaces the stored one only if no accuracy is stored yet (-1.0)
        // or the new value is smaller: stored 15.0 and new 8.0 replaces it, while new 20.0 is
        // ignored.
        if (flag || this.locationPoint.getAccuracy() == -1.0 || this.locationPoint.getAccuracy() > accuracy) {
            this.locationPoint.setLocationName(name);

            this.locationPoint.setLng(values[0]);
            this.locationPoint.setLat(values[1]);
            this.locationPoint.setElevation(values[2]);
            this.locationPoint.setAccuracy(accuracy);

            // The timestamp comes from the current time and is formatted with a literal 'Z'
            // suffix.
            this.locationPoint.setDatetime(StringUtils.formatDate(new Date().getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));

            // LiveData.setValue must run on the main thread; the value drives the LoadingObserver
            // attached in showNameDialog.
            this.viewModel.liveData.setValue(this.locationPoint);

            // The entry is written only when it is missing, so an existing one keeps its original
            // 60-second write time.
            if (!((CacheMap) this.cache.map).containsKey("setTag")) {
                TimedCache timedCache = this.cache;
                Boolean bool = Boolean.TRUE;
                ((CacheMap) timedCache.map).put("setTag", bool);
            }
        }
    }

    public final void showNameDialog() {
        // Manual mode keeps onLocation from stopping, so the dialog receives continuous updates;
        // locating restarts in mode 2.
        this.manualMode = true;
        startLocating(2);

        View inflate = LayoutInflater.from(this).inflate(R.layout.app_dialog_location_layout, null, false);
        LocationDialogBuilder bottomDialogBuilder = new LocationDialogBuilder(this, this, 0);
        this.dialogBuilder = bottomDialogBuilder;
        DialogController dialogParams = bottomDialogBuilder.dialogParams;
        dialogParams.view = inflate;
        dialogParams.cancelable = false;

        Button btnLeft = (Button) inflate.findViewById(R.id.location_dialog_btnLeft);
        Button btnRight = (Button) inflate.findViewById(R.id.location_dialog_btnRight);
        EditText editText = (EditText) inflate.findViewById(R.id.location_dialog_editName);
        TextView textPoint = (TextView) inflate.findViewById(R.id.location_dialog_textPoint);
        TextView latTv = (TextView) inflate.findViewById(R.id.location_dialog_latTv);
        TextView altTv = (TextView) inflate.findViewById(R.id.location_dialog_altTv);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.location_dialog_progress);

        editText.setTextColor(getColor(R.color.color_project_selected));
        // The default name is the default point name string followed by coordinateCount + 1, so 4
        // stored coordinates give suffix 5. The layout's name field must be a ClearEditText, or
        // the cast below fails.
        editText.setText(getString(R.string.default_point_name) + (this.coordinateCount + 1));
        ((ClearEditText) editText).setIconColor(getColor(R.color.color_hint_text));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(this.themeColor));

        LocationViewModel locationViewModel = this.viewModel;
        // The live data is created here if absent, and the observer, bound to this activity's
        // lifecycle, is given the progress bar and three text views.
        if (locationViewModel.liveData == null) {
            locationViewModel.liveData = new MutableLiveData<>();
        }
        locationViewModel.liveData.observe(this, new LoadingObserver(progressBar, textPoint, latTv, altTv));

        DeviceUiUtils.focusEditText(this.dialogBuilder, editText);

        btnRight.setTextColor(this.themeColor);
        btnLeft.setOnClickListener(new ViewClickListener(this, 0));
        // The right button and the editor action both receive the name field; the left button gets
        // ViewClickListener mode 0.
        btnRight.setOnClickListener(new ActionClickListener(25, this, editText));

        editText.setOnEditorActionListener(new EditorActionListener(this, editText));

        // Outside touches never dismiss the dialog; setCancelable(true) after show re-enables the
        // back-key cancel that dialogParams.cancelable false disabled at build time.
        this.dialogBuilder.setCanceledOnTouchOutside(false);
        this.dialogBuilder.show();

        Window window = this.dialogBuilder.getWindow();
        if (DeviceUiUtils.isHarmonyOs(this) || Build.VERSION.SDK_INT < 31) {
            window.setBackgroundDrawableResource(R.drawable.shape_win_base);
        }
        // Width is 7/8 of the screen capped at 450 dp in pixels: 1080 px gives 1080/8 = 135, times
        // 7 = 945 px before the cap; -2 keeps the height at wrap content.
        window.setLayout(Math.min((getResources().getDisplayMetrics().widthPixels / 8) * 7, DeviceUiUtils.dimensionToPx(this, 450)), -2);
        this.dialogBuilder.setCancelable(true);
    }

    public final void startLocating(int mode) {
        try {
            // Built once with the application context and reused by later starts and stops.
            if (this.clientHolder == null) {
                this.clientHolder = new TaskHolder(getApplicationContext(), 24);
            }

            boolean isStarted = false;

            TaskHolder holder = this.clientHolder;
            holder.getClass();
            try {
                LocationClient client2 = (LocationClient) holder.target;
                if (client2 != null) {
                    isStarted = client2.started;
                }
            } catch (Throwable e1) {
                CryptoUtil.reportError(e1, "AMClt", "isS");
            }

            // A running client is stopped first, which also unregisters this listener and clears
            // requestConfig before a fresh config is made.
            if (isStarted) {
                stopLocating();
            }

            this.requestConfig = new LocationRequestConfig();

            TaskHolder holder3 = this.clientHolder;
            holder3.getClass();
            try {
                LocationClient client3 = (LocationClient) holder3.target;
                if (client3 != null) {
                    try {
                        // Registers this activity as listener through the send reported as
                        // setLocationListener; a failure is reported and starting continues.
                        client3.send(1002, 0L, this);
                    } catch (Throwable e2) {
                        CryptoUtil.reportError(e2, "ALManager", "setLocationListener");
                    }
                }
            } catch (Throwable e2) {
                CryptoUtil.reportError(e2, "AMClt", "sLocL");
            }

            LocationRequestConfig locationConfig = this.requestConfig;
            // mode is 2 for manual starts and 3 for automatic ones; both branches use a one-second
            // interval.
            locationConfig.mode = mode;

            if (mode == 2) {
                locationConfig.intervalMillis = 1000L;
            } else {
                locationConfig.intervalMillis = 1000L;
            }

            TaskHolder holder2 = this.clientHolder;
            // The config is handed to the holder before the start send below.
            holder2.setLocationOption(locationConfig);

            TaskHolder holder4 = this.clientHolder;
            holder4.getClass();
            try {
                LocationClient client4 = (LocationClient) holder4.target;
                if (client4 != null) {
                    try {
                        client4.settings.getClass();
                    } catch (Throwable e3) {
                    }
                    try {
                        // The start request is reported as startLocation. The nested catches
                        // report failures at client and holder level, and the outer catch prints
                        // anything else.
                        client4.send(1003, 0L, null);
                    } catch (Throwable e4) {
                        CryptoUtil.reportError(e4, "ALManager", "startLocation");
                    }
                }
            } catch (Throwable e3) {
                CryptoUtil.reportError(e3, "AMClt", "stl");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showGpsDialog() {
        try {
            // Reuses the permission dialog layout for the GPS-off prompt; each call replaces any
            // previous dialog in the field.
            View inflate = LayoutInflater.from(this).inflate(R.layout.app_dialog_permission_layout, null, false);

            TypedHolder holder = new TypedHolder(this, R.style.CustomDialogStyle);
            ((DialogController) holder.payload).view = inflate;
            this.gpsDisabledDialog = holder.createDialog();

            TextView textView = (TextView) inflate.findViewById(R.id.app_dialog_titleTv);
            TextView textView2 = (TextView) inflate.findViewById(R.id.app_dialog_infoTv);

            Button btnLeft = (Button) inflate.findViewById(R.id.app_dialog_btnLeft);
            Button btnRight = (Button) inflate.findViewById(R.id.app_dialog_btnRight);

            textView.setText(R.string.gps_layout_disabled_title);
            // Gravity 3 is LEFT for the title; the body text is set to 18 sp.
            textView.setGravity(3);

            textView2.setText(R.string.gps_layout_disabled_info_noData);
            textView2.setTextSize(18.0f);

            btnLeft.setText(R.string.btn_cancel);
            btnRight.setText(R.string.btn_exit_set);

            // ViewClickListener modes 1 and 2 are attached to the cancel and settings buttons.
            btnLeft.setOnClickListener(new ViewClickListener(this, 1));
            btnRight.setOnClickListener(new ViewClickListener(this, 2));

            btnRight.setTextColor(this.themeColor);

            this.gpsDisabledDialog.setCanceledOnTouchOutside(false);
            this.gpsDisabledDialog.show();

            Window window = this.gpsDisabledDialog.getWindow();
            if (DeviceUiUtils.isHarmonyOs(this) || Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(R.drawable.shape_win_base);
            }

            // Width is 5/6 of the screen capped at 320 dp in pixels: 1080 px gives 1080/6 = 180,
            // times 5 = 900 px before the cap.
            window.setLayout(Math.min((getResources().getDisplayMetrics().widthPixels / 6) * 5, DeviceUiUtils.dimensionToPx(this, 320)), -2);
            this.gpsDisabledDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopLocating() {
        // Does nothing until startLocating has created the holder, and nothing after onDestroy.
        TaskHolder holder = this.clientHolder;
        if (holder != null) {
            holder.getClass();
            try {
                LocationClient client2 = (LocationClient) holder.target;
                if (client2 != null) {
                    try {
                        // Sends the stop request, then unregisters the same instance startLocating
                        // registered; each has its own catch, so a failed stop still unregisters.
                        client2.send(1004, 0L, null);
                    } catch (Throwable e1) {
                        CryptoUtil.reportError(e1, "ALManager", "stopLocation");
                    }
                }
            } catch (Throwable e1) {
                CryptoUtil.reportError(e1, "AMClt", "stl");
            }

            TaskHolder holder3 = this.clientHolder;
            holder3.getClass();
            try {
                LocationClient client3 = (LocationClient) holder3.target;
                if (client3 != null) {
                    try {
                        client3.send(1005, 0L, this);
                    } catch (Throwable e2) {
                        CryptoUtil.reportError(e2, "ALManager", "unRegisterLocationListener");
                    }
                }
            } catch (Throwable e2) {
                CryptoUtil.reportError(e2, "AMClt", "unRL");
            }
            // The holder is kept so the next startLocating reuses the same client.
            this.requestConfig = null;
        }
    }
}
