/*
 * A four-tab home bar where the second tab is an image button with a badge layout over it and the
 * other tabs are text buttons. The constructor inflates the layout, narrows it on wide tablet
 * screens, wires every control to onClick and selects page 0. A click greys the current tab, asks
 * the host MainHomeActivity to navigate its NavController to the tab's index, then highlights the
 * new tab through setCurrentPage, which keeps currentPage in step with the highlight. Selection
 * here recolours text and tints rather than swapping icons.
 */
package com.example.simplecalculate.widget;

import app.transition.ColorPickCallback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Process;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import listeners.NavSelectListener;

import app.layout.DeviceUiUtils;

public class HomeNavigationBar extends LinearLayout implements View.OnClickListener {
    public final int[] selectedIcons = {R.drawable.main_nav_pie_charts, R.drawable.main_nav_books, R.drawable.main_nav_plans, R.drawable.main_nav_mine};
    public int[] normalIcons = {R.drawable.main_nav_pie_charts, R.drawable.main_nav_books, R.drawable.main_nav_plans, R.drawable.main_nav_mine};
    /**
     * Applied as text color to the text tabs and as an SRC_IN tint to the image tab when selected.
     */
    public int selectColor = Color.parseColor("#FA6B21");
    public int unSelectColor = Color.parseColor("#999999");
    public int currentPage = 0;

    public final Button firstTab;
    public final ImageButton secondTab;
    public final Button thirdTab;
    public final Button fourthTab;
    public final View bottomMarginView;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    /**
     * Holds the tab row; the constructor may cap its width on tablets.
     */
    public final LinearLayout contentLayout;

    public NavSelectListener listener;

    public HomeNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View customLayout = LayoutInflater.from(context).inflate(R.layout.main_home_nav_bar, this);
        firstTab = customLayout.findViewById(R.id.first_tab);
        secondTab = customLayout.findViewById(R.id.second_tab);
        thirdTab = customLayout.findViewById(R.id.third_tab);
        fourthTab = customLayout.findViewById(R.id.fourth_tab);
        bottomMarginView = customLayout.findViewById(R.id.bottom_margin);
        contentLayout = customLayout.findViewById(R.id.content_layout);

        // On a tablet whose screen is wider than 500 converted by dimensionToPx, the row gets
        // exactly that width; narrower screens and phones keep the inflated width.
        if (DeviceUiUtils.isTablet(context)) {
            int maxWidth = DeviceUiUtils.dimensionToPx(context, 500);
            int currentWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (currentWidth > maxWidth) {
                contentLayout.getLayoutParams().width = DeviceUiUtils.dimensionToPx(context, 500);
            }
        }

        firstLabel = customLayout.findViewById(R.id.tv_first);
        secondLabel = customLayout.findViewById(R.id.tv_second);
        ConstraintLayout badgeLayout = customLayout.findViewById(R.id.cl_badge);
        // 仅在64位系统上显示
        badgeLayout.setVisibility(Process.is64Bit() ? View.VISIBLE : View.GONE);
        thirdLabel = customLayout.findViewById(R.id.tv_third);
        fourthLabel = customLayout.findViewById(R.id.tv_fourth);

