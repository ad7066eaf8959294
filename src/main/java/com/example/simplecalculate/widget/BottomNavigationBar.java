/*
 * A four-tab bottom bar with a central add button. The constructor inflates the layout into this
 * view, wires every button to the single onClick, and shows the first tab as selected. A tab click
 * greys the current tab, asks the listener, cast to TaskHandler, to navigate to that tab's index,
 * then highlights the new tab through setCurrentPage, which keeps currentPage in step with the
 * colored tab. Icons come from two index-keyed arrays, selected and normal, tinted by setTabIcon
 * with selectColor or unSelectColor. The add button instead opens an AccountEditFragment dialog
 * filled from the host activity's view model.
 */
package com.example.simplecalculate.widget;

import app.callbacks.MultiListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.TaskHandler;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.ui.account.AccountEditFragment;
import com.example.simplecalculate.ui.activity.AccountsActivity;

import listeners.TabSelectListener;

import app.layout.DeviceUiUtils;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {
    // Tab视图的选中图标
    public final int[] selectedIcons = {R.drawable.statistics_selected, R.drawable.book_selected, R.drawable.plan, R.drawable.mine_selected};
    // Tab视图的未选中图标
    public int[] normalIcons = {R.drawable.statistics, R.drawable.accounts, R.drawable.plan_unselect, R.drawable.mine};
    /**
     * Highlight color for the selected tab's icon tint and label, and the tint of the add button;
     * changed through setSelectColor.
     */
    public int selectColor = Color.parseColor("#FA6B21");
    /**
     * Grey for idle tabs; setUnSelectColor only stores it, so it shows as tabs are next unselected
     * or repainted.
     */
    public int unSelectColor = Color.parseColor("#999999");
    // 当前Tab页索引
    public int currentPage = 0;

    /**
     * Tabs are indexed 0 to 3 in this order, and that index picks the entries in selectedIcons and
     * normalIcons and the matching label.
     */
    public final Button firstTab;
    public final Button secondTab;
    public final Button thirdTab;
    public final Button fourthTab;
    /**
     * The central add button (id second_ib) is not a tab and never changes currentPage.
     */
    public final ImageButton accountButton;
    public final View bottomMarginView;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    // 事件回调接口
    public TabSelectListener listener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout as children, so each id below must exist
        // there or the field is null and the listener wiring throws.
        View customLayout = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_bar, this);
        firstTab = customLayout.findViewById(R.id.first_tab);
        secondTab = customLayout.findViewById(R.id.second_tab);
        accountButton = customLayout.findViewById(R.id.second_ib);
        thirdTab = customLayout.findViewById(R.id.third_tab);
        fourthTab = customLayout.findViewById(R.id.fourth_tab);
        bottomMarginView = customLayout.findViewById(R.id.bottom_margin);

        firstLabel = customLayout.findViewById(R.id.tv_first);
        secondLabel = customLayout.findViewById(R.id.tv_second);
        thirdLabel = customLayout.findViewById(R.id.tv_third);
        fourthLabel = customLayout.findViewById(R.id.tv_fourth);

        // Clears the will-not-draw flag a ViewGroup sets by default, so onDraw is called.
        setWillNotDraw(false);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        accountButton.setOnClickListener(this);

        // refreshColors paints the first tab's normal icon in selectColor, then setCurrentPage(0)
        // greys index 0 and repaints it with selectedIcons[0], so the bar starts on page 0 with
        // the selected artwork.
        refreshColors();
        setCurrentPage(0);
    }

    /**
     * Reverts one tab to its normal icon and grey label; an index outside 0 to 3 matches no case
     * and changes nothing.
     */
    private void setUnSelect(int index) {
        switch (index) {
            case 0:
                setTabIcon(firstTab, normalIcons[0], false);
                firstLabel.setTextColor(unSelectColor);
                break;
            case 1:
                setTabIcon(secondTab, normalIcons[1], false);
                secondLabel.setTextColor(unSelectColor);
                break;
            case 2:
                setTabIcon(thirdTab, normalIcons[2], false);
                thirdLabel.setTextColor(unSelectColor);
                break;
            case 3:
                setTabIcon(fourthTab, normalIcons[3], false);
                fourthLabel.setTextColor(unSelectColor);
                break;
        }
    }

    /**
     * Repaints all four labels and icons from normalIcons, colouring only the first tab, and tints
     * the add button; it does not read currentPage.
     */
    public final void refreshColors() {
        firstLabel.setTextColor(selectColor);
        secondLabel.setTextColor(unSelectColor);
        thirdLabel.setTextColor(unSelectColor);
        fourthLabel.setTextColor(unSelectColor);

        setTabIcon(firstTab, normalIcons[0], true);
        setTabIcon(secondTab, normalIcons[1], false);
        setTabIcon(thirdTab, normalIcons[2], false);
        setTabIcon(fourthTab, normalIcons[3], false);

        accountButton.setImageTintList(ColorStateList.valueOf(selectColor));
    }

    /**
     * Loads a new drawable on each call, tints it, and sets it as the button's top compound
     * drawable at its intrinsic size; if loading yields null the button keeps its current icon.
     */
    public final void setTabIcon(Button tab, int drawableResId, boolean isSelected) {
        Drawable drawable = getContext().getDrawable(drawableResId);
        if (drawable != null) {
            drawable.setTint(isSelected ? selectColor : unSelectColor);
            tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    public final void onClick(View v) {
        // Each tab branch keeps the same order: grey the old tab, let the listener navigate, then
        // select the new tab. The listener must be a TaskHandler or the cast throws
        // ClassCastException; without a listener only the highlight moves.
        if (v.getId() == R.id.first_tab) {
            setUnSelect(currentPage);

            if (listener != null) {
                int id = v.getId();
                ((TaskHandler) listener).navigateTo(0);
            }

            setCurrentPage(0);
        } else if (v.getId() == R.id.second_tab) {
            setUnSelect(currentPage);

            if (listener != null) {
                int id = v.getId();
                ((TaskHandler) listener).navigateTo(1);
            }

            setCurrentPage(1);
        } else if (v.getId() == R.id.third_tab) {
            setUnSelect(currentPage);
            if (listener != null) {
                int id = v.getId();
                ((TaskHandler) listener).navigateTo(2);
            }
            setCurrentPage(2);
        } else if (v.getId() == R.id.fourth_tab) {
            setUnSelect(currentPage);
            if (listener != null) {
                int id = v.getId();
                ((TaskHandler) listener).navigateTo(3);
            }
            setCurrentPage(3);
        } else if (v.getId() == R.id.second_ib) {
            // Needs the listener to be a TaskHandler whose target is an AccountsActivity, and the
            // config LiveData must already hold a value, since getValue() is dereferenced four
            // times.
            if (listener != null) {
                // 打开记账弹窗，并传入当前配置
                AccountsActivity activity = (AccountsActivity) ((TaskHandler) listener).target;
                AccountEditFragment dialog = new AccountEditFragment();
                // The bundle holds the unit type and four config values as primitives read at
                // click time, so later config changes do not reach an open dialog.
                Bundle bundle = new Bundle();
                bundle.putInt("unitType", activity.viewModel.getAccountUnit2());
                bundle.putInt("accountType", ((ConfigData) activity.viewModel.getConfigLiveData().getValue()).getAccountType1());
                bundle.putBoolean("accountTag", ((ConfigData) activity.viewModel.getConfigLiveData().getValue()).isAccountTag());
                bundle.putInt("incomeColorIndex", ((ConfigData) activity.viewModel.getConfigLiveData().getValue()).getAccountIncomeColorIndex());
                bundle.putInt("expenseColorIndex", ((ConfigData) activity.viewModel.getConfigLiveData().getValue()).getAccountExpenseColorIndex());
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), "account_dialog");
                dialog.timePicker = new MultiListener(10, activity);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // 设置底部边距
    public void setBottomMargin(int height) {
        // Zero or negative heights are ignored, leaving any earlier margin on the spacer view.
        if (height > 0) {
            DeviceUiUtils.setBottomMargin(bottomMarginView, height);
        }
    }

    /**
     * Greys the tab at the old currentPage before storing the new index, so one tab stays
     * highlighted; e.g. from page 2, setCurrentPage(1) reverts index 2 to normalIcons[2] and gives
     * index 1 selectedIcons[1]. An index outside 0 to 3 is stored but highlights nothing.
     */
    public void setCurrentPage(int index) {
        setUnSelect(currentPage);
        currentPage = index;

        if (index == 0) {
            setTabIcon(firstTab, selectedIcons[index], true);
            firstLabel.setTextColor(selectColor);
        } else if (index == 1) {
            setTabIcon(secondTab, selectedIcons[index], true);
            secondLabel.setTextColor(selectColor);
        } else if (index == 2) {
            setTabIcon(thirdTab, selectedIcons[index], true);
            thirdLabel.setTextColor(selectColor);
        } else if (index == 3) {
            setTabIcon(fourthTab, selectedIcons[index], true);
            fourthLabel.setTextColor(selectColor);
        }
    }

    /**
     * The array must hold at least four ids, since setUnSelect and refreshColors index it 0 to 3;
     * only later repaints use it.
     */
    public void setNormalIcon(int[] normalIcon) {
        this.normalIcons = normalIcon;
    }

    public void setOnListener(TabSelectListener tabSelectListener) {
        this.listener = tabSelectListener;
    }

    /**
     * Stores the color and repaints labels, icons and the add button through refreshColors.
     */
    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        refreshColors();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }
}
