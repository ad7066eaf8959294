/*
 * Converts a typed longitude/latitude pair from the coordinate system of one side to the system of
 * the other side. Digit, dot and backspace keys edit inputBuffer, and applyInput writes that
 * buffer into whichever of the four coordinate buttons is selected. buildLocationFromInput then
 * reads the selected side into a copy of location, and refreshDisplay converts it with
 * CoordinateConverter and writes the result to the other side. The selection state of the four
 * buttons decides which side is the source, and leftIndex/rightIndex choose the systems; the data
 * picker launched from the tab buttons sends its result back through LocationResultCallback. The
 * view fields exist only between onCreateView and onDestroyView, so every handler relies on being
 * called inside that window.
 */
package com.example.simplecalculate.ui.location;

import app.script.ClickDispatchListener;

import app.dialog.holder.TypedHolder;

import androidx.core.view.ViewCompat;

import widgets.InsetsApplier;

import app.ui.converter.CalcBaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.view.DialogStateObserver;
import app.view.LiveDataObserver;
import components.LocationResultCallback;
import app.view.LocationViewModel;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dialog.ActionClickListener;

import app.alert.DialogController;

import app.text.StringConcat;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.google.gson.Gson;

import app.location.data.LocationPoint;

import app.storage.ExpressionCalc;

import app.layout.AppUtils;
import app.layout.CoordinateConverter;
import app.layout.DeviceUiUtils;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

/**
 * Passes itself as click and long-click listener to the keys, so onClick and onLongClick below
 * receive every key press.
 */
public class LocationConvertFragment extends CalcBaseFragment {

    private static final String TAG = "LocationConvertFragment";
    /**
     * Holds the characters typed for the selected field. onClick caps it at 18 characters before
     * appending, and it is emptied whenever a field that already shows text is selected.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public final ExpressionCalc inputHelper = new ExpressionCalc();
    /**
     * Titles for indices 0, 1 and 2, in the order loadConfig adds them; leftIndex and rightIndex
     * index into this list, and the whole list is sent to the picker.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();
    public Button leftTabButton, rightTabButton;
    public Button leftFirstButton, leftSecondButton, rightFirstButton, rightSecondButton;
    public Button settingsButton, toggleButton, infoButton;
    public ImageButton backspaceButton, copyLeftButton, copyRightButton;
    public LinearLayout panelLayout;
    public LocationViewModel viewModel;
    public ActivityResultLauncher<Intent> dataPickerLauncher;
    /**
     * Index into tabTitles for each side, set to 2 and 1 in onCreateView. When both are equal,
     * refreshDisplay copies the value across unchanged.
     */
    public int leftIndex, rightIndex;
    /**
     * Copied from CalculateConstants in loadConfig and passed to AppUtils.resolveColor; a result
     * of 0 means no custom tint is applied.
     */
    public int endColor, startColor;
    /**
     * Base point for buildLocationFromInput, which copies it rather than changing it. It is
     * replaced by a new point with group id 1 each time the view is created.
     */
    public LocationPoint location;
    public boolean dmsMode;

