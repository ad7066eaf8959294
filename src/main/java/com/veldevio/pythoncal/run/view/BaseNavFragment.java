/*
 * Goes back by popping the nearest navigation back stack that can still pop. If the fragment's own
 * NavController is already at its start, it walks up through parent fragments. An
 * IllegalStateException from the lookup or the pop is logged, not rethrown.
 */
package com.veldevio.pythoncal.run.view;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public abstract class BaseNavFragment extends Fragment {

  public static void popBackStackRecursive(Fragment currentFragment) {
    try {
      NavController navController = NavHostFragment.findNavController(currentFragment);
      if (!navController.popBackStack()) {
        // 子栈无法回退，尝试父级Fragment
        Fragment parentFragment = currentFragment.getParentFragment();
        if (parentFragment != null) {
          // 递归处理父级栈
          popBackStackRecursive(parentFragment);
        }
      }
    } catch (IllegalStateException e) {
      Log.e("backFragmentNearest", "NavController 返回失败: ", e);
    }
  }

  public void backFragmentNearest() {
    popBackStackRecursive(this);
  }

}
