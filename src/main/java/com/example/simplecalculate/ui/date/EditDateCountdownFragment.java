/*
 * Edits one countdown from the list shared through the activity-scoped LazyListViewModel. onCreate
 * resolves the theme color and the list position from the "index" argument. onCreateView builds a
 * bottom date-picker dialog, loads the entry at that index into the form and wires listeners.
 * saveCountdown writes the form back into the same CountdownData object and republishes the list,
 * and the save menu item pops the navigation back stack only when saveSucceeded is true. countdown
 * and countdownList are set in onCreateView and cleared in onDestroyView, so saving needs a live
 * view.
 */
package com.example.simplecalculate.ui.date;

import app.transition.MultiCallback;

import androidx.core.view.ViewCompat;

import ui.countdown.CountdownClickListener;
import ui.countdown.CountdownPickerCallback;
import ui.countdown.LazyListViewModel;
import ui.countdown.NavigationClickListener;




import pickerconfig.PickerConfig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.ui.activity.DateActivity;

import pickerview.WheelPickerView;


import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import app.script.InsetsMarginListener;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;


public class EditDateCountdownFragment extends Fragment {
    /**
     * Theme type and custom color are copied from CalculateConstants in onCreate and passed to
     * AppUtils.resolveColor in onCreate and onResume.
     */
    public int primaryColorSetting;
    public int secondaryColorSetting;
    /**
     * Position of the edited entry in countdownList; it is 0 when there are no arguments or no
     * "index" key.
     */
    public int index;
    /**
     * Resolved theme color, or the colorPrimary resource when resolveColor returns 0; it colors
     * the picker buttons and the pinned switch track.
     */
    public int themeColor;
    public EditText cycleNumberEdit;
    public WheelPickerView datePicker;
    public LazyListViewModel countdownViewModel;
    public Button deleteButton;
    public Button dateButton;
    public CountdownData countdown;
    /**
     * Date shown on dateButton and saved as targetDate. It starts as the current time and takes
     * the entry's date when that date parses.
     */
    public Calendar selectedDate;
    public Button cancelButton;
    public NiceSpinner cycleSpinner;
    public EditText memoEdit;
    public List countdownList;
    public EditText nameEdit;
    public SwitchCompat topSwitch;
    public Toolbar toolbar;
    /**
     * Result of the last saveCountdown call: false after every early return, and true only once
     * the list has been republished.
     */
    public boolean saveSucceeded;

