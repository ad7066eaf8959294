/*
 * Tab listener for the select screen: choosing position 1 leaves that screen and opens the manage
 * pager, passing the fragment's theme colour and fill flag, and every other position does nothing.
 */
package com.veldevio.pythoncal.run.view;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.example.simplecalculate.R;

import com.flyco.tablayout.listener.OnTabSelectListener;

 public final class  NavigationCallback implements OnTabSelectListener {
	public final ManagePagerFragment fragment;
	 public NavigationCallback(ManagePagerFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onTabSelect(int position) {
		if (position == 1) {

			NavController navController = NavHostFragment.findNavController(fragment);
			// The current destination is popped first, so the manage pager replaces it rather than
			// stacking on top of it.
			navController.popBackStack();
			Bundle args = new Bundle();
			args.putInt("themeColor",fragment.themeColor);
			args.putBoolean("fillThemeEnable",fragment.fillThemeEnabled);
			int id = R.id.action_selectFragment_to_managePagerFragment;
			navController.navigate(id, args);
		}
	}
 }