        setWillNotDraw(false);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        // The badge routes to page 1 like the second tab, since onClick matches both ids.
        badgeLayout.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);

        firstTab.setTextColor(unSelectColor);
        // SRC_IN keeps the image tab's shape and replaces its colours with the given one.
        secondTab.setColorFilter(unSelectColor, PorterDuff.Mode.SRC_IN);
        secondLabel.setTextColor(unSelectColor);
        thirdTab.setTextColor(unSelectColor);
        fourthTab.setTextColor(unSelectColor);
        setCurrentPage(0);
    }

    /**
     * Reverts one tab and its label to unSelectColor; an index outside 0 to 3 changes nothing.
     */
    private void setUnSelect(int index) {
        switch (index) {
            case 0:
                firstTab.setTextColor(unSelectColor);
                firstLabel.setTextColor(unSelectColor);
                break;
            case 1:
                secondTab.setColorFilter(unSelectColor, PorterDuff.Mode.SRC_IN);
                secondLabel.setTextColor(unSelectColor);
                break;
            case 2:
                thirdTab.setTextColor(unSelectColor);
                thirdLabel.setTextColor(unSelectColor);
                break;
            case 3:
                fourthTab.setTextColor(unSelectColor);
                fourthLabel.setTextColor(unSelectColor);
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // Each branch greys the old tab, navigates, then highlights. The listener must be a
        // ColorPickCallback whose host is a MainHomeActivity and whose extra is a NavController,
        // or the casts throw ClassCastException; without a listener only the highlight changes.
        if (view.getId() == R.id.first_tab) {
            setUnSelect(currentPage);

            if (listener != null) {
                int id = view.getId();
                ColorPickCallback callback = (ColorPickCallback) listener;
                ((MainHomeActivity) callback.host).navigateToPage((NavController) callback.extra, 0);
            }

            setCurrentPage(0);
        } else if (view.getId() == R.id.cl_badge || view.getId() == R.id.second_tab) {
            setUnSelect(currentPage);

            if (listener != null) {
                int id = view.getId();
                ColorPickCallback callback = (ColorPickCallback) listener;
                ((MainHomeActivity) callback.host).navigateToPage((NavController) callback.extra, 1);
            }

            setCurrentPage(1);
        } else if (view.getId() == R.id.third_tab) {
            setUnSelect(currentPage);
            if (listener != null) {
                int id = view.getId();
                ColorPickCallback callback = (ColorPickCallback) listener;
                ((MainHomeActivity) callback.host).navigateToPage((NavController) callback.extra, 2);
            }
            setCurrentPage(2);
        } else if (view.getId() == R.id.fourth_tab) {
            setUnSelect(currentPage);
            if (listener != null) {
                int id = view.getId();
                ColorPickCallback callback = (ColorPickCallback) listener;
                ((MainHomeActivity) callback.host).navigateToPage((NavController) callback.extra, 3);
            }
            setCurrentPage(3);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // 设置底部预留边距
    public void setNavBottomMargin(int height) {
        // Non-positive heights leave the spacer's earlier margin unchanged.
        if (height > 0) {
            DeviceUiUtils.setBottomMargin(bottomMarginView, height);
        }
    }

    // 启用当前页
    public void setCurrentPage(int index) {
        // Unselecting the stored page before overwriting it keeps one tab highlighted; e.g. from
        // page 3, setCurrentPage(0) greys the fourth tab and label and colours the first. An index
        // outside 0 to 3 is stored but lights nothing.
        setUnSelect(currentPage);
        currentPage = index;

        if (index == 0) {
            firstTab.setTextColor(selectColor);
            firstLabel.setTextColor(selectColor);
        } else if (index == 1) {
            secondTab.setColorFilter(selectColor, PorterDuff.Mode.SRC_IN);
            secondLabel.setTextColor(selectColor);
        } else if (index == 2) {
            thirdTab.setTextColor(selectColor);
            thirdLabel.setTextColor(selectColor);
        } else if (index == 3) {
            fourthTab.setTextColor(selectColor);
            fourthLabel.setTextColor(selectColor);
        }
    }

    public void setNormalIcon(int[] normalIcon) {
        this.normalIcons = normalIcon;
    }

    /**
     * onClick casts this listener to ColorPickCallback on every click.
     */
    public void setOnListener(NavSelectListener tabSelectListener) {
        this.listener = tabSelectListener;
    }

    /**
     * Writes the number into the second tab's label at 12sp and makes the image tab visible; which
     * tab is selected does not change.
     */
    public void setTv_second(int num) {
        secondLabel.setText(String.valueOf(num));

        secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        secondTab.setVisibility(View.VISIBLE);
    }
}
