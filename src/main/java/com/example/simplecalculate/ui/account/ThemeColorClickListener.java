/*
 * Handles the category icon buttons of DetailFragment. Each action number sets selectedIconIndex,
 * colours the amount input and subcategory spinner with that category's colour, and calls
 * updateIconSelection with the button array. The action number does not equal the index: 0 gives
 * 0, 1 gives 6, 2 gives 7, 3 gives 1, 4 gives 2, 5 gives 3, 6 gives 4, and 7 or any other value
 * gives 5.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;
import android.widget.ImageButton;

import com.example.simplecalculate.R;

public final class ThemeColorClickListener implements View.OnClickListener
{
    /**
     * The button position this listener was created for; it decides both the stored index and the
     * colour.
     */
    public final int action;
    public final DetailFragment fragment;
    /**
     * Passed unchanged to updateIconSelection together with the new index on every click.
     */
    public final ImageButton[] iconButtons;

    public ThemeColorClickListener(DetailFragment fragment, ImageButton[] iconButtons, int action)
    {
       this.action = action;
       this.fragment = fragment;
       this.iconButtons = iconButtons;
    }

    @Override
    public void onClick(View v)
    {
        switch (action)
        {
            case 0:
                // The index is stored on the fragment first, and updateIconSelection then receives
                // it back from that same field.
                fragment.selectedIconIndex = 0;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.SE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.SE));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 1:
                // Action 1 stores index 6, not 1; the stored index, not the action, is what the
                // fragment keeps.
                fragment.selectedIconIndex = 6;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.IE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.IE));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 2:
                fragment.selectedIconIndex = 7;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.TE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.TE));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 3:
                fragment.selectedIconIndex = 1;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.DE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.DE));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 4:
                fragment.selectedIconIndex = 2;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.JE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.JE));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 5:
                fragment.selectedIconIndex = 3;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(2131100551));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(2131100551));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 6:
                fragment.selectedIconIndex = 4;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.XE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.XE));
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex); // 更新图标选择
                return;
            case 7:
            // Action 7 and any unexpected value end here with index 5 and the EE colour.
            default:
                fragment.selectedIconIndex = 5;
                // 设置金额栏文字颜色为对应主题色
                fragment.amountInput.setTextColor(fragment.requireContext().getColor(R.color.EE));
                fragment.subcategorySpinner.setTextColor(fragment.requireContext().getColor(R.color.EE));
                // The last branch has no return; nothing follows the switch, so the outcome is the
                // same.
                fragment.updateIconSelection(iconButtons, fragment.selectedIconIndex);

        }
    }
}
