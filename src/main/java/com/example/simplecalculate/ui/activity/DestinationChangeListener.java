/*
 * Reacts to navigation destination changes in one of two hosts, chosen by the action code. For 0
 * the target is an AccountsActivity: its bottom bar shows on four top-level screens, and its view
 * model records whether home or stats is selected. For any other value the target is a
 * HomeUiFragment. There, the main activity's navigation bar is shown on two destinations and
 * hidden on all others, but only while page index 1 is current.
 */
package com.example.simplecalculate.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.HomeDataCallback;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.veldevio.pythoncal.run.view.HomeUiFragment;

// 监听页面变化的切换事件
public final class DestinationChangeListener implements NavController.OnDestinationChangedListener{
    /**
     * Cast in onDestinationChanged according to action, so the target type must match the action
     * code or the cast throws.
     */
    public final Object target;
    public final int action;

    public DestinationChangeListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        switch (action){
            case 0:
                AccountsActivity activity = (AccountsActivity) target;
                //按页面显示或隐藏底部导航栏
                if (destination.getId() == R.id.homeFragment || destination.getId() == R.id.addFragment
                        || destination.getId() == R.id.statsFragment || destination.getId() == R.id.settingsFragment) {
                    activity.bottomNavigationBar.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomNavigationBar.setVisibility(View.GONE);
                }
                // 根据页面类型更新导航栏图标状态
                if (destination.getId() == R.id.homeFragment) {
                    activity.viewModel.setHomeSelected(true);
                }
                if (destination.getId() == R.id.statsFragment) {
                    activity.viewModel.setHomeSelected(false);
                }
                break;
            default: //用于在主界面控制导航栏
                HomeUiFragment homeFra = (HomeUiFragment)target;
                if (destination.getId() == R.id.getAirFra || destination.getId() == R.id.weatherFra){
                    // Without a bar listener nothing changes. The listener is cast to
                    // HomeDataCallback to reach the main activity, so any other listener type
                    // would fail the cast.
                    if (homeFra.barListener != null) {
                        MainHomeActivity mainActivity = ((HomeDataCallback) homeFra.barListener).activity;
                        // Visibility changes only while page index 1 is current, so the bar state
                        // of other pages is left alone.
                        if (mainActivity.currentPageIndex == 1) {
                            mainActivity.navigationBar.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    if (homeFra.barListener != null) {
                        MainHomeActivity mainActivity = ((HomeDataCallback) homeFra.barListener).activity;
                        if (mainActivity.currentPageIndex == 1) {
                            mainActivity.navigationBar.setVisibility(View.GONE);
                        }
                    }
                }

        }

    }
}
