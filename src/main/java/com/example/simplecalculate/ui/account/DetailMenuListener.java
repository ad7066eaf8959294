/*
 * Acts as both the subtype spinner listener and the toolbar menu listener of a DetailFragment. A
 * spinner choice passes its position to updateSubtypeOptions, and the save item saves the entry
 * and then leaves the screen.
 */
package com.example.simplecalculate.ui.account;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 菜单项及选择监听器
 * 功能：处理菜单点击事件和选择事件
 */
public final class DetailMenuListener implements OnSpinnerItemSelectedListener, Toolbar.OnMenuItemClickListener {

    public final DetailFragment fragment; // 关联的详情界面

    public DetailMenuListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        fragment.updateSubtypeOptions(position);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 获取当前菜单项ID
        int menuItemId = item.getItemId();

        // 处理保存菜单项
        if (menuItemId == R.id.action_save) {
            fragment.save();  // 保存记账数据
            // Pops only after save returns; requireView throws if the fragment's view no longer
            // exists.
            Navigation.findNavController(fragment.requireView()).popBackStack();
        }

        // Returns true for every item, including the ones it ignores, so each click counts as
        // handled.
        return true;
    }
}
