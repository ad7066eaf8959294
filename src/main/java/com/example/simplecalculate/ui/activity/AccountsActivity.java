/*
 * Hosts the ledger (account) screens in a navigation host with a bottom navigation bar and an
 * optional blurred bar background. onCreate restores the saved configuration JSON into
 * AccountViewModel, overwrites its theme with the current CalculateConstants theme and starts the
 * account and total loads. It then wires navigation and, when a ledger PIN is stored, routes to
 * the lock screen. onPause writes the configuration back under the same "config2" key, so the read
 * and the write must use matching keys and the ConfigData shape.
 */
package com.example.simplecalculate.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import androidx.activity.EdgeToEdge;
import app.dispatch.TaskHandler;
import app.storage.EncryptedPrefs;

import com.example.simplecalculate.R;
import com.example.simplecalculate.base.BaseActivity;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.ui.account.AccountViewModel;
import com.example.simplecalculate.widget.BottomNavigationBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

/**
 * 账户管理
 *
 *
 */
public class AccountsActivity extends BaseActivity {

  /**
   * NavController 导航控制器
   */
  public NavController navController;

  public static final int DEFAULT_FLAG = 0;

  /**
   * 底部导航栏
   */
  public BottomNavigationBar bottomNavigationBar;

  /**
   * ViewModel
   */
  public AccountViewModel viewModel;
  /**
   * 主题
   */
  public int themeType;
  /**
   * 主题2
   */
  public int themeColor;

  /**
   * Maps the night bits of uiMode to local night mode 1 (no) or 2 (yes), then recreates. An
   * undefined night value keeps the current mode but still recreates.
   */
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    int currentNightMode =
        newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;

    switch (currentNightMode) {
      case Configuration.UI_MODE_NIGHT_NO:
        // Night mode is not active, we're in day light mode
        getDelegate().setLocalNightMode(1);
        break;
      case Configuration.UI_MODE_NIGHT_YES:
        // Night mode is active, we're at night!
        getDelegate().setLocalNightMode(2);
        break;
    }
    recreate();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    if (!DeviceUiUtils.isTablet(this)){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_NO) {
      // 浅色状态栏

      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    // The layout is set after super.onCreate, and the orientation lock and light-status-bar flag
    // are applied before it.
    setContentView(R.layout.activity_account);
    bottomNavigationBar = findViewById(R.id.bottomNavigationView);
    ViewGroup contentContainer = findViewById(R.id.content_container);
    BlurView blurView = findViewById(R.id.blur_view);
    // 获取 ViewModel
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);

    // 加载 ViewModel 的数据
    String json = EncryptedPrefs.getPasswordInstance(AccountsActivity.this)
        .prefs.getString("config2", "");
    // With no stored JSON, the LiveData keeps whatever value the ViewModel created it with. The
    // theme setters below call getValue() directly, so that value must not be null here.
    if (DeviceUiUtils.areAllNotEmpty(json)) {

      // 使用Gson解析JSON数据
      Gson gson = new Gson();
      TypeToken<ConfigData> typeToken = new TypeToken<ConfigData>() {
      };
      // 解析JSON数据
      ConfigData config = gson.fromJson(json, typeToken.getType());

      // 更改当前配置数据
      viewModel.getConfigLiveData().setValue(config);
    }

    // 设置 ViewModel 的主题 否则默认是上一个主题
    int type = CalculateConstants.themeType;
    int color = CalculateConstants.customColor;
    // The current global theme overrides the one saved inside the stored config. Without this, the
    // screen would show the theme that was active when the config was last saved.
    viewModel.getConfigLiveData().getValue().setThemeType(type);
    viewModel.getConfigLiveData().getValue().setThemeCustomColor(color);
    // 从viewModel中读取

    themeType = viewModel.getThemeType2();
    themeColor = viewModel.getThemeCustomColor2();
    // 0是黑色
    int selectColor = AppUtils.resolveColor(themeType, themeColor, this);
    // resolveColor returns 0 for the black theme, and black is swapped for the toolbar colour so
    // the selected tab stays visible. The else branch computes the same value again.
    if (selectColor == 0) {
      selectColor = getColor(R.color.color_theme_black_toolbar);
    } else {
      // 设置主题样式
      selectColor = AppUtils.resolveColor(themeType, themeColor, this);
    }

