/*
 * Shows script choices in a bottom sheet with two tabs, common scripts and favorite scripts, over
 * a ViewPager2 fed by ThemePagerAdapter. A picked script is passed on to listener, and the sheet
 * then closes. The listener defaults to the parent fragment when that fragment implements
 * ScriptSelectionListener. Lifecycle order matters: onAttach finds the listener, onCreate reads
 * themeColor from the arguments, and onCreateDialog builds the SystemBarsDialog and tints its
 * views. onDestroyView then drops the dialog and views, and onDetach drops the listener.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import app.background.SheetShowListener;
import app.background.ThemePagerAdapter;
import app.layout.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.example.simplecalculate.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.veldevio.pythoncal.data.ScriptData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.td;

import androidx.appcompat.app.AppCompatDialog;

public class ScriptDialogFragment extends BottomSheetDialogFragment implements ScriptSelectionListener {
    /**
     * Set in onCreateDialog only when an activity is present. It is null before that and after
     * onDestroyView.
     */
    public SystemBarsDialog dialog;
    /**
     * Tint for the tab indicator, tab divider and pager adapter. It stays 0 when no arguments
     * bundle is given.
     */
    public int themeColor;
    /**
     * Receives selections. A value set before attach is kept; otherwise the parent fragment is
     * used.
     */
    public ScriptSelectionListener listener;
    public ViewPager2 viewPager;
    public SegmentTabLayout tabLayout;

    /**
     * Forwarding happens only when a listener exists. The sheet is dismissed after the callback
     * returns, and nothing is dismissed when the framework's default dialog was used instead of a
     * SystemBarsDialog.
     */
    @Override
    public final void onScriptSelected(View view, ScriptData scriptData) {
        ScriptSelectionListener scriptSelectionListener = this.listener;
        if (scriptSelectionListener != null) {
            scriptSelectionListener.onScriptSelected(view, scriptData);
            AppCompatDialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
    }

    /**
     * The parent fragment is only a fallback; it never replaces a listener assigned earlier.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.listener == null && (getParentFragment() instanceof ScriptSelectionListener)) {
            this.listener = (ScriptSelectionListener) getParentFragment();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With arguments but no themeColor key, the color_white resource color is used.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.themeColor = arguments.getInt("themeColor", requireContext().getColor(R.color.color_white));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Without an activity the base dialog is returned and this.dialog stays null, so none of
        // the views below are built.
        if (getActivity() == null) {
            Dialog onCreateDialog = super.onCreateDialog(bundle);
            return onCreateDialog;
        }
        // Window mode 0 makes SystemBarsDialog install MultiCallback(5) as the sheet's insets
        // listener.
        this.dialog = new SystemBarsDialog(R.style.BottomSheetDialogTheme, 0, requireContext());
        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.script_dialog_container, null);
        this.dialog.setContentView(contentView);
        SheetShowListener showListener = new SheetShowListener(this, 1);
        this.dialog.setOnShowListener(showListener);

        this.viewPager = (ViewPager2) contentView.findViewById(R.id.viewpager);
        ImageButton imageButton = (ImageButton) contentView.findViewById(R.id.main_button);
        // The main button uses ClickHandler kind 0, which asks the user to confirm removing a
        // favorite before ResultConsumer acts.
        imageButton.setOnClickListener(new ClickHandler(0, this));
        ThemePagerAdapter themePagerAdapter = new ThemePagerAdapter(getChildFragmentManager(), getLifecycle());
        themePagerAdapter.themeColor = this.themeColor;
        this.viewPager.setAdapter(themePagerAdapter);
        // Swiping between pages by touch is turned off.
        this.viewPager.setUserInputEnabled(false);
        this.tabLayout = (SegmentTabLayout) contentView.findViewById(R.id.tab_segment_layout);
        this.tabLayout.setIndicatorColor(this.themeColor);
        this.tabLayout.setDividerColor(this.themeColor);
        this.tabLayout.setTextUnselectColor(requireContext().getColor(R.color.color_text_secondary));
        this.tabLayout.setTabData(new String[]{getString(R.string.common_script_title), getString(R.string.favorite_script_title)});
        this.tabLayout.setOnTabSelectListener(new td(1, this, imageButton, false));

        // The sheet takes the full screen width and 93% of the screen height. On a 2400 px tall
        // display that is (int)(2400 × 0.93) = 2232 px.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = requireContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (requireContext().getResources().getDisplayMetrics().heightPixels * 0.93d);
        contentView.setLayoutParams(layoutParams);
        // The bottom_sheet_bg drawable is applied when ViewUtils asks for it, or on any API level
        // below 31.
        if (ViewUtils.needsSheetBackground(requireContext()) || Build.VERSION.SDK_INT < 31) {
            contentView.setBackground(requireContext().getDrawable(R.drawable.bottom_sheet_bg));
        }
        this.dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Animation_App_BottomSheet);
        }
        return this.dialog;
    }

    /**
     * Dismisses a dialog that is still showing, then clears its show listener and the view fields.
     * Nothing then keeps the old dialog or views after the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Dialog currentDialog = this.dialog;
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog.setOnShowListener(null);
            this.dialog = null;
        }
        this.viewPager = null;
        this.tabLayout = null;
    }

    /**
     * Clearing the listener lets a later onAttach look it up again from the new parent.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
