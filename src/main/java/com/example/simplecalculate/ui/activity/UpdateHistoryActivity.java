/*
 * Shows a fixed, newest-first list of release notes on a timeline step view and styles that view
 * from the app's theme settings. onCreate snapshots the theme type and custom colour into fields,
 * registers insets handling and a back-button handler, fills the steps and sets the adapter's line
 * style, width and colour. onResume re-registers insets on the root view, colours the system bars
 * and gives the adapter its normal, selected and completed step drawables, tinting the selected
 * one with a colour resolved from the snapshot. onConfigurationChanged mirrors the night setting
 * and recreates the activity, and onDestroy drops the view reference.
 */
package com.example.simplecalculate.ui.activity;

import com.joketng.timelinestepview.adapter.TimelineStepAdapter;
import app.binding.ItemBinder;
import app.callbacks.ClickHandler;
import app.util.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;
import widgets.InsetsApplier;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import androidx.activity.EdgeToEdge;
import app.timeline.TimelineItem;
import app.transition.MultiCallback;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import androidx.core.view.ViewCompat;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.joketng.timelinestepview.view.TimeLineStepView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class UpdateHistoryActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy; onResume reads its adapter, which relies on
     * onResume running only between those two calls.
     */
    public TimeLineStepView timeLineStepView;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Copied from CalculateConstants in onCreate and read in onResume, so a theme change made
     * while this instance is alive shows only after the activity is recreated.
     */
    public int themeStyle;
    public int themeAccent;

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any night value other than yes or no leaves the local mode untouched, and recreate()
        // runs regardless.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled after super.onCreate and before the layout is inflated.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_update_history);
        themeStyle = CalculateConstants.themeType;
        themeAccent = CalculateConstants.customColor;
        int currentNightMode = getResources().getConfiguration().uiMode;
        View f_pager = findViewById(R.id.f_pager);
        // A view keeps a single insets listener, so this replaces any listener already set on the
        // pager.
        MultiCallback insetsCallback = new MultiCallback(20);
        ViewCompat.setOnApplyWindowInsetsListener(f_pager, insetsCallback);
        ((Button) findViewById(R.id.ivBack)).setOnClickListener(new ClickHandler(13, this));
        // The cast requires the layout's timeLineStepView element to be a TimeLineStepView; any
        // other view type throws ClassCastException here.
        timeLineStepView = (TimeLineStepView) findViewById(R.id.timeLineStepView);
        List<TimelineItem> timelineItems = new ArrayList<>();
        // Entries are added newest first, and the list's order is the order handed to setSteps.
        // Each entry holds a year, a month-day, a version label and description text, with
        // multiple points separated by newlines.
        timelineItems.add(new TimelineItem("2025", "10-10", "V2.05","1.优化函数功能\n2.支持python代码生成gui操作界面\n3.完善主题"));
        timelineItems.add(new TimelineItem("2025", "08-18", "V2.02","新增函数功能，支持高阶数学计算，函数绘图"));
        timelineItems.add(new TimelineItem("2025", "08-05", "V2.00","新增底部导航栏，APP采用新布局"));
        timelineItems.add(new TimelineItem("2025", "05-16", "V1.68","优化设置选择图标，设置新增意见反馈"));
        timelineItems.add(new TimelineItem("2025", "05-03", "V1.67","修复启动出现闪退异常退出问题"));
        timelineItems.add(new TimelineItem("2025", "04-20", "V1.65","新增手写识别模块，支持手写数字计算功能"));
        timelineItems.add(new TimelineItem("2024", "11-19", "V1.64","将顶部菜单图标优化为圆角矩形"));
        timelineItems.add(new TimelineItem("2024", "08-08", "V1.60","新增主界面字体大小设置功能"));
        timelineItems.add(new TimelineItem("2024", "05-26", "V1.58","1.优化倒计时功能\n2.适配平板支持"));
        timelineItems.add(new TimelineItem("2024", "05-18", "V1.57","1.新增密度，压强转换功能"));
        timelineItems.add(new TimelineItem("2024", "05-01", "V1.56","1.账本新增重置清空功能\n2.新增配速计算\n3.电阻计算功能"));
        timelineItems.add(new TimelineItem("2024", "04-01", "V1.54","1.添加Android 14支持\n2.适配全面屏手势操作"));
        timelineItems.add(new TimelineItem("2024", "02-25", "V1.53","将顶部菜单左滑菜单界面，全部移到更多菜单中查看"));
        timelineItems.add(new TimelineItem("2024", "02-03", "V1.52","账本新增汇总页面查看收支详情"));
        timelineItems.add(new TimelineItem("2023", "10-29", "V1.47","添加新功能请求反馈"));
        timelineItems.add(new TimelineItem("2023", "10-21", "V1.46","增加菜单编辑隐藏功能"));
        timelineItems.add(new TimelineItem("2023", "10-15", "V1.45","新增位置坐标计算功能"));
        timelineItems.add(new TimelineItem("2023", "10-04", "V1.44","1.添加顶部菜单搜索功能 \n2.顶部菜单图标可以自由拖拽功能"));
        timelineItems.add(new TimelineItem("2023", "09-02", "V1.43","添加Android 13支持，修复若干问题"));
        timelineItems.add(new TimelineItem("2023", "08-20", "V1.42","1.主界面当有颜色填充时，添加水波效果动画功能\n2.新增BMI体重计算功能\n3.新增存储器按键功能"));
        timelineItems.add(new TimelineItem("2023", "06-24", "V1.41","更换顶部菜单的图标为彩色"));
        timelineItems.add(new TimelineItem("2023", "06-19", "V1.40","1.添加更多功能列表\n2.添加贷款计算和个税计算"));
        timelineItems.add(new TimelineItem("2023", "06-11", "V1.39","1.优化顶部菜单背景颜色\n2.默认高度改为中等显示历史"));
        timelineItems.add(new TimelineItem("2023", "04-02", "V1.38","优化键盘界面，添加高斯模糊和图片背景"));
        timelineItems.add(new TimelineItem("2023", "03-11", "V1.36","添加分数计算器显示功能"));
        timelineItems.add(new TimelineItem("2023", "03-06", "V1.35","添加亲戚计算功能"));
        timelineItems.add(new TimelineItem("2022", "12-19", "V1.34", "添加Android 12支持，修复闪退问题"));
        timelineItems.add(new TimelineItem("2021", "12-25", "V1.31", "添加多语言功能 完善英文翻译"));
        timelineItems.add(new TimelineItem("2021", "12-07", "V1.30", "添加更多日期倒计时功能"));
        timelineItems.add(new TimelineItem("2021", "10-02", "V1.23", "添加热能转换，统计运算，意见反馈，账本忘记密码等等功能"));
        timelineItems.add(new TimelineItem("2021", "09-05", "V1.22", "添加历史记录弹窗二次计算功能"));
        timelineItems.add(new TimelineItem("2021", "08-31", "V1.15", "新增账本功能"));
        timelineItems.add(new TimelineItem("2020", "11-18", "V1.15", "添加小数保留位数设置，按键震动和语音播报功能"));
        timelineItems.add(new TimelineItem("2020", "10-31", "V1.14", "新增主题模式设置功能"));
        timelineItems.add(new TimelineItem("2020", "10-25", "V1.13", "新增时间单位转换，重量单位转换，设置界面，位运算按钮入口等等"));
        timelineItems.add(new TimelineItem("2020", "10-22", "V1.12", "新增历史记录长按，弹窗，复制和删除功能"));
        timelineItems.add(new TimelineItem("2020", "08-08", "V1.09", "1.添加下拉菜单界面\n2.添加日期计算，面积，速度，温度，长度转换功能"));
        timelineItems.add(new TimelineItem("2020", "04-26", "V1.07", "超长结果插入分隔符功能，指数运算修复指数为小数计算结果，优化退格键功能"));
        timelineItems.add(new TimelineItem("2020", "04-10", "V1.06", "三角运算增加角度制 "));
        timelineItems.add(new TimelineItem("2020", "02-23", "V1.05", "新增与或非位运算功能"));
        timelineItems.add(new TimelineItem("2020", "02-07", "V1.04", "1.主题新增夜间模式，新增大写金额装换\n2.二，八，十六进制与十进制互相转换\n3.支持32/64位有符号数"));
        timelineItems.add(new TimelineItem("2020", "02-06", "V1.03", "新增科学计算器功能"));
        timelineItems.add(new TimelineItem("2020", "01-30", "V1.02", "新增历史记录编辑功能"));
        timelineItems.add(new TimelineItem("2019", "09-08", "V1.01", "添加历史记录功能"));
        timelineItems.add(new TimelineItem("2019", "06-23", "V1.0", "基本计算功能"));

        // The binder is built over the same list instance that is passed as the steps, so both see
        // identical items in identical order; adding to one after this call also adds to the
        // other.
        timeLineStepView.setSteps(timelineItems, new ItemBinder(timelineItems));
        CollectionUtils.validate(3, "type");
        // The adapter is a late-initialised property of the step view
        TimelineStepAdapter adapter = timeLineStepView.timeLineStepAdapter;
        // Every read of the adapter is checked again. When it is null, an
        // UninitializedPropertyAccessException naming the field ends onCreate.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        adapter.lineStyle = 3;
        // The line width is the helper's pixel value for 2 dp on this display, so it follows
        // screen density.
        int lineWidth = DeviceUiUtils.dpToPx(this, 2.0f);
        TimelineStepAdapter adapter2 = timeLineStepView.timeLineStepAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        adapter2.lineWidth = lineWidth;
        // The connecting line uses the base_gray colour resource, resolved against this activity's
        // current theme.
        int colorInt = getColor(R.color.base_gray);
        TimelineStepAdapter adapter3 = timeLineStepView.timeLineStepAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        adapter3.color = colorInt;
        getColor(R.color.base_gray);
        if (timeLineStepView.timeLineStepAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing the field lets the view tree go with the destroyed activity; onResume is not
        // called again on a destroyed instance, so nothing reads the null.
        timeLineStepView = null;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // The listener is registered on every resume; because a view holds one insets listener,
        // each registration replaces the previous one instead of stacking.
        View bottomview = findViewById(R.id.bottomview);
        View decorView = getWindow().getDecorView();
        View rootView = decorView.getRootView();
        InsetsApplier insetsApplier = new InsetsApplier(bottomview, 23);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        // The status bar call gets a resolved colour int while the navigation bar call gets the
        // resource id itself; keep each argument in its present form when changing either call.
        DeviceUiUtils.setStatusBarColor(this, getColor(R.color.top));
        DeviceUiUtils.setNavigationBarColor(this, R.color.top);

        // A result of 0 is treated below as "no colour" and selects the fallback.
        int contrastColor = AppUtils.resolveColor(themeStyle, themeAccent, this);
        // Fresh drawables are loaded on each resume, so the tint follows the snapshot colours
        // every time the screen returns.
        Drawable drawableCurrent = getDrawable(R.drawable.st_block_select);
        Drawable drawableOld = getDrawable(R.drawable.st_block_unselect);
        // If either drawable fails to load, the method returns before touching the adapter, which
        // keeps whatever drawables it already had; the insets and bar colours above are already
        // applied.
        if (drawableCurrent == null || drawableOld == null) return;
        // For example, if resolveColor returns 0, the selected drawable is tinted with
        // colorBackground; any other value, such as an opaque blue, is used as the tint directly.
        drawableCurrent.setTint(contrastColor == 0 ? getColor(R.color.colorBackground) : contrastColor);

        final TimeLineStepView ins = timeLineStepView;
        TimelineStepAdapter adapter = ins.timeLineStepAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        // Normal and completed steps share the same untinted drawable object; only the selected
        // step uses the tinted one.
        adapter.normalDrawable = drawableOld;
        if (ins.timeLineStepAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        TimelineStepAdapter adapter2 = ins.timeLineStepAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        adapter2.selectedDrawable = drawableCurrent;
        TimelineStepAdapter adapter3 = ins.timeLineStepAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLineStepAdapter");
            throw null;
        }
        adapter3.completedDrawable = drawableOld;
    }
}
