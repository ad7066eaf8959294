/*
 * Shows a web page in a WebView under a title bar, taking the title and address from the starting
 * intent. onCreate sets orientation and the status bar style, configures the WebView, and for http
 * addresses starts a GIF loading image and installs PageFinishedClient. The back and add buttons
 * are wired to WebClickListener, and the add button is made visible only for one page under one
 * package name. onResume reapplies window insets and bar colours, onConfigurationChanged recreates
 * the activity to follow night mode, and onDestroy releases the WebView.
 */
package com.example.simplecalculate.ui.activity;

import androidx.core.view.ViewCompat;
import widgets.InsetsApplier;
import app.layout.DeviceUiUtils;
import app.script.PageFinishedClient;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.example.simplecalculate.R;

/**
 * 内嵌网页 Activity
 *
 * 启动方式：
 * Intent intent = new Intent(this, WebActivity.class);
 * intent.putExtra("title", "顶部标题");
 * intent.putExtra("url", "https://...");       // 在线网页
 * intent.putExtra("url", "file:///android_asset/xxx.html"); // 本地 assets 网页
 * startActivity(intent);
 */
public class WebActivity extends AppCompatActivity {
    /** No special flag. */
    public static final int NONE = 0;

    /**
     * Set in onCreate, then destroyed and cleared in onDestroy, so it is null once the activity is
     * gone.
     */
    public WebView webView;
    /**
     * Assigned only for addresses starting with http; it stays null for asset pages.
     */
    public ImageView gifImg;
    public Button btnAdd;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变更时同步暗黑模式
        int lightOrDark = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (lightOrDark) {
            case Configuration.UI_MODE_NIGHT_YES:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
        recreate();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUiUtils.isTablet(this)){
            // 固定为竖屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Dark status bar icons are requested only in day mode, where the bar is light.
        if (mode == Configuration.UI_MODE_NIGHT_NO) {
            Window window = getWindow();
            // 同步状态栏字符颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        webView = findViewById(R.id.webView);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        // Cached content is used whenever present, even if stale; the network is used only
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        TextView tvTitle = findViewById(R.id.tvTitle);
        btnAdd = findViewById(R.id.btnAdd);

        // 获取 Intent 中的标题和 url
        Intent intent = getIntent();
        String title = null;
        String url = null;
        Bundle bundle = intent.getExtras();
        // 获取 传递数据
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
        }else {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }

        // 设置标题
        tvTitle.setText(title);
        // 加载 url（支持在线 http(s) 和本地 assets）
        if (url != null) {
            webView.loadUrl(url);
            if (url.startsWith("http")) {
                // 初始化 GIF 加载图
                gifImg = findViewById(R.id.gifLoading);
                Glide.with(this)
                        .asGif()  // 只加载 GIF 动图
                        .load(R.drawable.loading)
                        .into(gifImg);

                // 设置 WebViewClient：页面加载完成后隐藏 GIF
                webView.setWebViewClient(new PageFinishedClient(this,1));
            }
        }

        // 绑定点击事件
        findViewById(R.id.btnBack).setOnClickListener(new WebClickListener(this, 0));

        //判断包名
        if ("com.vendor.simplecalculate".equals(getApplicationContext().getPackageName())) {
            //判断url
            if (null != url && url.endsWith("AdDec.html")){
                // Visibility changes only under one specific package name; under any other, the
                // add button keeps its layout visibility, though its click listener is still
                // attached.
                btnAdd.setVisibility(View.VISIBLE);
            }else {
                btnAdd.setVisibility(View.GONE);
            }
        }
        btnAdd.setOnClickListener(new WebClickListener(this, 1));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clients are detached and the cache cleared before destroy. The fields are then nulled so
        // the destroyed view is not reached afterward.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
        webView.destroy();
        webView = null;
        btnAdd = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // 检测底部动态调整
        View appBarLayout = findViewById(R.id.appbar);
        // 设置布局监听器
        View rootView = getWindow().getDecorView().getRootView();
        // Insets go to the app bar through InsetsApplier with the value 24, and the listener is
        // set again on every resume rather than once.
        InsetsApplier insetsApplier = new InsetsApplier(appBarLayout,24);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        DeviceUiUtils.setStatusBarColor(this, getColor(R.color.white));
        DeviceUiUtils.setNavigationBarColor(this, R.color.navigation_bar);
    }
}