    /**
     * Marks only the button at index as selected and clears the rest; an index outside the array
     * leaves all of them unselected. Callers pass left-first, left-second, right-first,
     * right-second, so indices 0 to 3 follow that order.
     */
    public static void selectButton(int index, Button... buttons) {
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            Button button = buttons[i];
            button.setSelected(i == index);
        }
    }

    /*
     把坐标从选中一侧的坐标系转换到另一侧的坐标系，并写入未选中的一侧
     */
    public final void refreshDisplay(LocationPoint point) {
        // Defaults to the input, so a pair with no matching branch, or equal indices, shows the
        // value unconverted.
        LocationPoint result = point;
        if (leftIndex != rightIndex) {
            try {
                // Values typed on the right side are in the right side's system.
                boolean fromLeft = leftFirstButton.isSelected() || leftSecondButton.isSelected();
                // These locals shadow the fields and are swapped when a right field is selected.
                // Example: with fields left 2 and right 1 and the right side selected, the source
                // is 1 and the target is 2, which takes the toBaidu branch.
                int leftIndex = fromLeft ? this.leftIndex : this.rightIndex, rightIndex = fromLeft ? this.rightIndex : this.leftIndex;
                // Each of the six ordered pairs maps to one or two converter calls. 0 to 1 passes
                // through toMars and then toWgs84, and 1 to 0 passes through toBaidu and then
                // toGcj02.
                if (leftIndex == 0 && rightIndex == 1) {
                    LocationPoint tempMarsPoint = CoordinateConverter.toMars(point.getLng(), point.getLat());
                    result = CoordinateConverter.toWgs84(tempMarsPoint.getLng(), tempMarsPoint.getLat());
                } else if (leftIndex == 0 && rightIndex == 2) {
                    result = CoordinateConverter.toMars(point.getLng(), point.getLat());
                } else if (leftIndex == 1 && rightIndex == 0) {
                    LocationPoint tempGcj02Point = CoordinateConverter.toBaidu(point.getLng(), point.getLat());
                    result = CoordinateConverter.toGcj02(tempGcj02Point.getLng(), tempGcj02Point.getLat());
                } else if (leftIndex == 1 && rightIndex == 2) {
                    result = CoordinateConverter.toBaidu(point.getLng(), point.getLat());
                } else if (leftIndex == 2 && rightIndex == 0) {
                    result = CoordinateConverter.toGcj02(point.getLng(), point.getLat());
                } else if (leftIndex == 2 && rightIndex == 1) {
                    result = CoordinateConverter.toWgs84(point.getLng(), point.getLat());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "位置坐标转换出现异常");
                result = point;
            }
        }
        // 坐标未被修改过时，直接显示保存的原始值
        if (leftIndex == 2 && rightIndex == 0 && !point.isAlterFlag() && point.getWgs84lng() != 0 && point.getWgs84lat() != 0) {
            rightFirstButton.setText(String.valueOf(point.getWgs84lng()));
            rightSecondButton.setText(String.valueOf(point.getWgs84lat()));
        } else {
            // Otherwise the result goes to the side that is not selected, so the field being typed
            // into is never overwritten.
            if (leftFirstButton.isSelected() || leftSecondButton.isSelected()) {
                rightFirstButton.setText(String.valueOf(result.getLng()));
                rightSecondButton.setText(String.valueOf(result.getLat()));
            } else {
                leftFirstButton.setText(String.valueOf(result.getLng()));
                leftSecondButton.setText(String.valueOf(result.getLat()));
            }
        }
    }

    /**
     * Reads lng and lat from the selected side. If either is empty, it returns the shared location
     * itself. Otherwise it builds a copy in which only the values that differ are replaced, and
     * alterFlag is set when one does. Text that Double.parseDouble cannot parse throws
     * NumberFormatException, which this method does not catch.
     */
    public final LocationPoint buildLocationFromInput() {
        boolean flag = (leftFirstButton.isSelected() || leftSecondButton.isSelected());
        Button firstButton = flag ? leftFirstButton : rightFirstButton;
        String lng = firstButton.getText().toString();
        Button secondButton = flag ? leftSecondButton : rightSecondButton;
        String lat = secondButton.getText().toString();
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) return location;
        // A Gson round trip makes a separate copy, so setting values on newLocation leaves
        // location untouched; only fields that Gson serializes are carried over.
        LocationPoint newLocation = new Gson().fromJson(new Gson().toJson(location), location.getClass());
        // Example: location lng 0.0 and typed "116.4" give lng 116.4 and alterFlag true; typing
        // the same value leaves alterFlag as it was copied.
        if (newLocation.getLng() != Double.parseDouble(lng)) {
            newLocation.setLng(Double.parseDouble(lng));
            newLocation.setAlterFlag(true);
        }
        if (newLocation.getLat() != Double.parseDouble(lat)) {
            newLocation.setLat(Double.parseDouble(lat));
            newLocation.setAlterFlag(true);
        }
        return newLocation;
    }

    /**
     * 把坐标写入当前选中的一侧
     */
    public final void showLocation(LocationPoint point) {
        if (leftFirstButton.isSelected() || leftSecondButton.isSelected()) {
            leftFirstButton.setText(String.valueOf(point.getLng()));
            leftSecondButton.setText(String.valueOf(point.getLat()));
        } else {
            rightFirstButton.setText(String.valueOf(point.getLng()));
            rightSecondButton.setText(String.valueOf(point.getLat()));
        }
        // Clears the buffer once the selected field shows text, so the next key starts a new
        // number instead of extending an earlier buffer.
        if (leftFirstButton.isSelected()) resetInputIfText(leftFirstButton);
        else if (leftSecondButton.isSelected()) resetInputIfText(leftSecondButton);
        else if (rightFirstButton.isSelected()) resetInputIfText(rightFirstButton);
        else if (rightSecondButton.isSelected()) resetInputIfText(rightSecondButton);
    }

    /**
     * Clears the buffer only when the field is non-empty; selecting an empty field keeps what was
     * typed.
     */
    public final void resetInputIfText(Button button) {
        if (!TextUtils.isEmpty(button.getText().toString())) {
            inputBuffer.delete(0, inputBuffer.length());
        }
    }

    /**
     * Writes the buffer into the selected field and recomputes the opposite side. The order
     * matters: the text must be in the field before buildLocationFromInput reads it back.
     */
    public final void applyInput() {
        viewModel.getState().setValue(false);  // typing shows decimal degrees again
        toggleButton.setText(getString(R.string.loc_dms));
        StringBuilder stringBuilder = inputBuffer;
        // An empty buffer gets a literal "0", so the field never goes blank and parsing has a
        // number to read. Example: after backspacing to nothing the buffer is "0"; typing 5 makes
        // "05", which the next branch trims to "5".
        if (stringBuilder.length() == 0) {
            stringBuilder.append(0);
        } else if (stringBuilder.length() > 1) {
            if (stringBuilder.charAt(0) == '0' && stringBuilder.charAt(1) != '.')
                stringBuilder.delete(0, 1);
        }
        Button[] buttons = {leftFirstButton, leftSecondButton, rightFirstButton, rightSecondButton};
        // Falls back to the left first field when no field is selected.
        Button targetButton = buttons[0];
        for (Button btn : buttons) {
            if (btn.isSelected()) {
                targetButton = btn;
                break;
            }
        }
        targetButton.setText(stringBuilder.toString());
        refreshDisplay(buildLocationFromInput());
    }

    @Override
    public final void loadConfig() {
        super.loadConfig();

        dmsMode = false;

        startColor = CalculateConstants.themeType;
        endColor = CalculateConstants.customColor;
        int themeColor = AppUtils.resolveColor(startColor, endColor, requireContext());
        if (themeColor == 0) themeColor = requireContext().getColor(R.color.colorAccent);
        else AppUtils.resolveColor(startColor, endColor, requireContext());

        // Clearing first means repeated calls still leave exactly three titles, whose order fixes
        // what indices 0, 1 and 2 mean.
        if (tabTitles.size() > 0) tabTitles.clear();
        tabTitles.add(getString(R.string.CALC_LOCATION));
        tabTitles.add(getString(R.string.CALC_SCALE));
        tabTitles.add(getString(R.string.CALC_ANGLE));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so tabTitles is filled by the time tabTitles.get(leftIndex) is
        // called there.
        loadConfig();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_location_panel, container, false);

        View insetsTarget = view.findViewById(R.id.location_main_layout);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        InsetsApplier insetsApplier = new InsetsApplier(insetsTarget, 19);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);

        // Scoped to the activity, so the same LocationViewModel instance is shared with the host
        // activity and any other fragment that asks it for one.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        viewModel = provider.get(LocationViewModel.class);
        location = new LocationPoint();

        BlurView blurView = view.findViewById(R.id.activity_location);
        settingsButton = view.findViewById(R.id.location_settings);
        copyLeftButton = view.findViewById(R.id.copy_first_location);
        copyRightButton = view.findViewById(R.id.copy_second_location);
        toggleButton = view.findViewById(R.id.location_mode);
        infoButton = view.findViewById(R.id.location_mode_ui);
        applyBlur(blurView, view);

        backspaceButton = view.findViewById(R.id.backspace_location);
        panelLayout = view.findViewById(R.id.panel_location);
        leftSecondButton = view.findViewById(R.id.coordinate_left_second);
        leftFirstButton = view.findViewById(R.id.coordinate_left_first);
        rightSecondButton = view.findViewById(R.id.coordinate_right_second);
        rightFirstButton = view.findViewById(R.id.coordinate_right_first);
        leftTabButton = view.findViewById(R.id.tab_left_location);
        rightTabButton = view.findViewById(R.id.tab_right_location);

        backspaceButton = view.findViewById(R.id.backspace_location);
        Button dotButton = view.findViewById(R.id.location_dot),
                zeroButton = view.findViewById(R.id.location_0),
                oneButton = view.findViewById(R.id.location_1),
                twoButton = view.findViewById(R.id.location_2),
                threeButton = view.findViewById(R.id.location_3),
                fourButton = view.findViewById(R.id.location_4),
                fiveButton = view.findViewById(R.id.location_5),
                sixButton = view.findViewById(R.id.location_6),
                sevenButton = view.findViewById(R.id.location_7),
                eightButton = view.findViewById(R.id.location_8),
                nineButton = view.findViewById(R.id.location_9);
        // Every key is routed to onClick, which tells them apart by view id.
        dotButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        backspaceButton.setOnLongClickListener(this);
        leftFirstButton.setOnClickListener(this);
        leftSecondButton.setOnClickListener(this);
        rightFirstButton.setOnClickListener(this);
        rightSecondButton.setOnClickListener(this);
        leftTabButton.setOnClickListener(this);
        rightTabButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        copyLeftButton.setOnClickListener(this);
        copyRightButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // 弹出数据选择界面
        dataPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocationResultCallback(this));

        // Starts with the systems at indices 2 and 1 and the left first field selected, so typing
        // goes there first.
        leftIndex = 2;
        rightIndex = 1;
        leftTabButton.setText(tabTitles.get(leftIndex));
        rightTabButton.setText(tabTitles.get(rightIndex));
        leftFirstButton.setSelected(true);
        location.setGroupId(1L);

        // locationData is created lazily before it is observed. Observers tied to the view
        // lifecycle are removed automatically when the view is destroyed.
        if (viewModel != null) {
            if (viewModel.locationData == null) viewModel.locationData = new MutableLiveData<>();
            viewModel.locationData.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 1));
        }
        viewModel.getState().observe(getViewLifecycleOwner(), new LiveDataObserver(this, 0));
        int color = AppUtils.resolveColor(startColor, endColor, requireContext());
        // A resolved color of 0 leaves the default look; otherwise the backspace key, the panel
        // background and three icons take the color.
        if (color != 0) {
            backspaceButton.setBackgroundColor(color);
            if (panelLayout.getBackground() != null) {
                // BlendModeColorFilter needs API 29; older devices use the PorterDuff overload,
                // which is deprecated, hence the SuppressWarnings on this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    panelLayout.getBackground().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_OVER));
                } else {
                    panelLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
                }
            }
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is the settings
            // and info icon and index 2 is the toggle's trailing icon; each is tinted and set back
            // on its button.
            Drawable[] settingsDrawables = settingsButton.getCompoundDrawables();
            Drawable settingsIcon = settingsDrawables[0];
            if (settingsIcon != null) {
                settingsIcon.setTint(color);
                settingsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(settingsDrawables[0], null, null, null);
            }
            Drawable[] infoDrawables = infoButton.getCompoundDrawables();
            Drawable infoIcon = infoDrawables[0];
            if (infoIcon != null) {
                infoIcon.setTint(color);
                infoButton.setCompoundDrawablesRelativeWithIntrinsicBounds(infoDrawables[0], null, null, null);
            }
            Drawable[] toggleDrawables = toggleButton.getCompoundDrawables();
            Drawable toggleIcon = toggleDrawables[2];
            if (toggleIcon != null) {
                toggleIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                toggleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, toggleDrawables[2], null);
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. Any handler that ran after this would
        // hit a NullPointerException, but the lifecycle-bound observers have been removed by then.
        backspaceButton = null;
        panelLayout = null;
        leftFirstButton = null;
        leftSecondButton = null;
        rightFirstButton = null;
        rightSecondButton = null;
        leftTabButton = null;
        rightTabButton = null;
        infoButton = null;
        copyLeftButton = null;
        copyRightButton = null;
        toggleButton = null;
        settingsButton = null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View v) {
        @IdRes
        int viewId = v.getId();
        // Both tab buttons open the same picker, which gets the titles, both current indices and
        // the page id; the chosen indices come back through dataPickerLauncher's callback.
        if (viewId == R.id.tab_left_location || viewId == R.id.tab_right_location) {
            // 弹出选择界面
            Intent intent = new Intent(requireActivity(), DataSelectDialog.class);
            intent.putStringArrayListExtra("list_data", tabTitles);
            intent.putExtra("index_Left", leftIndex);
            intent.putExtra("index_Right", rightIndex);
            intent.putExtra("index_Pager", CalFun.LOCATION.getId());
            dataPickerLauncher.launch(intent);
        } else if (viewId == R.id.coordinate_right_second) {
            // Selecting a field also clears the buffer if the field already shows text, so new
            // keys replace the value rather than appending to it.
            selectButton(3, leftFirstButton, leftSecondButton, rightFirstButton, rightSecondButton);
            resetInputIfText(rightSecondButton);
        } else if (viewId == R.id.coordinate_right_first) {
            selectButton(2, leftFirstButton, leftSecondButton, rightFirstButton, rightSecondButton);
            resetInputIfText(rightFirstButton);
        } else if (viewId == R.id.coordinate_left_second) {
            selectButton(1, leftFirstButton, leftSecondButton, rightFirstButton, rightSecondButton);
            resetInputIfText(leftSecondButton);
        } else if (viewId == R.id.coordinate_left_first) {
            selectButton(0, leftFirstButton, leftSecondButton, rightFirstButton, rightSecondButton);
            resetInputIfText(leftFirstButton);
        } else if (viewId == R.id.backspace_location) {
            StringBuilder stringBuilder = inputBuffer;
            // Removes the last character. An empty buffer stays empty, and applyInput then shows
            // "0".
            if (stringBuilder.length() != 0) stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            applyInput();
        } else if (viewId == R.id.location_dot) {
            StringBuilder stringBuilder = inputBuffer;
            // A dot on an empty buffer is entered as "0."; otherwise "." is appended only under
            // the 18-character cap. Whether a second dot is accepted depends on appendToken.
            if (stringBuilder.length() == 0) inputHelper.appendToken("0.", stringBuilder);
            else if (stringBuilder.length() > 0 && stringBuilder.length() < 18)
                inputHelper.appendToken(".", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_0) {
            StringBuilder stringBuilder = inputBuffer;
            // The digit is added only while the buffer is under 18 characters, but applyInput
            // still runs so the display is refreshed.
            if (stringBuilder.length() < 18) inputHelper.appendToken("0", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_1) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("1", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_2) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("2", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_3) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("3", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_4) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("4", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_5) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("5", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_6) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("6", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_7) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("7", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_8) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("8", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_9) {
            StringBuilder stringBuilder = inputBuffer;
            if (stringBuilder.length() < 18) inputHelper.appendToken("9", stringBuilder);
            applyInput();
        } else if (viewId == R.id.location_settings) {
            // The cast sits outside the try block, so a host other than LocationActivity throws
            // ClassCastException here. The activity is switched to manual mode, its state is set
            // to false, locating starts, and a dialog then follows progress through locationData.
            LocationActivity activity = (LocationActivity) requireActivity();
            LocationResultCallback callback = new LocationResultCallback(this);
            try {
                activity.manualMode = true;
                activity.viewModel.getState().setValue(Boolean.FALSE);
                activity.startLocating(2);
                View dialogView = LayoutInflater.from(activity).inflate(2131558650, null, false);
                TypedHolder builder = new TypedHolder(activity, 2132082986);
                ((DialogController) builder.payload).view = dialogView;
                Dialog dialog = builder.createDialog();
                ProgressBar progressBar = (ProgressBar) dialogView.findViewById(2131363186);
                TextView nameText = (TextView) dialogView.findViewById(2131363185);
                TextView coordinateText = (TextView) dialogView.findViewById(2131363181);
                TextView statusText = (TextView) dialogView.findViewById(2131363179);
                Button cancelButton = (Button) dialogView.findViewById(2131363180);
                Button confirmButton = (Button) dialogView.findViewById(2131363182);
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(activity.themeColor));
                LocationViewModel activityModel = activity.viewModel;
                if (activityModel.locationData == null) activityModel.locationData = new MutableLiveData<>();
                // This observer's owner is the activity rather than the view, so it stays
                // registered for as long as the activity lives; each press of settings adds
                // another one.
                activityModel.locationData.observe(activity, new DialogStateObserver(progressBar, nameText, coordinateText, statusText));
                cancelButton.setText(activity.getString(2132017358));
                confirmButton.setText(activity.getString(2132017479));
                cancelButton.setOnClickListener(new ActionClickListener(26, activity, dialog));
                // Confirm hands the dialog and a LocationResultCallback for this fragment to
                // ClickDispatchListener; cancel gets the activity and the dialog.
                confirmButton.setOnClickListener(new ClickDispatchListener(activity, callback, dialog, 4));
                LocationPoint currentLocation = activity.locationPoint;
                if (currentLocation != null) {
                    nameText.setText(currentLocation.getLocationName());
                    coordinateText.setText(activity.locationPoint.getLng() + "," + activity.locationPoint.getLat());
                }
                if (AppUtils.resolveColor(activity.colorIndex, activity.modeIndex, activity) != 0) {
                    confirmButton.setTextColor(AppUtils.resolveColor(activity.colorIndex, activity.modeIndex, activity));
                }
                // Touching outside is disabled, while setCancelable(true) later still lets the
                // back key dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                if (Build.VERSION.SDK_INT < 31) {
                    window.setBackgroundDrawableResource(2131230914);
                }
                // Width is the smaller of seven eighths of the screen and 450 dp, and -2 is
                // WRAP_CONTENT for the height. Example: a 1080 px screen gives 1080/8*7 = 945 px,
                // which at density 3 beats 450 dp = 1350 px.
                window.setLayout(Math.min(activity.getResources().getDisplayMetrics().widthPixels / 8 * 7,
                        DeviceUiUtils.dpToPx(activity, 450)), -2);
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.copy_first_location) {
            // The left side is copied as shown, in DMS or decimal degrees, as the right side is.
            String locationString = StringConcat.concat(leftFirstButton.getText().toString(), ",", leftSecondButton.getText().toString());
            ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", locationString));
            // The toast uses the application context, so it does not depend on this fragment's
            // context.
            Toast.makeText(requireContext().getApplicationContext(), getString(R.string.COPY_SUCCESS), Toast.LENGTH_SHORT).show();
        } else if (viewId == R.id.copy_second_location) {
            // Copies the right pair as "first,second", in the same format as the left copy.
            String text = StringConcat.concat(rightFirstButton.getText().toString(), ",", rightSecondButton.getText().toString());
            ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", text));
            Toast.makeText(requireContext().getApplicationContext(), getString(R.string.COPY_SUCCESS), Toast.LENGTH_SHORT).show();
        } else if (viewId == R.id.location_mode_ui) {
            ((LocationActivity) requireActivity()).showNameDialog();
        } else if (viewId == R.id.location_mode) {
            // Publishes the opposite of dmsMode to the shared state and marks the toggle selected;
            // dmsMode itself is not changed here.
            boolean value = !dmsMode;
            viewModel.getState().setValue(value);
            toggleButton.setSelected(value);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // A long press on backspace empties the whole buffer, and applyInput then shows "0".
        if (v.getId() == R.id.backspace_location) {
            StringBuilder stringBuilder = inputBuffer;
            stringBuilder.delete(0, stringBuilder.length());
            applyInput();
        }
        // Returns true for every view, so the long press is consumed and no click follows it.
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // 隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using this view's window token; onStop runs before
        // onDestroyView, so requireView still finds the view.
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(requireView().getApplicationWindowToken(), 0);
    }
}
