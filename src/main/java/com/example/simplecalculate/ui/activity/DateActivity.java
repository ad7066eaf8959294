/*
 * Loads the saved countdown list and hands it to LazyListViewModel for the countdown screen.
 * onCreate reads a JSON string for the "countdown_list" key through nd and parses it with Gson
 * into CountdownData items. It then publishes the list through the ViewModel's items LiveData, and
 * other components observe that LiveData. A missing or unparseable string leaves the empty list
 * that the field starts with.
 */
package com.example.simplecalculate.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;
import com.example.simplecalculate.base.BaseActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.example.simplecalculate.data.CountdownData;

import java.util.ArrayList;
import java.util.List;

import ui.countdown.LazyListViewModel;

import app.layout.DeviceUiUtils;

/**
 * DateActivity 日期 Activity
 *
 */
public class DateActivity extends BaseActivity {

  /**
   * Starts empty, so the ViewModel gets an empty list, not null, when nothing is stored or parsing
   * fails.
   */
  public List<CountdownData> countdownList = new ArrayList<>();


  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    int currentNightMode =
        newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;

    // Night bits map to local mode 1 (no) or 2 (yes), then the activity is recreated to reload
    // resources.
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
    setContentView(R.layout.activity_date_countdown);
    // The orientation is locked after setContentView here, so phones stay in portrait and tablets
    // may rotate.
    if (!DeviceUiUtils.isTablet(this)){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_NO) {
      // 浅色状态栏
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    // 读取倒计时列表
    String json = nd.x(this).v("countdown_list");
    if (DeviceUiUtils.areAllNotEmpty(json)) {

      // 使用Gson解析JSON数据列表
      Gson gson = new Gson();
      // The anonymous TypeToken subclass keeps the generic List<CountdownData> type, so Gson
      // builds CountdownData objects instead of generic maps.
      TypeToken<List<CountdownData>> typeToken = new TypeToken<List<CountdownData>>() {
      };
      // A parse exception is printed and swallowed, and countdownList keeps its previous, empty
      // value.
      try {
        // 解析JSON数据列表
        countdownList = (List<CountdownData>) gson.fromJson(json, typeToken.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // ViewModel 实例
    LazyListViewModel viewModel = new ViewModelProvider(this).get(LazyListViewModel.class);
    // 更新ViewModel数据
    viewModel.getItems().setValue(countdownList);
  }


}
