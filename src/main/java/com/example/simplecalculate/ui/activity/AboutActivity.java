/*
 * Shows the about screen: the app version, rating and comment buttons, a privacy button, an in-app
 * purchase button, and a line of text with one or two tappable agreement links. onCreate reads the
 * theme from CalculateConstants, registers a theme-update receiver and builds the link spans.
 * onResume applies insets, bar colours and the theme from those stored fields. onDestroy
 * unregisters the receiver registered in onCreate, so the two calls must stay paired.
 * openPrivacyPolicy is static and opens WebActivity with a title and a URL picked by package name
 * and locale.
 */
package com.example.simplecalculate.ui.activity;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import app.ui.compat.CompatHelper;
import widgets.InsetsApplier;

import java.util.WeakHashMap;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

/**
 * AboutActivity 关于应用界面
 * <p>
 * 显示应用信息、版本信息和隐私政策
 *
 */
public class AboutActivity extends AppCompatActivity {

  /**
   * 文本内容
   */
  public TextView linkText;

  /**
   * 隐私政策
   */
  public Button buttonPrivacy;

  /**
   * 更换主题的 广播
   */
  public UpdateReceiver updateReceiver;

  /**
   * 主题
   */
  public int themeType;
  /**
   * 主题2
   */
  public int themeColor;

  /**
   * 默认 Flag 表示没有特殊标志
   */
  public static final int DEFAULT_FLAG = 0;


