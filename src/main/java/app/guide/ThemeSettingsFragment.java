/*
 * Theme picker screen: a ViewPager2 of five theme names and a set of buttons edit the fragment's
 * style fields, and onPause copies those fields into CalculateConstants and saves them through
 * SettingsStore. applyPreset maps a page index to a full set of style, size, color, bold, italic,
 * shadow and weight values, with effectEnabled deciding the bold or shadow flag. onResume resets
 * the fields to the index 2 preset each time, and onDestroyView drops the pager and adapter.
 */
package app.guide;

import app.callbacks.MultiListener;
import app.listadapters.StoreAdapter;
import app.ui.widget.CheckedChangeListener;
import widget.PageChangeCallback;
import app.layout.SettingsStore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import java.util.ArrayList;

/**
 * 主题设置界面
 */
public class ThemeSettingsFragment extends Fragment {
    /**
     * pager and adapter exist only between onCreateView and onDestroyView and are null outside
     * that span.
     */
    public ViewPager2 pager;
    public StoreAdapter adapter;
    public ArrayList themeNames; // 主题列表
    public int style;
    public boolean bold; // 加粗
    public boolean italic;
    public boolean shadow; // 阴影
    public TextView titleView; // 中间预览文字
    public int size; // 字体大小
    public int color; // 字体颜色
    public int weight; // 字体类型
    public boolean nightModeOn;
    public boolean lightModeOn;
    // 预设中加粗或阴影所取的值
    public boolean effectEnabled = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Layout
        Button homeButton = view.findViewById(R.id.btn_to_home);
        Button guideButton = view.findViewById(R.id.btn_to_guide); // 跳转引导页按钮
        Button nightButton = view.findViewById(R.id.btn_night);
        Button lightButton = view.findViewById(R.id.btn_light);
        pager = view.findViewById(R.id.pager_page); // 主题切换
        TextView titleTextView = view.findViewById(R.id.title_theme);
        SwitchCompat textShadowSwitch = view.findViewById(R.id.text_shadow_switch);
        titleView = titleTextView;
        adapter = new StoreAdapter(3);
        themeNames = new ArrayList();
        themeNames.add("theme_red3");
        themeNames.add("theme_blue3");
        themeNames.add("theme_default3");
        themeNames.add("theme_cyan3");
        themeNames.add("theme_green3");
        // 更新 UI
        adapter.data = themeNames;
        adapter.notifyDataSetChanged();
        // 应用适配器
        pager.setAdapter(adapter);
        // A limit of 4 with five pages keeps every page alive from any position.
        pager.setOffscreenPageLimit(4); // 最大重用页面数
        // Starting on index 2 without animation matches the preset that onResume applies.
        pager.setCurrentItem(2, false);
        pager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.secondary = new MultiListener(5, this); // 切换指定样式
        pager.registerOnPageChangeCallback(new PageChangeCallback(2, this)); // 页面切换回调
        // Layout 操作
        guideButton.setOnClickListener(new FragmentNavClickListener(this, 0));
        homeButton.setOnClickListener(new FragmentNavClickListener(this, 1));
        nightButton.setOnClickListener(new DrawableToggleClickListener(this, nightButton, 0));
        lightButton.setOnClickListener(new DrawableToggleClickListener(this, lightButton, 1));
        textShadowSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
        // 返回
        return view;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be collected while the
        // fragment itself may live on.
        pager = null;
        adapter = null;
    }
    /**
     * Looks up a title string resource by preset index and shows it in the preview text.
     */
    public final void showTitle(int var) {
        if (var >= 0 && var <= 5) {
            int[] array = {2132017877, 2132017334, 2132018032, 2132017438, 2132017570};
            getString(array[var]);
            this.titleView.setText(array[var]);
        }
    }
    /**
     * Indices 0, 1, 3 and 4 set an italic style whose bold flag follows effectEnabled and whose
     * shadow is off. Index 2, and any index outside 0 to 4, falls through to the default preset
     * below, which is not bold, is shadowed when effectEnabled is set, and leaves italic as it
     * was; for example, applyPreset(7) shows title 2.
     */
    public final void applyPreset(int tint) {
        switch (tint) {
            case 0:
                this.showTitle(0);
                this.style = 2;
                this.size = 5;
                this.color = -1566182;
                this.bold = this.effectEnabled;
                this.weight = 1;
                this.shadow = false;
                this.italic = true;
                return;
            case 1:
                this.showTitle(1);
                this.style = 2;
                this.size = 0;
                this.color = -14057479;
                this.bold = this.effectEnabled;
                this.weight = 1;
                this.shadow = false;
                this.italic = true;
                return;
            case 2:
                break;
            case 3:
                this.showTitle(3);
                this.style = 2;
                this.size = 6;
                this.color = -16728876;
                this.bold = this.effectEnabled;
                this.weight = 1;
                this.shadow = false;
                this.italic = true;
                return;
            case 4:
                this.showTitle(4);
                this.style = 2;
                this.size = 2;
                this.color = -13451984;
                this.bold = this.effectEnabled;
                this.weight = 1;
                this.shadow = false;
                this.italic = true;
                return;
            default:
                break;
        }
        this.showTitle(2);
        this.style = 2;
        this.size = 9;
        this.color = -1211853;
        this.bold = false;
        this.weight = 1;
        this.shadow = this.effectEnabled;
    }
    @Override
    public final void onPause() {
        super.onPause();
        // 保存当前选择
        CalculateConstants.themeStyle = this.style;
        CalculateConstants.themeBold = this.bold;
        CalculateConstants.themeItalic = this.italic;
        CalculateConstants.themeType = this.size;
        CalculateConstants.customColor = this.color;
        CalculateConstants.themeWeight = this.weight;
        CalculateConstants.nightModeOn = this.nightModeOn;
        CalculateConstants.lightModeOn = this.lightModeOn;
        CalculateConstants.themeShadow = this.shadow;
        SettingsStore.save(0, 1, this.requireActivity());
    }
    @Override
    public final void onResume() {
        super.onResume();
        // 默认主题更改
        int index = 2;
        this.showTitle(index);
        this.style = 2;
        this.size = 9;
        this.color = -1211853;
        this.bold = false;
        this.weight = 1;
        this.shadow = this.effectEnabled;
    }
    public final void goHome() {
        Intent intent = new Intent(requireActivity(), MainHomeActivity.class);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so going back from
        // home does not return here.
        requireActivity().finish(); // 结束当前 Activity
    }
}
