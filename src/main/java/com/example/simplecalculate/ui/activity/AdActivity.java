/*
 * Shows a splash advertisement full screen, with a skip control and a countdown text. onCreate
 * loads the ad, and any exception finishes the activity at once. onResume starts a fresh
 * AdCountDownTimer each time. onDestroy cancels the ad before super and then the timer. Back and
 * Home key presses are swallowed while the screen is up, and finish() suppresses the exit
 * animation.
 */
package com.example.simplecalculate.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.EdgeToEdge;

import com.beizi.fusion.SplashAd;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

/**
 * AdActivity 广告Activity
 * 负责启动页广告展示
 *
 */
public class AdActivity extends AppCompatActivity {

  /** 广告容器 */
  public FrameLayout adContainer;

  /** 跳转按钮 */
  public TextView skipView;

  /** 倒计时 */
  public AdCountDownTimer countDownTimer;

  /** 广告超时时间 */
  public final int timeoutMillis = 2000;
  /** 是否显示过 */
  public boolean resumed = false;
  /**
   * Created in loadSplashAd and released in onDestroy; null before loading and after teardown.
   */
  public SplashAd splashAd;

  public boolean skipped;

  /**
   * 默认 Flag 表示没有特殊标志
   */
  public static final int DEFAULT_FLAG = 0;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ad_splash);
    adContainer = findViewById(R.id.splash_ad_container);
    skipView = findViewById(R.id.skip_view);
    // A failure while building or requesting the ad closes the splash screen, so the user is not
    // left on an empty page.
    try {
      loadSplashAd();
  } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
    skipView.setOnClickListener(new AdClickListener(this,
        1));
  }

  public final void loadSplashAd() {
    /* 创建开屏广告对象SplashAd
      参数1: 当前Activity
      参数2: 广告容器
      参数3: SlotId 广告位id
      参数4: 广告状态监听类
      参数5: 广告超时时间设置
     */
    splashAd = new SplashAd(this, null, "YOUR_SPLASH_AD_SLOT_ID",
            new AdEventListener(this), timeoutMillis);

    /*
     * 获取开屏广告的宽、高信息
     */
    float density = getResources().getDisplayMetrics().density;
    // The ad size is requested in dp: pixels divided by density, rounded by adding 0.5 before
    // truncation, with density 1 used when density is not positive. Example: 1080x2340 at density
    // 3 gives width 360 and height 780 - 88 = 692.
    int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / (density > 0 ? density : 1) + 0.5f);
    int adHeightppx = getResources().getDisplayMetrics().heightPixels;
    float density2 = getResources().getDisplayMetrics().density;
    int adHeight = (int) ((int) (adHeightppx / density2 + 0.5f) - 88f);
    // 请求广告
    splashAd.loadAd(adWidth, adHeight);       //设置期望的广告宽高,单位是dp
  }


  /**
   * 取消退出动画
   */
  @Override
  public final void finish() {
    // Passing 0 for both animations removes the exit transition after super.finish().
    super.finish();
    //设置退出动画
    overridePendingTransition(0, 0);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The resumed flag marks that the screen has already been shown. It is set true after this
    // check, and onPause clears it again.
    if (resumed) {
      if (resumed) {
        finish();
      } else {
        resumed = true;
      }
    }

    // 标记已显示过
    resumed = true;
    TextView textAd = findViewById(2131361976);
    countDownTimer = new AdCountDownTimer(this);

    countDownTimer.start();
    textAd.setOnClickListener(new AdClickListener(this,
        0));
  }

  @Override
  public final void onPause() {
    // Pausing clears both the local shown flag and the global CalculateConstants.waitingForAd
    // flag.
    super.onPause();
    resumed=false;
    // 是否正在等待广告
    CalculateConstants.waitingForAd=false;
  }

  @Override
  public final void onDestroy() {
    // The ad is cancelled before super.onDestroy, while the activity is still valid for
    // SplashAd.cancel.
    if (splashAd != null) {
      splashAd.cancel(this);
      splashAd = null;
    }
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();

      countDownTimer = null;  // 断开引用，避免内存泄漏
    }

    skipView = null;  // 断开引用，避免内存泄漏

  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // 启动页屏蔽返回键和Home键
    if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