  /**
   * Keeps only the night bits of uiMode and maps them to AppCompat local night modes: 1 is
   * MODE_NIGHT_NO and 2 is MODE_NIGHT_YES. Any other value, such as UI_MODE_NIGHT_UNDEFINED,
   * leaves the mode as it was. recreate() runs in every case, so the layout is rebuilt with the
   * new resources.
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
    // 适配平板
    if (!DeviceUiUtils.isTablet(this)) {
      // The orientation is locked before super.onCreate, so phones never lay this screen out in
      // landscape; tablets keep free rotation.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);

    // 判断是否为浅色模式
    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_NO) {
      // 浅色状态栏

      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // The theme is copied once from the static CalculateConstants values, and onResume reuses
    // these copies. A later change to the constants shows here only after the activity is created
    // again.
    themeType = CalculateConstants.themeType;
    themeColor = CalculateConstants.customColor;

    // 注册广播
    updateReceiver = new UpdateReceiver();
    IntentFilter intentFilter = new IntentFilter("com.example.simplecalculate.UPDATE_BROADCAST");
    // From API 33 (TIRAMISU) onward, registration goes through CompatHelper; older versions use
    // the plain registerReceiver overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      CompatHelper.registerReceiverCompat(this, updateReceiver, intentFilter);
    } else {
      registerReceiver(updateReceiver, intentFilter);
    }
    Button buttonRateStar = findViewById(R.id.btn_rate_star);
    Button buttonRateComment = findViewById(R.id.btn_rate_comment);
    ImageButton buttonBack = findViewById(R.id.button_back);
    buttonPrivacy = findViewById(R.id.button_about_privacy);
    TextView textViewPackageVersion = findViewById(R.id.text_view_about_package_version);
    linkText = findViewById(R.id.link_text);

    textViewPackageVersion.setText(getString(R.string.me_about_software_version)
        + DeviceUiUtils.getAppVersionName(this));
    // 关于返回按钮动画
    AboutClickListener aboutClickListener = new AboutClickListener(this, 2);
    buttonBack.setOnClickListener(aboutClickListener);

    // 给卡片设置点击事件 去评分
    AboutClickListener aboutClickListener2 = new AboutClickListener(this, 0);
    buttonRateStar.setOnClickListener(aboutClickListener2);

    // 去写评论
    AboutClickListener aboutClickListener3 = new AboutClickListener(this, 1);
    buttonRateComment.setOnClickListener(aboutClickListener3);

    // 第二个链接的起始位置
    int i = 7;
    // 第一个链接在中文环境下的结束位置
    int firstSpanEnd;

    // The link offsets below are hard-coded character positions into the chosen string resource.
    // Each string must be at least as long as the largest end offset used for its locale, or
    // setSpan throws IndexOutOfBoundsException.
    String userAgreementString;
    // 点击用户协议
    if (getApplicationContext().getPackageName().equals("com.acme.simplecalculate")) {
      userAgreementString = getString(R.string.about_software_service_agreement);
      if (!DeviceUiUtils.isChineseLocale(this)) {
        // Under the package name compared here, the second link starts at index 7 in Chinese and
        // at index 19 in other locales. Example: Chinese gives a first link over [0,6) and a
        // second over [7,13); English gives [0,14) and [19,33).
        i = 19;
      }
      firstSpanEnd = 6;
    } else {

      userAgreementString = getString(R.string.about_software_privacy_full);
      // For any other package only one link is made. In a Chinese locale it covers [0,11); in
      // other locales it covers [0,14), because the locale check below uses 14 in place of
      // firstSpanEnd.
      firstSpanEnd = 11;
    }
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.append(userAgreementString);

    // 设置开头的文字为可点击的
    spannableStringBuilder.setSpan(new AboutLinkSpan(this, 0), 0,
        DeviceUiUtils.isChineseLocale(this)
            ? firstSpanEnd : 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // 设置后面的文字为可点击的
    if (getApplicationContext().getPackageName()
        .equals("com.acme.simplecalculate")) {
      spannableStringBuilder.setSpan(new AboutLinkSpan(this, 1), i // 开始位置
          , (DeviceUiUtils.isChineseLocale(this)
              ? 6 : 14) + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // LinkMovementMethod lets clickable spans in the text receive taps; with the plain movement
    // method the span ranges would not react.
    linkText.setMovementMethod(LinkMovementMethod.getInstance());
    linkText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);


    // 点击隐私协议
    buttonPrivacy.setOnClickListener(new AboutClickListener(this, 3));

    // 内购
    Button buttonIap = findViewById(R.id.btn_iap);
    buttonIap.setOnClickListener(new AboutClickListener(this, 4));
  }

  @Override
  public final void onDestroy() {
    unregisterReceiver(updateReceiver);
    super.onDestroy();

  }

  @Override
  public final void onResume() {
    super.onResume();
    View card = findViewById(R.id.card);
    View decorView = getWindow().getDecorView().getRootView();

    // The insets listener is set on the root decor view and applies insets to the card; 21 selects
    // the InsetsApplier mode.
    InsetsApplier insetsApplier = new InsetsApplier(card, 21);
    ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsApplier);
    DeviceUiUtils.setStatusBarColor(this, getColor(R.color.white));
    DeviceUiUtils.setNavigationBarColor(this, R.color.white);
    // The privacy button shows only in a Chinese locale. This check runs on every resume, so it
    // follows a locale change.
    if (DeviceUiUtils.isChineseLocale(this)) {
      buttonPrivacy.setVisibility(View.VISIBLE);
    } else {
      buttonPrivacy.setVisibility(View.GONE);
    }
    // 设置主题样式
    AppUtils.resolveColor(themeType, themeColor, this);
  }

  /**
   * 打开隐私政策页面
   *
   */
  public static void openPrivacyPolicy(AboutActivity activity) {
    // The URL choice has three cases. Under the compared package name, a fixed web page is used.
    // Otherwise a Chinese locale reads the encrypted property "parameter8", and other locales use
    // the bundled English asset. url2 is worked out before the package check, so the encrypted
    // read also runs when the fixed page wins.
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra("title",
        activity.getString(R.string.about_software_privacy_full));

    String url2 = DeviceUiUtils.isChineseLocale(activity.getApplication())?
        DeviceUiUtils.readEncryptedProperty(activity, "parameter8"):
         "file:///android_asset/privacyPolicyEN.html";

    if (activity.getApplicationContext().getPackageName().equals("com.acme.simplecalculate")){
      intent.putExtra("url","http://simple-calc.example/privacy/index.html");
    }
    else {
      intent.putExtra("url",
          url2);
    }
    activity.startActivity(intent);
  }
}
