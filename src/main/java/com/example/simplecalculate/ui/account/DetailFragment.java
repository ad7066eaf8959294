/*
 * Edits a single AccountRecord. It reads the record held in the activity-scoped AccountViewModel's
 * accountsLiveData and fills the amount field, date button, category and subcategory spinners,
 * note and colour buttons from it. save() writes the edited values back into that same object and
 * then queues a database write on an IO thread. The view model comes from the activity's
 * ViewModelStore under the default key, so it is the instance other fragments of the activity
 * obtain, and whatever record they put into accountsLiveData before navigating here is the one
 * shown. onViewCreated must finish before save() or updateSubtypeOptions run, because both read
 * the views and the transaction that it assigns. Category codes are stored as a decimal string in
 * typeDetail, decoded in onViewCreated and re-encoded by the same scheme in save().
 */
package com.example.simplecalculate.ui.account;

import com.contrarywind.view.WheelView;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.ViewModelStateHolder;
import com.example.simplecalculate.data.EntityWriteTask;
import com.example.simplecalculate.ui.activity.AccountsActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.td;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.angmarch.views.NiceSpinner;

import ui.countdown.NavigationClickListener;
import app.script.InsetsMarginListener;
import app.transition.ColorPickCallback;
import app.transition.MultiCallback;
import app.layout.AppUtils;
import app.layout.ClassNames;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public class DetailFragment extends Fragment {
    public AccountViewModel viewModel;
    /**
     * The same object as the value of viewModel.accountsLiveData; save() mutates its fields in
     * place, so anything reading that LiveData value later sees the edits.
     */
    public AccountRecord transaction;
    public Toolbar toolbar;
    public EditText amountInput;
    public NiceSpinner categorySpinner;
    public NiceSpinner subcategorySpinner;
    public TextView noteText;
    public Button confirmButton;
    public Button cancelButton;
    public pickerview.WheelPickerView timePicker;
    /**
     * Holds the instant shown on the date button, and save() copies it into transaction.timestamp;
     * onViewCreated replaces the initial value with the record's own time.
     */
    public Date startDate;
    /**
     * themeType and themeCustomColor are read once in onViewCreated and passed to
     * AppUtils.resolveColor again on every onResume.
     */
    public int themeType;
    public int themeCustomColor;
    public ImageButton iconButton0;
    public ImageButton iconButton1;
    public ImageButton iconButton2;
    public ImageButton iconButton3;
    public ImageButton iconButton4;
    public ImageButton iconButton5;
    public ImageButton iconButton6;
    public ImageButton iconButton7;
    /**
     * Taken from transaction.colorIndex on load and stored back by save(), which also uses it to
     * pick the colour from iconColors.
     */
    public int selectedIconIndex;
    /**
     * Indexed by selectedIconIndex (0–7), and save() stores the chosen entry in transaction.color.
     * Every entry is below 0x01000000, so the top byte is zero.
     */
    public final int[] iconColors = {2719737, 15318784, 3325232, 15174656, 10902480, 15073280, 48340, 8092544};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558551, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 根据窗口插入调整顶部和底部视图
        if (view != null) {
            View topView = view.findViewById(2131361878);
            View bottomView = view.findViewById(2131361876);
            View rootView = requireActivity().getWindow().getDecorView().getRootView();
            // The listener is set on the window's root view, so it sees the whole window's insets,
            // and it is given the top and bottom views to adjust.
            InsetsMarginListener insetsListener = new InsetsMarginListener(topView, bottomView, 7);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        }
        // 当键盘弹出时，移动主内容区域
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 初始化所有视图
        toolbar = requireView().findViewById(R.id.toolbar);
        // The same menu resource is inflated twice: into the toolbar below and again in
        // onCreateOptionsMenu.
        setHasOptionsMenu(true);
        confirmButton = requireView().findViewById(R.id.btnConfirm);
        cancelButton = requireView().findViewById(R.id.btnCancel);
        amountInput = requireView().findViewById(R.id.amountDisplay);
        Button dateButton = requireView().findViewById(R.id.dateDisplay);
        categorySpinner = requireView().findViewById(R.id.category_spinner);
        subcategorySpinner = requireView().findViewById(R.id.subcategory_spinner);
        noteText = requireView().findViewById(R.id.noteInput);
        iconButton0 = requireView().findViewById(R.id.defaultIcon);
        iconButton1 = requireView().findViewById(R.id.cuyan);
        iconButton2 = requireView().findViewById(R.id.hong);
        iconButton3 = requireView().findViewById(R.id.heizi);
        iconButton4 = requireView().findViewById(R.id.huang);
        iconButton5 = requireView().findViewById(R.id.lv);
        iconButton6 = requireView().findViewById(R.id.qianlan);
        iconButton7 = requireView().findViewById(R.id.qinglan);

        // Position i in this array is the button that updateIconSelection highlights when
        // selectedIconIndex is i, and it matches iconColors[i].
        ImageButton[] iconButtons = new ImageButton[]{
                iconButton0, iconButton1, iconButton2, iconButton3,
                iconButton4, iconButton5, iconButton6, iconButton7
        };

        iconButton0.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 0));
        iconButton1.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 3));
        iconButton2.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 4));
        iconButton3.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 5));
        iconButton4.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 6));
        iconButton5.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 7));
        iconButton6.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 1));
        iconButton7.setOnClickListener(new ThemeColorClickListener(this, iconButtons, 2));

        // A placeholder only, overwritten from transaction.timestamp once the record is loaded
        // below.
        startDate = new Date();

        // 设置应用栏
        ((AccountsActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 3));
        toolbar.inflateMenu(2131689473);

        // The same listener class is also attached to the category spinner further down.
        toolbar.setOnMenuItemClickListener(new DetailMenuListener(this));

        // 初始化 ViewModel
        FragmentActivity activity = requireActivity();
        // Resolves AccountViewModel from the activity's store under the default-key prefix plus
        // the qualified class name, so every fragment of this activity that does the same gets one
        // shared instance.
        Intrinsics.checkNotNullParameter(activity, "owner");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        ViewModelProvider provider = ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        AccountViewModel model = (AccountViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        viewModel = model;
        // accountsLiveData starts out null. It is created lazily with an empty AccountRecord so
        // the cast below has a record even when no other screen set one first.
        if (model.accountsLiveData == null) {
            model.accountsLiveData = new MutableLiveData();
            model.accountsLiveData.setValue(new AccountRecord());
        }
        transaction = (AccountRecord) model.accountsLiveData.getValue();

        // 设置初始值
        String amountStr = (transaction.typeTag ? "-" : "") + BigDecimal.valueOf(transaction.money).movePointLeft(2).toPlainString();
        // transaction.money is in cents and e adds a leading minus: h = 1234 with e set shows
        // "-12.34".
        amountInput.setText(amountStr);
        // OR-ing 0xFF000000 forces full alpha, because the stored colour carries no alpha byte of
        // its own.
        amountInput.setTextColor(transaction.color | 0xFF000000);
        subcategorySpinner.setTextColor(transaction.color | 0xFF000000);
        // transaction.timestamp is epoch milliseconds, and save() writes it back from startDate.
        startDate = new Date(transaction.timestamp);
        // Chinese locales get the year-month-day pattern with Chinese characters, and every other
        // locale gets the hyphenated one.
        String dateFormat = DeviceUiUtils.isChineseLocale(requireContext()) ?
                "yyyy年MM月dd日 HH:mm" : "yyyy-MM-dd HH:mm";
        dateButton.setText(StringUtils.formatDate(dateFormat, startDate));

        // 设置分类数据
        int category = Integer.parseInt(transaction.typeDetail);
        // transaction.typeDetail must hold a decimal integer or parseInt throws. Codes of 100 and up select
        // the first array and lower codes the second.
        String[] array = getResources()
                .getStringArray(category >= 100 ? 2130903046 : 2130903050);
        categorySpinner.attachDataSource(Arrays.asList(array));
        // Decodes the main index. For a typeTag record, 122 gives (122 - 100) / 10 = 2; for a
        // record without typeTag, 13 gives 13 % 10 = 3.
        categorySpinner.setSelectedIndex(transaction.typeTag ? (category - 100) / 10 : category % 10);
        // Runs before the subcategory index is set, so the spinner already holds the list that
        // matches the main category when the index is applied.
        updateSubtypeOptions(categorySpinner.getSelectedIndex());
        categorySpinner.setOnSpinnerItemSelectedListener(new DetailMenuListener(this));
        // Decodes the sub index: 122 % 10 = 2 gives 1. A code ending in 0, such as 140 (where
        // save() stores the raw sub index for main index 4), gives 0, and so does every record
        // without typeTag.
        subcategorySpinner.setSelectedIndex(transaction.typeTag && category % 10 != 0 ? (category % 10 - 1) : 0);
        noteText.setText(transaction.remark);
        // The raw stored index is used here; save() only clamps out-of-range values when it looks
        // up the colour.
        selectedIconIndex = transaction.colorIndex;
        updateIconSelection(iconButtons, selectedIconIndex);
        // 设置金额输入监听器
        amountInput.addTextChangedListener(new InputTextWatcher(0, this));
        // The same handler class serves confirm, cancel and the date button, each with its own
        // second argument.
        confirmButton.setOnClickListener(new DetailClickHandler(this, 0));
        cancelButton.setOnClickListener(new DetailClickHandler(this, 1));
        // datePickerDialog设置
        Context context = requireContext();
        // This becomes the picker's date-select listener below and is given this fragment and the
        // date button.
        ColorPickCallback pickCallback = new ColorPickCallback(5, this, dateButton);
        pickerconfig.PickerConfig options = new pickerconfig.PickerConfig();
        // Several options are assigned twice in this block, and the picker is built with the later
        // value of each: five visible items, line spacing 4.5, text size 17, a cyclic wheel and
        // five of the six columns enabled.
        options.visibleColumns = new boolean[]{true, true, true, false, false, false};
        options.confirmTextColor = -16417281;
        options.cancelTextColor = -16417281;
        options.contentTextSize = 18;
        options.contentTextColor = -14013910;
        options.lineSpacing = 1.6F;
        Typeface typeface = Typeface.MONOSPACE;
        options.lineStyle = WheelView.DividerType.FILL;
        options.visibleItemCount = 9;
        options.alphaGradient = false;
        options.layoutRes = 2131558719;
        options.context = context;
        options.dateSelectListener = pickCallback;
        options.changeListener = new MultiCallback(17);
        options.visibleColumns = new boolean[]{true, true, true, true, true, false};
        options.cancelText = getString(2132017358);
        options.confirmText = getString(2132017479);
        options.cancelTextColor = requireContext().getColor(2131099692);
        options.confirmTextColor = requireContext().getColor(2131099692);
        options.contentTextSize = 17;
        options.cyclic = true;
        options.clickListener = new NavigationClickListener();
        options.visibleItemCount = 5;
        options.lineSpacing = 4.5F;
        options.alphaGradient = true;
        // The picker is built here from options, and its dialog is kept so the layout and window
        // settings below can be applied to it.
        Dialog dialog = (timePicker = new pickerview.WheelPickerView(options)).dialog;
        dialog.setCanceledOnTouchOutside(false);
        // -1, -2 and 80 are MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM, which pin
        // the picker content full-width to the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, 80);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePicker.contentContainer.setLayoutParams(params);
        Window window = dialog.getWindow();
        // Dialog.getWindow may return null, and the animation, gravity and dim settings are
        // skipped in that case.
        if (window != null) {
            window.setWindowAnimations(2132083889);
            window.setGravity(80);
            window.setDimAmount(0.3F);
        }
        dateButton.setOnClickListener(new DetailClickHandler(this, 2));
        // 获取主题设置
        themeType = viewModel.getThemeType2();
        themeCustomColor = viewModel.getThemeCustomColor2();
        if (AppUtils.resolveColor(themeType, themeCustomColor, requireContext()) == 0) {
            requireContext().getColor(2131099720);
            return;
        }
        AppUtils.resolveColor(themeType, themeCustomColor, requireContext());
    }

    /**
     * Marks exactly one of the eight buttons as selected and gives it the highlight image and
     * tint; every other button gets the plain image. An index outside 0–7 leaves no button
     * selected, and the array must hold at least eight buttons or the loop throws.
     */
    public final void updateIconSelection(ImageButton[] iconButtons, int index) {
        for (int i = 0; i < 8; i++) {
            iconButtons[i].setSelected(i == index);
            if (i == index) {
                iconButtons[i].setImageResource(2131231069);
                iconButtons[i].setColorFilter(requireContext().getColor(2131099801));
            } else {
                iconButtons[i].setImageResource(2131100568);
            }
        }
    }

    /**
     * Does nothing when transaction is null. Otherwise it validates the amount, writes every
     * edited field into transaction and starts an asynchronous write of that record.
     */
    public final void save() {
        if (transaction != null) {
            // Minus signs are removed because the sign is kept in typeTag, not in money, so
            // "-12.34" becomes "12.34".
            String amount = amountInput.getText().toString()
                    .replace("-", "");

            if (!DeviceUiUtils.areAllNotEmpty(amount)) {
                Toast.makeText(requireContext().getApplicationContext(), "金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Commas are stripped before parsing, and the value is scaled to cents with longValue
            // truncating any leftover fraction: "1,234.567" gives 123456.7 and stores 123456. Text
            // that BigDecimal cannot parse, such as ".", throws NumberFormatException.
            long amountInCents = new BigDecimal(amount.replaceAll("[,]", ""))
                    .multiply(new BigDecimal("100"))
                    .longValue();

            transaction.money = amountInCents;
            transaction.timestamp = startDate.getTime();
            transaction.stringTime = StringUtils.formatDate(startDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

            int category;
            // Re-encodes the category so that onViewCreated can decode it. A typeTag record with
            // main index 2 and sub index 1 gives 100 + 20 + 2 = 122. Main index 4, whose sub
            // spinner is hidden and reset to 0, gives 140. A record without typeTag at main index
            // 3 gives 13.
            if (transaction.typeTag) {
                category = 100
                        + categorySpinner.getSelectedIndex() * 10
                        + (categorySpinner.getSelectedIndex() != 4 ? subcategorySpinner.getSelectedIndex() + 1
                        : subcategorySpinner.getSelectedIndex());
            } else {
                category = categorySpinner.getSelectedIndex() + 10;
            }
            transaction.typeDetail = String.valueOf(category);

            transaction.typeDescribe = AppUtils.getCycleLabel(requireContext(), category);
            transaction.remark = DeviceUiUtils.areAllNotEmpty(noteText.getText().toString())
                    ? noteText.getText().toString()
                    : "";
            transaction.colorIndex = selectedIconIndex;
            // The index is clamped only for this lookup. colorIndex keeps the raw value, and
            // anything outside 0–7 takes iconColors[0].
            transaction.color = iconColors[selectedIconIndex < 8 && selectedIconIndex >= 0 ? selectedIconIndex : 0];
            Gson gson = new Gson();
            String json = gson.toJson(transaction);
            AccountViewModel model = viewModel;
            AccountRecord record = transaction;
            ViewModelStateHolder repository = (ViewModelStateHolder) model.database.target;
            EntityWriteTask writeTask = new EntityWriteTask(repository, record, 1);
            // The write runs on RxJava's IO scheduler, so save() returns before it completes; the
            // subscriber is constructed with the view model and the record.
            Completable.fromCallable(writeTask).subscribeOn(Schedulers.io()).subscribe(new td(10, model, record, false));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131689473, menu);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((AccountsActivity) requireActivity()).setSupportActionBar(null);
        toolbar = null;
        categorySpinner = null;
        confirmButton = null;
        cancelButton = null;
    }

    /**
     * Shows the subcategory spinner only for typeTag records whose main category is not index 4,
     * and loads the matching list for main indexes 0–3. Visibility reads categorySpinner's current
     * selection, while the list choice uses the argument, so callers pass that same selection.
     * Records without typeTag, and index 4, keep whatever list is attached and only reset the
     * selection to 0.
     */
    public final void updateSubtypeOptions(int mainCategoryIndex) {
        subcategorySpinner
                .setVisibility(transaction.typeTag && categorySpinner.getSelectedIndex() != 4
                        ? View.VISIBLE
                        : View.GONE);
        if (!transaction.typeTag) {
            subcategorySpinner.setSelectedIndex(0);
            return;
        }
        switch (mainCategoryIndex) {
            case 0 :
                subcategorySpinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903043)));
                break;
            case 1 :
                subcategorySpinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903045)));
                break;
            case 2 :
                subcategorySpinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903044)));
                break;
            case 3 :
                subcategorySpinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903047)));
                break;
            default :
                subcategorySpinner.setSelectedIndex(0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        int themeColor = AppUtils.resolveColor(themeType,
                themeCustomColor, requireContext());
        // A zero result means no theme colour is set, and the confirm button keeps its own
        // background unchanged.
        if (themeColor == 0) {
            return;
        }
        // Draws the theme colour over the button's background drawable; this runs on every resume,
        // so theme changes made elsewhere are picked up.
        confirmButton.getBackground()
                .setColorFilter(themeColor, PorterDuff.Mode.SRC_OVER);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the soft keyboard each time the fragment stops, so it does not stay open after
        // leaving the editor.
        DeviceUiUtils.hideKeyboard(requireContext(), requireView());
    }
}
