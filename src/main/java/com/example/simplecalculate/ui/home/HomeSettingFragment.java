/*
 * Settings hub: seven buttons share this fragment as their click listener. onClick either starts
 * another activity or moves to a settings destination in the navigation graph. On each resume the
 * window is set to lay out behind the status bar with dark status icons.
 */
package com.example.simplecalculate.ui.home;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.navigation.Navigation;

import app.ui.converter.CalcBaseFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.AboutActivity;
import com.example.simplecalculate.ui.activity.FeedbackActivity;

public class HomeSettingFragment extends CalcBaseFragment {


    @Override
    public void onClick(View view) {

        // The basic mode button starts MainHomeActivity and finishes the current activity. About
        // and feedback open activities on top. The remaining buttons navigate with the
        // NavController found from the clicked view.
        if (view.getId() == R.id.basic_mode_btn) {
            startActivity(new Intent(requireContext(), MainHomeActivity.class));
            requireActivity().finish();
        } else if (view.getId() == R.id.about_btn) {
            startActivity(new Intent(requireContext(), AboutActivity.class));
        } else if (view.getId() == R.id.theme_btn) {
            Navigation.findNavController(view).navigate(R.id.action_home_setting_to_home_setting_theme);
        } else if (view.getId() == R.id.basic_setting_btn) {
            Navigation.findNavController(view).navigate(R.id.action_home_setting_to_home_setting_basic);
        } else if (view.getId() == R.id.screen_btn) {
            Navigation.findNavController(view).navigate(R.id.action_home_setting_to_home_setting_screen);
        } else if (view.getId() == R.id.feedback_btn) {
            startActivity(new Intent(requireContext(), FeedbackActivity.class));
        } else if (view.getId() == R.id.function_set_btn) {
            Navigation.findNavController(view).navigate(R.id.action_home_setting_to_home_setting_menu);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculate_home_setting, container, false);

        View landscapeContainer = view.findViewById(R.id.home_setting_land_container);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();

        // Set on the window's root decor view, this replaces any earlier insets listener so the
        // landscape container receives the insets.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new HomeInsetsListener(landscapeContainer, 0));
        ImageButton basicButton = view.findViewById(R.id.basic_mode_btn);
        Button aboutButton = view.findViewById(R.id.about_btn);
        Button feedbackButton = view.findViewById(R.id.feedback_btn);
        Button themeButton = view.findViewById(R.id.theme_btn);
        Button displayButton = view.findViewById(R.id.screen_btn);
        Button basicSettingButton = view.findViewById(R.id.basic_setting_btn);
        Button menuButton = view.findViewById(R.id.function_set_btn);
        basicButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);
        displayButton.setOnClickListener(this);
        basicSettingButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR makes its
        // icons dark. The call replaces the whole flag set, so other system UI flags set earlier
        // are cleared.
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

}
