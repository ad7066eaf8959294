/*
 * Top-level settings menu in which each row either starts another activity or navigates within the
 * nav graph to a sub-page. The activities are about, feedback and the home activity; the sub-pages
 * are display, security, key voice and alignment. onCreateView makes this fragment the click
 * listener of every row, and onClick dispatches by view id. The layout depends on the host: only
 * inside SettingsActivity is the back button made visible and the headline centered.
 */
package com.example.simplecalculate.ui.setting;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import app.ui.converter.CalcBaseFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.AboutActivity;
import com.example.simplecalculate.ui.activity.FeedbackActivity;
import com.example.simplecalculate.ui.activity.SettingsActivity;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import widgets.BackPressCallback;

public class SettingFragment extends CalcBaseFragment {
    public SettingFragment() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the inherited loadConfig before any view is created.
        loadConfig();
        BackPressCallback callback = new BackPressCallback(14,this);
        // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
    }
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout, container, false);
        View constraintBtn = view.findViewById(R.id.fragment_setting_constraint);
        // Replaces any insets listener that an earlier page set on the shared root decor view.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new HomeInsetsListener(constraintBtn, 5));
        ImageButton backBtn = view.findViewById(R.id.settings_back_btn);
        TextView textView = view.findViewById(R.id.settings_headline);
        Button appInfoBtn = view.findViewById(R.id.setting_information_btn);
        Button feedbackBtn = view.findViewById(R.id.setting_feedback_btn);
        Button displayBtn = view.findViewById(R.id.setting_display_btn);
        Button keyBtn = view.findViewById(R.id.setting_key_voice_btn);
        Button lockBtn = view.findViewById(R.id.setting_security_btn);
        Button alignBtn = view.findViewById(R.id.setting_align_btn);

        // Outside SettingsActivity, the back button keeps the visibility set in the layout and the
        // headline keeps its layout gravity.
        if (requireActivity() instanceof SettingsActivity){
            backBtn.setVisibility(View.VISIBLE);
            textView.setGravity(Gravity.CENTER);
        }

        // All seven controls share onClick, and a click whose id matches no branch does nothing.
        backBtn.setOnClickListener(this);
        appInfoBtn.setOnClickListener(this);
        displayBtn.setOnClickListener(this);
        keyBtn.setOnClickListener(this);
        lockBtn.setOnClickListener(this);
        alignBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.settings_back_btn){
            // Back from the standalone settings activity opens MainHomeActivity and finishes the
            // current activity instead of popping a back stack.
            startActivity(new Intent(requireContext(), MainHomeActivity.class));
            requireActivity().finish();
        }
        else if (view.getId() == R.id.setting_information_btn){
            // About and feedback start without finishing the current activity, so it stays
            // underneath them.
            startActivity(new Intent(requireContext(), AboutActivity.class));
        }
        else if (view.getId() == R.id.setting_display_btn) {
            // Sub-pages are reached through nav graph actions, and each action id must be defined
            // on this destination or navigate throws.
            Navigation.findNavController(view).navigate(R.id.action_nav_setting_frag_to_setting_display_frag);
        }
        else if (view.getId() == R.id.setting_security_btn){
            Navigation.findNavController(view).navigate(R.id.action_nav_setting_frag_to_setting_security_frag);
        }
        else if (view.getId() == R.id.setting_key_voice_btn){
            Navigation.findNavController(view).navigate(R.id.action_nav_setting_frag_to_key_voice_frag);
        }
        else if (view.getId() == R.id.setting_align_btn){
            Navigation.findNavController(view).navigate(R.id.action_nav_setting_frag_to_setting_align_frag);
        }
        else if (view.getId() == R.id.setting_feedback_btn){
            startActivity(new Intent(requireContext(),FeedbackActivity.class));
        }
    }
}
