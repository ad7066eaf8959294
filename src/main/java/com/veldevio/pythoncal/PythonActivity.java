/*
 * Hosts the Python editor screen: onCreate lays out the window edge to edge, copies bundled
 * assets, installs window-inset handling and starts a navigation graph with a theme colour passed
 * in as the graph's argument Bundle. The colour comes from the launching Intent's "themeColor"
 * extra and falls back to purple_200. onConfigurationChanged follows the system day/night flag by
 * forcing the matching local night mode and then rebuilding the activity. onResume reattaches an
 * insets listener to the decor root each time the activity comes back to the foreground.
 */
package com.veldevio.pythoncal;

import app.transition.MultiCallback;

import androidx.core.view.ViewCompat;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;

import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.veldevio.pythoncal.util.AssetUtils;

public class PythonActivity extends AppCompatActivity {

    public static final int NO_THEME = 0;
    public int themeColor;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 根据配置变化切换主题模式
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Values 1 and 2 are AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES. An undefined
        // night flag matches no case and keeps the current local mode, yet the activity is still
        // recreated below.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 进入浅色模式
                getDelegate().setLocalNightMode(1);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 进入深色模式
                getDelegate().setLocalNightMode(2);
                break;
        }

        // 重新创建Activity
        recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.layout_python_activity);
        // Started from its own app-list entry, the editor copies the plots' font (and the store) as the launcher's start-up does.
        AssetUtils.copyAsset(this);

        View v = findViewById(R.id.cl_root);
        ViewCompat.setOnApplyWindowInsetsListener(v, new MultiCallback(26));


        // Without extras (the app-list entry) or without the key, themeColor is purple_200, so the
        // buttons and marks drawn in it (dialogs' buttons, a project's edit action) show.
        Bundle extras = getIntent().getExtras();
        if (extras == null) this.themeColor = getColor(R.color.purple_200);
        if (extras != null) {
            this.themeColor = extras.getInt("themeColor", getColor(R.color.purple_200));
        }

        // 获取 NavHostFragment
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        NavHostFragment navHostFragment =
                (NavHostFragment) supportFragmentManager.findFragmentById(R.id.py_container);
        // The layout must hold a NavHostFragment with id py_container; otherwise findFragmentById
        // yields null and this line throws.
        NavController navController = navHostFragment.getNavController();
        Bundle bundle = new Bundle();
        bundle.putInt("themeColor",themeColor);

        // 设置导航图并传入主题色
        navController.setGraph(R.xml.nav_python_graph,bundle);
        // Read from the current resources rather than from a change event, so the status bar icons
        // also match the mode the activity starts in.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            // 浅色模式下使用深色状态栏图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume and replaces whatever listener the decor root held, passing
        // main_container as the view the listener works on.
        View v = findViewById(R.id.main_container);

        View root = getWindow().getDecorView().getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(root, new HomeInsetsListener(v, 15));
    }
}
