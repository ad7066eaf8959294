/*
 * Runs the account settings screen: a unit spinner, a forget-password switch and three buttons
 * that share one click listener. onCreate registers a back-press callback. onViewCreated gets the
 * activity-scoped AccountViewModel, attaches the listeners and resolves the theme color. onResume
 * copies the current unit and config values into the spinner and switch, then tints the switch
 * track. onDestroyView drops the view references so the destroyed views can be released.
 */
package com.example.simplecalculate.ui.account;

import widgets.BackPressCallback;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.holder.TypedHolder;
import app.layout.AppUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.data.Password;

import org.angmarch.views.NiceSpinner;

public class ConfigFragment extends Fragment {

    public AccountViewModel accountViewModel;
    public NiceSpinner spinner;
    public Password password;
    public SwitchCompat forgetPwdSwitch;
    public TypedHolder holder;

    public int themeType;
    public int themeColor;
    public int customColor;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558545, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing this fragment as the lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(4, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        accountViewModel = new ViewModelProvider((FragmentActivity) requireActivity()).get(AccountViewModel.class);

        View rootView = view.findViewById(R.id.config_root);
        // The listener sits on the activity's decor root rather than this fragment's view, and
        // receives the config root view together with mode 0.
        ViewCompat.setOnApplyWindowInsetsListener((View) this.requireActivity().getWindow().getDecorView().getRootView(), new WindowInsetsListener(rootView, 0));       

		this.spinner = view.findViewById(R.id.config_spinner);
        Button redefinePwd = view.findViewById(R.id.config_pwdButton);
        Button clearData = view.findViewById(R.id.config_dataButton);
        Button deleteAll = view.findViewById(R.id.config_allButton);
        (forgetPwdSwitch = view.findViewById(R.id.config_forgetSwitch)).setOnCheckedChangeListener(new ForgetPwdSwitchListener(this));
        spinner.setOnSpinnerItemSelectedListener(new AccountCallbacks(this));

        // The index 0, 1 or 2 tells the shared ConfigClickListener which of the three buttons was
        // pressed.
        redefinePwd.setOnClickListener(new ConfigClickListener(this, 0));
        clearData.setOnClickListener(new ConfigClickListener(this, 1));
        deleteAll.setOnClickListener(new ConfigClickListener(this, 2));

        themeType = accountViewModel.getThemeType2();
        customColor = accountViewModel.getThemeCustomColor2();
        int themeColor2 = AppUtils.resolveColor(themeType, customColor, requireContext());
        // Falls back to a fixed color resource when resolveColor returns 0, the same as in
        // AccountFragment.
        themeColor = themeColor2 == 0 ? requireContext().getColor(2131099720) : AppUtils.resolveColor(themeType, customColor, requireContext());

    }
@Override
public final void onDestroyView() {
    super.onDestroyView();
    spinner = null;
    forgetPwdSwitch = null;
}

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so values changed elsewhere appear again. The spinner index equals
        // the stored account unit.
        spinner.setSelectedIndex(accountViewModel.getAccountUnit2());
        forgetPwdSwitch.setChecked(((ConfigData) accountViewModel.getConfigLiveData().getValue()).isForgetPwdEnable());
        // Only a nonzero resolved color tints the track, and only while the switch is checked. The
        // track is treated as a StateListDrawable whose current state is a GradientDrawable.
        int themeColor2 = AppUtils.resolveColor(themeType, customColor, requireContext());
        if (themeColor2 != 0) {
            SwitchCompat switchCompat = forgetPwdSwitch;
            if (switchCompat.isChecked()) {
                ((GradientDrawable) ((StateListDrawable) ((SwitchCompat) switchCompat).getTrackDrawable()).getCurrent()).setColor(themeColor2);
            }
        }
    }
}