    bottomNavigationBar.setSelectColor(selectColor);

    // 首次加载数据
    viewModel.loadAccounts(0);
    viewModel.loadAccounts(1);

    viewModel.loadYearlyTotals(0);
    viewModel.loadYearlyTotals(1);
    viewModel.loadCategoryTotalsForAll(viewModel.getAccountYear2());
    viewModel.loadMonthlyTotalsForAll(viewModel.getAccountYear2());

    // 初始化NavController
    NavHostFragment
        fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // The fragment cast and lookup assume R.id.fragment_container is a NavHostFragment. If it is
    // not, the cast throws, or getNavController throws on null.
    navController = Navigation.findNavController(this, R.id.fragment_container);
    NavController.OnDestinationChangedListener
        onDestinationChangedListener =
        new DestinationChangeListener(0, this);
    fragment.getNavController().addOnDestinationChangedListener(onDestinationChangedListener);
    // A stored ledger PIN (preferences_info "password") locks the ledger behind PassWordFragment.
    if (savedInstanceState == null && DeviceUiUtils.areAllNotEmpty(EncryptedPrefs.getPasswordInstance(this).prefs.getString("password", ""))) navController.navigate(R.id.action_global_lock);
    // 在 Activity 或 Fragment 中设置菜单项点击事件
    bottomNavigationBar.setOnListener(new TaskHandler(7, this));
    // Layouts without a content container or blur view skip the blur setup entirely. Nothing after
    // this point is needed for navigation.
    if (contentContainer == null || blurView == null) {

      return;
    }

    // The window background is used as the frame-clear drawable, so blurred frames start from that
    // background instead of leftover pixels.
    Drawable windowBackground = getWindow().getDecorView().getBackground();

    // API 31 and up uses RenderEffectBlur, older versions RenderScriptBlur. Both use radius
    // 15 and clear each frame with the window background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // 高斯模糊
      BlurViewFacade blurController = blurView.setupWith(contentContainer, new RenderEffectBlur());
      blurController.setFrameClearDrawable(windowBackground);
      blurController.setBlurRadius(15.0f); // blur radius
    } else {
      // 高斯模糊
      BlurViewFacade blurController = blurView.setupWith(contentContainer, new RenderScriptBlur(this));
      blurController.setFrameClearDrawable(windowBackground);
      blurController.setBlurRadius(15.0f); // blur radius
    }

  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // The navigation controller and bar references are released after super.onDestroy. Any
    // callback that runs later must handle them being null.
    navController = null;
   bottomNavigationBar = null;

  }

  @Override
  public final void onPause() {
    super.onPause();
    // The account pager index is reset to 0 before saving, so the next launch starts on the first
    // page. The config is written on every pause, not only on exit.
    viewModel.getConfigLiveData().getValue().setAccountPager(0);
    // 序列化配置对象为JSON
    String json = new Gson().toJson(viewModel.getConfigLiveData().getValue());
    EncryptedPrefs.getPasswordInstance(AccountsActivity.this).putString("config2",
        new Gson().toJson(viewModel.getConfigLiveData().getValue()));

  }

  @Override
  public final void onResume() {
    // 0是黑色

    int checkColor = AppUtils.resolveColor(themeType, themeColor, this);
    // A resolved colour of 0 means the black theme. A checked/unchecked colour list, blue8 when
    // unchecked and the theme colour when checked, is built only for other themes.
    if (checkColor != 0) {

      ColorStateList colorStateList = new ColorStateList(
          new int[][] {
              new int[] {-android.R.attr.state_checked}, // 非选中状态
              new int[] {android.R.attr.state_checked}   // 选中状态
          },
          new int[] {
              getColor(R.color.blue8), // 非选中颜色
              checkColor // 选中颜色
          });

    }
    super.onResume();

  }

}
