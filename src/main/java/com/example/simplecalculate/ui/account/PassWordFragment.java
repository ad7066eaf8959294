/*
 * Runs a six-digit numeric lock screen: keypad taps reach handleDigit through onClick, which
 * appends to inputBuffer unless the lock holder reports a lockout, and refreshPinState lights one
 * dot per digit. At six digits the holder verifies the buffer; a match navigates to the page
 * chosen by the config's accountPager, and a mismatch vibrates and posts a TaskRunnable.
 * onViewCreated reads the Password record from EncryptedPrefs and wraps it in lockout, onPause
 * writes it back as JSON, and onResume opens a set-password dialog when no password is stored.
 * onStart loads the theme colors that onResume and that dialog use.
 */
package com.example.simplecalculate.ui.account;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.data.Password;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eightbitlab.com.blurview.BlurView;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.background.DialogActionListener;
import app.dialog.holder.TypedHolder;
import app.util.ButtonStateHelper;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.logging.Logger2;
import app.storage.EncryptedPrefs;
import app.tasks.TaskRunnable;
import app.transition.ColorPickCallback;
import app.ui.converter.CalcBaseFragment;
import app.util.StatusMapper;

public class PassWordFragment extends CalcBaseFragment {

    public AccountViewModel viewModel;
    public Password passwordRecord;
    public Button pinDot1;
    public Button pinDot2;
    public Button pinDot3;
    public Button pinDot4;
    public Button pinDot5;
    public Button pinDot6;
    public TextView tipText;
    public TextView forgetPasswordText;
    public ImageButton deleteButton;
    public final StringBuilder inputBuffer = new StringBuilder(); // Accumulates entered characters
    /**
     * Holds the stored Password record as its payload; it is only built in onViewCreated when
     * saved JSON exists, so it stays null when none is stored.
     */
    public TypedHolder lockout;

