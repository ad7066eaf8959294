/*
 * Hosts the unit converters in a ViewPager2 and keeps the visible converter's unit labels current.
 * onCreate builds the pager, wires the back button, page-change callback and insets, then jumps to
 * the page named by the "position" extra. onResume refreshes whichever page is showing and applies
 * the theme colours stored in onCreate. refreshFragment maps a page to a CalFun value, finds that
 * page's fragment by its ViewPager2 tag and calls the matching refresh method. A night-mode change
 * finishes this screen and opens MainHomeActivity.
 */
package com.example.simplecalculate.ui.activity;

import androidx.core.view.ViewCompat;

import app.ui.converter.AreaConvertFragment;
import app.ui.converter.CalculatorFragment;
import app.ui.converter.DefaultCalcFragment;
import app.ui.converter.DensityConvertFragment;
import app.ui.converter.HeatConvertFragment;
import app.ui.converter.HeatConverterFragment;
import app.ui.converter.LengthConverterFragment;
import app.ui.converter.MoneyConvertFragment;
import app.ui.converter.PercentCalcFragment;
import app.ui.converter.PowerConvertFragment;
import app.ui.converter.PressureConvertFragment;
import app.ui.converter.ResistanceCalcFragment;
import app.ui.converter.SpeedFragment;
import app.ui.converter.TemperatureFragment;
import app.ui.converter.TimeConvertFragment;
import app.ui.converter.UnitConvertFragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.EdgeToEdge;
import app.callbacks.ClickHandler;
import widgets.InsetsApplier;
import app.logging.Logger2;
import widget.PageChangeCallback;
import pager.TabPagerAdapter;

import com.example.simplecalculate.R;
import com.example.simplecalculate.base.BaseActivity;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.menu.data.CalFun;

import java.util.WeakHashMap;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

/**
 * 转化 Activity
 *
 */
public class ConvertActivity extends BaseActivity {

  /**
   * viewPager
   */
  public ViewPager2 viewPager;
  /**
   * 返回按钮
   */
  public ImageButton imgageViewBackArrow;
  /**
   * 标题
   */
  public TextView toolbarTitle;
  /**
   * 根布局
   */
  public View rootLayout;
  /**
   * 返回箭头图标
   */
  public ImageView imgageViewBackArrow1;


  public static final int DEFAULT_FLAG = 0;

  /**
   * 主题
   */
  public int themeType;
  /**
   * 主题2
   */
  public int themeColor;
  /**
   * 主题3
   */
  public boolean themeMode;