    /**
     * A name rejected by areAllNotEmpty shows a toast and saves nothing. Cycle type 1 also needs a
     * cycle number. countdown is the same object stored in countdownList; both checks run before
     * any setter changes that entry.
     */
    public final void saveCountdown() {
        saveSucceeded = false;
        String[] ss = new String[1];
        String name = ss[0] = nameEdit.getText().toString();
        if (DeviceUiUtils.areAllNotEmpty(ss)) {
            // parseInt throws for an empty day count and for text that is not an int, such as
            // "3000000000", which is beyond Integer.MAX_VALUE.
            int cycleNumber = 0;
            try {
                // Only index 1 parses the day count. Other cycle types never call setCycleNumber,
                // so the entry keeps its old cycle number.
                if (cycleSpinner.getSelectedIndex() == 1) cycleNumber = Integer.parseInt(cycleNumberEdit.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(requireContext().getApplicationContext(), requireContext().getString(R.string.date_custom_cycle_number_emp), 0).show();
                return;
            }
            countdown.setCountdownName(name);
            // Saved as text in the "yyyy-MM-dd HH:mm:ss" pattern, which onCreateView parses back
            // with the same pattern.
            String targetDate = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", selectedDate.getTime());
            countdown.setTargetDate(targetDate);
            // minusTag is true when AppUtils.getDaysUntil reports a negative count for the saved
            // date.
            countdown.setMinusTag(AppUtils.getDaysUntil(targetDate) < 0);
            countdown.setTopTag(topSwitch.isChecked());
            countdown.setCycleType(cycleSpinner.getSelectedIndex());
            if (cycleSpinner.getSelectedIndex() == 1 && DeviceUiUtils.areAllNotEmpty(cycleNumberEdit.getText().toString())) {
                countdown.setCycleNumber(cycleNumber);
            } else if (cycleSpinner.getSelectedIndex() == 1) {
                Toast.makeText(requireContext().getApplicationContext(), requireContext().getString(R.string.date_custom_cycle_number_emp), 0).show();
                return;
            }

            String[] memoTexts = new String[1];
            String memo = memoTexts[0] = memoEdit.getText().toString();
            // A memo rejected by areAllNotEmpty is stored as an empty string rather than as the
            // raw text.
            countdown.setMemoText(!DeviceUiUtils.areAllNotEmpty(memoTexts) ? "" : memo);
            // A pinned countdown is moved to the end of the list.
            if (topSwitch.isChecked()) {
                // Example: with [A, B, C] and index 0, add gives [A, B, C, A] and remove(0) leaves
                // [B, C, A]. When index is already the last position, the appended copy replaces
                // the old one at the end.
                countdownList.add(countdown);
                countdownList.remove(index);
            } else {
                // countdown already is this element, so set leaves the list order unchanged.
                countdownList.set(index, countdown);
            }

            // Setting the same list on the LiveData still notifies observers of the shared view
            // model, even though the list object is unchanged.
            countdownViewModel.getItems().setValue(countdownList);
            saveSucceeded = true;
            return;
        }
        // Reached only when the name fails areAllNotEmpty; saveSucceeded stays false, so the menu
        // handler does not navigate back.
        Toast.makeText(requireContext().getApplicationContext(), requireContext().getString(R.string.date_jus_blank), 0).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        primaryColorSetting = CalculateConstants.themeType;
        secondaryColorSetting = CalculateConstants.customColor;
        if (AppUtils.resolveColor(primaryColorSetting, secondaryColorSetting, requireContext()) == 0) {
            themeColor = requireContext().getColor(R.color.colorPrimary);
        } else {
            themeColor = AppUtils.resolveColor(primaryColorSetting, secondaryColorSetting, requireContext());
        }

        // The activity's store, so every fragment of DateActivity gets the same LazyListViewModel.
        countdownViewModel = new ViewModelProvider(requireActivity()).get(LazyListViewModel.class);
        // This early read is replaced in onCreateView, which reads the list again before indexing
        // it.
        countdownList = (List) countdownViewModel.getItems().getValue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("index", 0);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.toolbar_menu_save_only, menu);
        // Save is hidden for entries whose type is 0, matching the hidden delete button. countdown
        // must already be loaded, which holds because setHasOptionsMenu is called only at the end
        // of onCreateView.
        menu.findItem(R.id.saveMenu).setVisible(countdown.getType() != 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int visible = 0;
        selectedDate = Calendar.getInstance();
        Context context = requireContext();
        // Separate CountdownPickerCallback instances are registered as the date-select listener,
        // the custom-layout listener and, later, the spinner listener.
        CountdownPickerCallback pickerCallback = new CountdownPickerCallback(this);
        PickerConfig options = new PickerConfig();
        options.visibleColumns = new boolean[]{true, true, true, false, false, false};
        options.confirmTextColor = -16417281;
        options.cancelTextColor = -16417281;
        options.contentTextSize = 18;
        options.contentTextColor = -14013910;
        options.lineSpacing = 1.6F;
        Typeface typeface = Typeface.MONOSPACE;
        options.lineStyle = com.contrarywind.view.WheelView.DividerType.FILL;
        options.visibleItemCount = 9;
        options.alphaGradient = false;
        options.context = context;
        options.dateSelectListener = pickerCallback;
        CountdownPickerCallback layoutCallback = new CountdownPickerCallback(this);
        options.layoutRes = R.layout.custom_layout_date;
        options.layoutListener = layoutCallback;
        options.changeListener = new MultiCallback(17);
        // The second round of settings overwrites several earlier ones, so the picker ends with 5
        // visible items, 4.5 line spacing, text size 17, theme-colored buttons, an alpha gradient
        // and cyclic wheels.
        options.visibleColumns = new boolean[]{true, true, true, false, false, false};
        options.cancelText = getString(R.string.date_text_cancel);
        options.confirmText = getString(R.string.date_text_confirm);
        options.confirmTextColor = themeColor;
        options.cancelTextColor = themeColor;
        options.contentTextSize = 17;
        options.cyclic = true;
        options.clickListener = new NavigationClickListener();
        options.visibleItemCount = 5;
        options.lineSpacing = 4.5F;
        options.alphaGradient = true;
        datePicker = new WheelPickerView(options);
        Dialog pickerDialog = datePicker.dialog;
        pickerDialog.setCanceledOnTouchOutside(false);
        // The picker content fills the width (-1 is MATCH_PARENT) and half the screen height, and
        // sits at the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, (int) (DeviceUiUtils.getScreenHeight(requireContext()) * 0.5), Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        datePicker.contentContainer.setLayoutParams(params);
        datePicker.contentContainer.setBackground(requireContext().getDrawable(R.drawable.dialog_rounded_top_background));
        Window window = pickerDialog.getWindow();
        // getWindow can return null, and then the animation, bottom gravity and 0.3 dim are
        // skipped.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.3F);
        }

        countdownList = (List) countdownViewModel.getItems().getValue();
        // Throws IndexOutOfBoundsException when index is outside the shared list.
        countdown = (CountdownData) countdownList.get(index);
        Date targetDate = StringUtils.parseDate(countdown.getTargetDate(), "yyyy-MM-dd HH:mm:ss");
        // When parseDate returns null, selectedDate keeps the current time.
        if (targetDate != null) {
            selectedDate.setTime(targetDate);
        }

        View view = layoutInflater.inflate(R.layout.fragment_date_countdown_edit, viewGroup, false);
        if (view != null) {
            View dateNumberView = view.findViewById(R.id.add_date_number);
            View cycleView = view.findViewById(R.id.add_cycle);
            View rootView = requireActivity().getWindow().getDecorView().getRootView();
            // Insets applied to the window's root view go to an InsetsMarginListener built with
            // the day-count view, the cycle view and kind 3.
            InsetsMarginListener insetsListener = new InsetsMarginListener(dateNumberView, cycleView, 3);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        }

        deleteButton = (Button) view.findViewById(R.id.btn_delete);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        nameEdit = (EditText) view.findViewById(R.id.editText_name);
        cycleNumberEdit = (EditText) view.findViewById(R.id.editText_cycle_number);
        memoEdit = (EditText) view.findViewById(R.id.editText_memo);
        topSwitch = (SwitchCompat) view.findViewById(R.id.switch_top);
        dateButton = (Button) view.findViewById(R.id.btn_date_day);
        cycleSpinner = (NiceSpinner) view.findViewById(R.id.spinner_cycle);
        // The last countdown in the list is the pinned one.
        topSwitch.setChecked(countdownList.size() == index + 1);
        int color = themeColor;
        SwitchCompat switchTop = topSwitch;
        if (switchTop.isChecked()) {
            ((GradientDrawable) ((StateListDrawable) switchTop.getTrackDrawable()).getCurrent()).setColor(color);
        }

        nameEdit.setText(countdown.getCountdownName());
        cycleNumberEdit.setText(countdown.getMemoText());
        dateButton.setText(AppUtils.formatDateWithWeekday(requireContext(), selectedDate));
        cycleSpinner.setSelectedIndex(countdown.getCycleType());
        // This second setText replaces the memo text written above, so the field shows the cycle
        // number.
        cycleNumberEdit.setText(String.valueOf(countdown.getCycleNumber()));
        memoEdit.setText(countdown.getMemoText());
        // Visibility 8 is GONE and 0 is VISIBLE, so type-0 entries show no delete button.
        deleteButton.setVisibility(countdown.getType() == 0 ? 8 : 0);
        ((DateActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle(requireContext().getString(R.string.date_chiron_chaos));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 0));
        setHasOptionsMenu(true);
        deleteButton.setOnClickListener(new CountdownClickListener(this, 2));
        cancelButton.setOnClickListener(new CountdownClickListener(this, 3));
        dateButton.setOnClickListener(new CountdownClickListener(this, 4));
        // The day-count field is visible only for cycle index 1, the one saveCountdown parses.
        cycleNumberEdit.setVisibility(cycleSpinner.getSelectedIndex() != 1 ? 8 : visible);
        cycleSpinner.setOnSpinnerItemSelectedListener(new CountdownPickerCallback(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((DateActivity) requireActivity()).setSupportActionBar(null);
        // View and data references are dropped so the fragment holds none of them after its view
        // is gone.
        toolbar = null;
        cycleSpinner = null;
        deleteButton = null;
        cancelButton = null;
        nameEdit = null;
        dateButton = null;
        cycleNumberEdit = null;
        memoEdit = null;
        topSwitch = null;
        countdownList = null;
        countdown = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.saveMenu) {
            saveCountdown();
            if (saveSucceeded) {
                Navigation.findNavController(requireView()).popBackStack();
            }
        }

        // Every item, including the save item, is reported as handled.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int color = AppUtils.resolveColor(primaryColorSetting, secondaryColorSetting, requireContext());
        // A result of 0 means there is no custom color, so the layout's own colors stay. Otherwise
        // the delete button background and three text colors take the color each time the fragment
        // resumes.
        if (color == 0) {
            return;
        }

        deleteButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        nameEdit.setTextColor(color);
        dateButton.setTextColor(color);
        cycleNumberEdit.setTextColor(color);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the fragment stops, for example when the user leaves the
        // screen.
        DeviceUiUtils.hideKeyboard(requireContext(), requireView());
    }
}
