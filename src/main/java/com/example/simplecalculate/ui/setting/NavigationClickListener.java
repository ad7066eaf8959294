/*
 * Back-style click handler for the menu-order editor. Type 0 finishes the hosting activity; any
 * other type pops the navigation back stack and makes MainHomeActivity's navigationBar visible
 * again.
 */
package com.example.simplecalculate.ui.setting;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.example.simplecalculate.ui.home.MainHomeActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int actionType;
    public final EditMenuOrderFragment fragment;

    public NavigationClickListener(EditMenuOrderFragment fragment1, int type) {
        this.actionType = type;
        this.fragment = fragment1;
    }

    @Override
    public void onClick(View v) {
        if (actionType != 0) {
            Fragment fragment = this.fragment;
            // The host activity must be a MainHomeActivity, otherwise the cast throws after the
            // back stack has already been popped.
            Navigation.findNavController(v).popBackStack();
            ((MainHomeActivity) ((Fragment) fragment).requireActivity()).navigationBar.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.requireActivity().finish();
        }
    }
}