    // Theme colors
    public int colorTheme;
    public int colorIndex;
    /**
     * Resolved in loadConfig from the theme type and custom color, falling back to black when
     * resolution returns 0; used as the save-button text color of the set-password dialog.
     */
    public int themeColor2;
    /**
     * Read from ConfigData in loadConfig; decides whether the forgot-password link is shown while
     * input is locked.
     */
    public boolean forgetPwdEnabled;
    /**
     * Loaded in onViewCreated and played on the tip text when a digit is refused during a lockout;
     * cleared in onDestroyView together with the views.
     */
    public Animation shakeAnimation;
    /**
     * Registered in onCreate, since result launchers must be registered before the fragment is
     * started; it runs the device-credential confirmation and hands the result to
     * AccountCallbacks.
     */
    public ActivityResultLauncher<Intent> launcher;

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id: the ten dial buttons pass their digit to
        // handleDigit, and the remaining ids delete, close or open the device-credential check.
        int id = v.getId();
        if (id == R.id.item_dial_0) {
            handleDigit(v, "0");
        } else if (id == R.id.item_dial_1) {
            handleDigit(v, "1");
        } else if (id == R.id.item_dial_2) {
            handleDigit(v, "2");
        } else if (id == R.id.item_dial_3) {
            handleDigit(v, "3");
        } else if (id == R.id.item_dial_4) {
            handleDigit(v, "4");
        } else if (id == R.id.item_dial_5) {
            handleDigit(v, "5");
        } else if (id == R.id.item_dial_6) {
            handleDigit(v, "6");
        } else if (id == R.id.item_dial_7) {
            handleDigit(v, "7");
        } else if (id == R.id.item_dial_8) {
            handleDigit(v, "8");
        } else if (id == R.id.item_dial_9) {
            handleDigit(v, "9");
        } else if (id == R.id.item_dial_delete) {
            // Deleting with an empty buffer does nothing, so the dots are only refreshed when a
            // digit was actually removed.
            if (inputBuffer.length() > 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                Logger2.tag("PassWordFragment").info("当前删除后密码位数：%s", inputBuffer.length());
                refreshPinState(v);
            }
        } else if (id == R.id.item_dial_close) {
            // Close ends the whole hosting activity, not just this fragment.
            requireActivity().finish();
        } else if (id == R.id.forget_password_text) {
            KeyguardManager km = requireActivity().getSystemService(KeyguardManager.class);
            // createConfirmDeviceCredentialIntent returns null when the device has no secure lock
            // screen, so there is nothing to launch in that case.
            Intent intent = km.createConfirmDeviceCredentialIntent(null, null);
            if (intent != null) {
                launcher.launch(intent); // Launch the credential-verification flow
            } else {
                Logger2.logger.warn("获取手机锁屏密码出现验证错误");
            }
        }
    }

    // Update the PIN dot indicators and handle automated navigation upon completion
    public final void refreshPinState(View view) {
        // The number of lit dots follows the buffer length: lengths 1 to 5 light that many leading
        // dots, 6 lights all of them and triggers verification, and any other length, such as 0
        // after deleting the last digit, falls to the default branch.
        switch (inputBuffer.length()) {
            case 1:
                pinDot1.setSelected(true);
                pinDot2.setSelected(false);
                pinDot3.setSelected(false);
                pinDot4.setSelected(false);
                pinDot5.setSelected(false);
                pinDot6.setSelected(false);
                break;
            case 2:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(false);
                pinDot4.setSelected(false);
                pinDot5.setSelected(false);
                pinDot6.setSelected(false);
                break;
            case 3:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(true);
                pinDot4.setSelected(false);
                pinDot5.setSelected(false);
                pinDot6.setSelected(false);
                break;
            case 4:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(true);
                pinDot4.setSelected(true);
                pinDot5.setSelected(false);
                pinDot6.setSelected(false);
                break;
            case 5:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(true);
                pinDot4.setSelected(true);
                pinDot5.setSelected(true);
                pinDot6.setSelected(false);
                break;
            case 6:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(true);
                pinDot4.setSelected(true);
                pinDot5.setSelected(true);
                pinDot6.setSelected(true);
                // Password complete — verify and navigate
                if (lockout.verifyPassword(inputBuffer.toString())) {
                    // The cast assumes the config LiveData already holds a ConfigData;
                    // accountPager is used as an index into the StatusMapper.valuesOf(4) array
                    // below.
                    int accountPage = ((ConfigData) viewModel.getConfigLiveData().getValue()).getAccountPager();
                    NavController navController = Navigation.findNavController(view);
                    NavDestination currentDestination = navController.getCurrentDestination();
                    // Choosing between the weight and account action ids keeps the navigation
                    // action valid for whichever destination the controller is currently on.
                    boolean isWeightActivity = currentDestination != null && currentDestination.getId() == R.id.nav_weight;
                    // Mapped values 1, 2 and 3 go to the bar, line and pie pages and anything else
                    // to the calculate page; a value of 3 while on nav_weight navigates with
                    // weight_to_account_pie_activity.
                    switch (StatusMapper.ordinalOf(StatusMapper.valuesOf(4)[accountPage])) {
                        case 1:
                            navController.navigate(isWeightActivity ? R.id.weight_to_account_bar_activity : R.id.account_to_account_bar_activity);
                            break;
                        case 2:
                            navController.navigate(isWeightActivity ? R.id.weight_to_account_line_activity : R.id.account_to_account_line_activity);
                            break;
                        case 3:
                            navController.navigate(isWeightActivity ? R.id.weight_to_account_pie_activity : R.id.account_to_account_pie_activity);
                            break;
                        default:
                            navController.navigate(isWeightActivity ? R.id.weight_to_calculate_activity : R.id.actionCal1);
                            break;

                    }
                } else {
                    Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        // A wrong PIN gives a 100 ms vibration when a vibrator service is
                        // available.
                        vibrator.vibrate(100);
                    }
                    // Posting to pinDot6 runs the TaskRunnable on the main thread after this click
                    // has been handled.
                    pinDot6.post(new TaskRunnable(7, this, view));
                }
                break;
            default:
                pinDot1.setSelected(false);
                pinDot2.setSelected(false);
                pinDot3.setSelected(false);
                pinDot4.setSelected(false);
                pinDot5.setSelected(false);
                // The first five dots are cleared directly, while the sixth goes through
                // ButtonStateHelper.applyState together with the buffer.
                ButtonStateHelper.applyState(pinDot6, false, inputBuffer, 0);
                break;
        }
    }

    public final void handleDigit(View v, String digit) {
        // A non-zero lock status refuses the digit: it is not appended, the tip shows the
        // remaining minutes and shakes, and the forgot-password link appears only if the config
        // enables it.
        if (lockout.getLockStatus() != 0) {
            // Locked — show lockout message
            forgetPasswordText.setVisibility(forgetPwdEnabled ? View.VISIBLE : View.GONE);
            tipText.setText(String.format(requireContext().getString(R.string.please_after), lockout.getRemainingLockMinutes()));
            tipText.startAnimation(shakeAnimation);
            return;
        }
        // A counter above 6 in the Password payload only changes the tip text; the digit is still
        // appended below.
        if (((Password) lockout.payload).numbers > 6) {
            tipText.setText(getResources().getString(R.string.please_enter_last_not_locked));
        }
        inputBuffer.append(digit);
        // The log prints the payload counter plus one next to the current buffer length.
        Logger2.tag("PassWordFragment").info("当前正在第%s次输入密码，已输入%s位", ((Password) lockout.payload).numbers + 1, inputBuffer.length());
        refreshPinState(v);
    }

    /**
     * Builds and shows the set-lock-password dialog: two numeric fields, a cancel button handled
     * by ActionClickListener, a save button handled by DialogActionListener (which receives both
     * fields and the dialog), and key events routed to BackKeyListener.
     */
    public final void showPasswordDialog() {
        // Inflate the layout
        View dialogView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_add_remind_content, null, false);
        TypedHolder builder = new TypedHolder(requireActivity(), R.style.resultsDialog);
        ((DialogController) builder.payload).view = dialogView;
        AlertDialog2 dialog = builder.createDialog();

        // Find views inside the layout
        TextView titleView = dialogView.findViewById(R.id.title_text);
        EditText writePassword = dialogView.findViewById(R.id.lock_password);
        EditText confirmPassword = dialogView.findViewById(R.id.confirm_password);
        Button cancelButton = dialogView.findViewById(R.id.button_cancel);
        Button saveButton = dialogView.findViewById(R.id.button_save);

        // Use the theme color for the save button text
        String hexColor = Integer.toHexString(themeColor2);
        saveButton.setTextColor(themeColor2);

        titleView.setText(getString(R.string.set_lock_password));

        // setRawInputType switches the fields to a numeric keyboard without replacing their key
        // listener.
        confirmPassword.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        writePassword.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        DeviceUiUtils.focusEditText(dialog, writePassword);

        // Bind listeners
        cancelButton.setOnClickListener(new ActionClickListener(0, this, dialog));

        saveButton.setOnClickListener(new DialogActionListener(this, writePassword, confirmPassword, dialog, 3));

        dialog.setOnKeyListener(new BackKeyListener(this));

        // Disallow dismissing the dialog by tapping outside
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Apply window background and responsive sizing
        Window window = dialog.getWindow();
        // The rounded background drawable is applied only on HarmonyOS or below Android 12 (API
        // 31).
        if (DeviceUiUtils.isHarmonyOs(requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            window.setBackgroundDrawableResource(R.drawable.rounded_corner_bg);
        }

        int screenWidth = DeviceUiUtils.getScreenWidth(requireContext());
        // Width is five sixths of the screen, capped at 350 converted by dimensionToPx; integer
        // division makes a 1000 px screen give 1000 / 6 = 166, times 5 = 830 px, and the cap only
        // applies when the converted 350 is smaller.
        int width = (screenWidth / 6) * 5;
        if (width > DeviceUiUtils.dimensionToPx(requireContext(), 350)) {
            width = DeviceUiUtils.dimensionToPx(requireContext(), 350);
        }
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
    }

    @Override
    public void loadConfig() {
        colorTheme = viewModel.getThemeType2();
        colorIndex = viewModel.getThemeCustomColor2();
        themeColor2 = AppUtils.resolveColor(colorTheme, colorIndex, requireContext());
        // A resolved value of 0 is replaced by black, so the dialog's save text never gets color
        // 0.
        if (themeColor2 == 0) {
            themeColor2 = requireContext().getColor(R.color.black);
        }
        String hex1 = Integer.toHexString(colorIndex);
        String hex2 = Integer.toHexString(themeColor2);
        // Re-read on every onStart, so a changed config takes effect when the fragment becomes
        // visible again.
        forgetPwdEnabled = ((ConfigData) viewModel.getConfigLiveData().getValue()).isForgetPwdEnable();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AccountCallbacks(this));
    }

    /**
     * Inflate the layout for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        BlurView rootLayout = view.findViewById(R.id.rootLayout);
        applyBlur(rootLayout, view);

        // React to window inset changes of the activity's root view
        View pinDotsContainer = view.findViewById(R.id.pin_dots_container);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // The listener is set on the activity's decor root, not on this fragment's view, and gets
        // the pin dots container to act on.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ColorPickCallback(6, this, pinDotsContainer));

        // inputBuffer is a fragment field that outlives the view, so it is emptied whenever the
        // view is created again.
        inputBuffer.delete(0, inputBuffer.length());
        // Fragment initialization
        ImageButton closeButton = view.findViewById(R.id.item_dial_close);
        deleteButton = view.findViewById(R.id.item_dial_delete);
        Button dial0Button = view.findViewById(R.id.item_dial_0);
        Button dial1Button = view.findViewById(R.id.item_dial_1);
        Button dial2Button = view.findViewById(R.id.item_dial_2);
        Button dial3Button = view.findViewById(R.id.item_dial_3);
        Button dial4Button = view.findViewById(R.id.item_dial_4);
        Button dial5Button = view.findViewById(R.id.item_dial_5);
        Button dial6Button = view.findViewById(R.id.item_dial_6);
        Button dial7Button = view.findViewById(R.id.item_dial_7);
        Button dial8Button = view.findViewById(R.id.item_dial_8);
        Button dial9Button = view.findViewById(R.id.item_dial_9);
        pinDot1 = view.findViewById(R.id.pin_dot_1);
        pinDot2 = view.findViewById(R.id.pin_dot_2);
        pinDot3 = view.findViewById(R.id.pin_dot_3);
        pinDot4 = view.findViewById(R.id.pin_dot_4);
        pinDot5 = view.findViewById(R.id.pin_dot_5);
        pinDot6 = view.findViewById(R.id.pin_dot_6);
        tipText = view.findViewById(R.id.tip_text);
        forgetPasswordText = view.findViewById(R.id.forget_password_text);

        // Register click listeners
        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        dial0Button.setOnClickListener(this);
        dial1Button.setOnClickListener(this);
        dial2Button.setOnClickListener(this);
        dial3Button.setOnClickListener(this);
        dial4Button.setOnClickListener(this);
        dial5Button.setOnClickListener(this);
        dial6Button.setOnClickListener(this);
        dial7Button.setOnClickListener(this);
        dial8Button.setOnClickListener(this);
        dial9Button.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the view references and the animation are dropped
        // here to avoid holding the destroyed view hierarchy.
        shakeAnimation = null;
        pinDot1 = null;
        pinDot2 = null;
        pinDot3 = null;
        pinDot4 = null;
        pinDot5 = null;
        pinDot6 = null;
        tipText = null;
        forgetPasswordText = null;
        deleteButton = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persist the lock state
        if (lockout != null && lockout.payload != null) {
            String json = new Gson().toJson((Password) lockout.payload);
            EncryptedPrefs.getPasswordInstance(requireContext()).putString("password", json);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Without a stored record, or with an empty pwd, the user is asked to set a password
            // first.
            if (passwordRecord == null || TextUtils.isEmpty(passwordRecord.pwd)) {
                showPasswordDialog();
            }
            int mainColor = AppUtils.resolveColor(colorTheme, colorIndex, requireContext());
            String hex2 = Integer.toHexString(mainColor);
            // Unlike loadConfig, a 0 color is not replaced here; the delete button and forgot link
            // then keep their layout colors.
            if (mainColor != 0) {
                deleteButton.setBackgroundColor(mainColor);
                forgetPasswordText.setTextColor(mainColor);
            }

            DeviceUiUtils.setStatusBarColor(requireActivity(), requireActivity().getColor(R.color.background_primary));
        } catch (Exception e) {
            e.printStackTrace();
            showPasswordDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart precedes onResume, so colorTheme and colorIndex are set before onResume resolves
        // the main color.
        loadConfig();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the same AccountViewModel instance is shared with the
        // activity's other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        // Load the stored password record
        String json = EncryptedPrefs.getPasswordInstance(requireContext()).prefs.getString("password", "");
        shakeAnimation = AnimationUtils.loadAnimation(requireContext().getApplicationContext(), R.anim.shake_1);
        if (DeviceUiUtils.areAllNotEmpty(json)) {
            passwordRecord = new Gson().fromJson(json, new TypeToken<Password>() {
            }.getType());
            lockout = new TypedHolder(5, passwordRecord);
            // If currently locked, display the lockout countdown
            if (lockout.getLockStatus() != 0) {
                tipText.setText(String.format(requireContext().getString(R.string.please_after), lockout.getRemainingLockMinutes()));
                forgetPasswordText.setVisibility(forgetPwdEnabled ? View.VISIBLE : View.GONE);
            }
        }
        // The log masks the password and only shows whether a record was loaded.
        Logger2.tag("PassWordFragment").info("密码：%s", passwordRecord == null ? "" : "******");
    }
}