  /**
   * After choosing local night mode 1 or 2 from the new uiMode, the screen finishes, starts
   * MainHomeActivity, and also calls recreate().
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
    finish();
    startActivity(new Intent(this,MainHomeActivity.class));
    recreate();
  }

  /**
   * 刷新Fragment
   */
  public final void refreshFragment(boolean isJumpPage) {
    // 获取当前的功能类型
    CalFun currentItem = null;
    // The jump path reads the CalFun name from the "position" extra and moves the pager there
    // without smooth scrolling. CalFun.valueOf throws IllegalArgumentException for a name it does
    // not know, and this happens outside the try below.
    if (isJumpPage){
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        String position = bundle.getString("position");
         if (!StringUtils.isAnyEmpty(position)) {
           currentItem =
                 CalFun.valueOf(position);
           viewPager.setCurrentItem(currentItem.getId(), false);
           currentItem.getId();
         }

      }
    } else {

      // The normal path maps the current pager index back to its CalFun value. When no value
      // matches, the null check returns without refreshing.
      currentItem = CalFun.getCalFunType(viewPager.getCurrentItem());
    }
    if (currentItem==null){
      return;
    }
    try{
      // 根据不同的Fragment，调用对应的刷新方法
      switch (currentItem) {
        case HEAT:
          HeatConverterFragment calculatorExternalFragment =
              (HeatConverterFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (calculatorExternalFragment != null) {
            calculatorExternalFragment.freshUnit();
          }
          break;
        case ANGEL:
          HeatConvertFragment calculateFragment =
              (HeatConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (calculateFragment != null) {
            calculateFragment.refreshUnits();
          }
          break;
        case MEMORY:
          CalculatorFragment calculatorFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (calculatorFragment != null) {
            calculatorFragment.refreshUnitLabels();
          }
          break;
        case SPEED:
          SpeedFragment speedFragment1 =
              (SpeedFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (speedFragment1 != null) {

            speedFragment1.refreshUnitLabels();
          }
          break;

        case AREA:
          AreaConvertFragment areaFragment =
              (AreaConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (areaFragment != null) {

            areaFragment.refreshUnitLabels();
          }
          break;
        case VOLUME:
          UnitConvertFragment unitFragment = (UnitConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (unitFragment != null) {
            unitFragment.updateUnitLabels();
          }
          break;
        case POWER:
          PowerConvertFragment powerFragment =
              (PowerConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (powerFragment != null) {

            powerFragment.refreshUnits();
          }
          break;

        case TEMP:
          TemperatureFragment temperatureFragment =
              (TemperatureFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (temperatureFragment != null) {

            temperatureFragment.refreshUnitLabels();
          }
          break;
        case DENSITY:
          DensityConvertFragment densityFragment =
              (DensityConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (densityFragment != null) {

            densityFragment.refreshUnitLabels();
          }
          break;
        // RELATIVE looks up its fragment but calls no refresh method.
        case RELATIVE:
          DefaultCalcFragment relativeAddFragment =
              (DefaultCalcFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());

          break;
        case PRESSURE:
          PressureConvertFragment pressureFragment =
              (PressureConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (pressureFragment != null) {

            pressureFragment.refreshUnits();

          }
          break;

        case TIME:
          TimeConvertFragment timeFragment =
              (TimeConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (timeFragment != null) {
            timeFragment.updateUnitLabels();

          }
          break;

        case LENGTH:
          LengthConverterFragment lengthConverterFragment =
              (LengthConverterFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (lengthConverterFragment != null) {

            lengthConverterFragment.freshUnit();

          }
          break;
        case MONEY:
          MoneyConvertFragment moneyFragment =
              (MoneyConvertFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (moneyFragment != null) {
            moneyFragment.refreshCurrencies();
          }
          break;
        case RESISTANCE:
          ResistanceCalcFragment resistanceFragment =
              (ResistanceCalcFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (resistanceFragment != null) {
            resistanceFragment.refreshUnits();
          }
          break;
        case WEIGHT:
          PercentCalcFragment percentCalcFragment = (PercentCalcFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
          if (percentCalcFragment != null) {
            percentCalcFragment.refreshUnitLabels();
          }
          break;
        default:
          break;
      }
    }catch (Exception e){
      e.printStackTrace();
      Logger2.instance.error("转化刷新界面出现失败");
    }


  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_convert_main);
    // 读取配置项
    themeType = CalculateConstants.themeType;
    themeColor = CalculateConstants.customColor;
    themeMode = CalculateConstants.fillThemeEnable;
    // This view and the insets target below are found by numeric resource ids, not by R.id names.
    imgageViewBackArrow = findViewById(2131362269);
    imgageViewBackArrow1 = findViewById(R.id.button_back_year);
    toolbarTitle = findViewById(R.id.textViewTitle);
    rootLayout = findViewById(R.id.main);
    // 适配平板
    if (!DeviceUiUtils.isTablet(this)){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // 判断是否为浅色模式

    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_NO) {

      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    viewPager = findViewById(R.id.viewPager);
     // The adapter receives the fragment manager and lifecycle, so pages are tagged in that
     // fragment manager. This is what the "f" + position lookups in refreshFragment rely on.
     TabPagerAdapter tabPagerAdapter =
           new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(),
                2);

    viewPager.setAdapter(tabPagerAdapter);

    viewPager.registerOnPageChangeCallback(new PageChangeCallback(4, this));
    // 返回按钮


   imgageViewBackArrow.setOnClickListener(new ClickHandler(12,
         this));




    // 设置 Insets 监听器
    View recyclerView = findViewById(2131362452);
    View decorView = getWindow().getDecorView().getRootView();

    // Window insets are applied to the looked-up view through a listener on the decor root view;
    // 22 selects the InsetsApplier mode.
    InsetsApplier insetsApplier = new InsetsApplier(recyclerView, 22);
    ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsApplier);
    // Called with true, so the page comes from the launch extra. Fragments may not exist yet at
    // this point, in which case the refresh finds null and skips them.
    refreshFragment(true);
  }

  @Override
  public final void onDestroy() {
    // 移除适配器引用
    viewPager.setAdapter(null);
    viewPager = null;
    rootLayout = null;
    super.onDestroy();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Called with false, so the currently shown page refreshes its labels after any settings
    // change made elsewhere.
    refreshFragment(false);


    int primaryFinalInt = AppUtils.resolveColor(themeType, themeColor,this);

    // A resolved colour of 0, the black theme, only tints the back arrow with the white-text
    // colour and leaves the background as it is.
    if (primaryFinalInt == 0) {
      imgageViewBackArrow1.setColorFilter(getColor(R.color.color_theme_white_text));

    } else {


      // Child 0 of a ViewPager2 is its internal RecyclerView, and turning off its overscroll
      // removes the edge glow for coloured themes.
      viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
     // With the fill theme on, the root and status bar take the theme colour, and the title and
     // arrow use the contrasting colour from getStatusColor. Without it, the default background is
     // restored and the arrow uses the white-text colour.
     if (themeMode) {
      int checkUseAltColor = AppUtils.getStatusColor(this, primaryFinalInt);
      rootLayout.setBackgroundColor(primaryFinalInt);
      DeviceUiUtils.setStatusBarColorAndStyle(this, primaryFinalInt,
         AppUtils.shouldUseAltColor(this, primaryFinalInt));
      toolbarTitle.setTextColor(checkUseAltColor);
      imgageViewBackArrow1.setColorFilter(checkUseAltColor);
   } else {
     imgageViewBackArrow1.setColorFilter(getColor(R.color.color_theme_white_text));
      rootLayout.setBackgroundColor(
          getColor(R.color.color_theme_background_ui_background));
      }}
  }

}
