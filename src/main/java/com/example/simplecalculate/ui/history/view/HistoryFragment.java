/*
 * Shows the saved calculation rows in a RecyclerView, loads them from LitePal asynchronously, and
 * offers per-row actions, note and edit dialogs, and a clear-all dialog. Adapter positions run
 * newest-first, and count - position - 1 maps them onto the list index in dataBaseCalculates. For
 * that reason count must match the loaded list. onViewCreated must call loadConfig before it
 * builds the adapter, because the adapter's text color and onResume's theming read the fields
 * loadConfig sets. onResume tints the header and buttons, onStop puts the button tint back to
 * neutral, and onDestroyView drops the disposables and every view reference.
 */
package com.example.simplecalculate.ui.history.view;


import ui.countdown.NavigationClickListener;
import ui.countdown.ActionClickListener;

import app.ui.converter.CalcBaseFragment;

import app.history.DisplayText;
import app.history.HistoryAdapter;

import app.viewholder.CardViewHolder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.history.callbacks.HistoryShareClickListener;
import ui.history.callbacks.HistoryItemActionListener;
import ui.history.callbacks.HistoryLoadCallback;
import ui.history.callbacks.HistoryInsertCallback;
import ui.history.callbacks.HistoryItemCallback;
import ui.history.callbacks.HistoryDialogClickListener;
import ui.history.callbacks.HistoryMoreClickListener;

import app.script.ClickDispatchListener;

import app.dialog.DialogButtonClickListener;
import app.dialog.holder.TypedHolder;
import app.alert.AlertDialog2;
import app.alert.DialogController;

import app.background.DialogActionListener;

import app.callbacks.MultiListener;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.DataBaseCalculate;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.viewmodel.ViewModelFactory;

import widgets.BackPressCallback;
import widgets.InsetsApplier;
import widgets.ScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class HistoryFragment extends CalcBaseFragment {

    public View backgroundView;
    public Button firstButton;
    public Button secondButton;
    public ImageButton backButton;    // 返回按鈕
    public ImageButton rightButton;   // 右圖示按鈕
    public TextView titleView;
    public ImageView iconView;
    public TextView emptyTextView;

    /**
     * Row total used to reverse adapter positions: with count 5, position 0 maps to list index 4.
     * If count is larger than the list, the get calls throw.
     */
    public int count;
    public final ArrayList<DisplayText> historyRecords = new ArrayList<>();
    /**
     * Raw list of DataBaseCalculate rows, so every read casts the element.
     */
    public List dataBaseCalculates = new ArrayList();
    /**
     * Obtained in onViewCreated from this fragment's own ViewModelStore, so its lifetime follows
     * the fragment, not the activity.
     */
    public CardViewHolder viewModel;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;


    /**
     * colorKey and colorVariant copy the global theme settings in loadConfig.
     * AppUtils.resolveColor turns them into a color, and 0 means no color applies.
     */
    public int colorKey;
    public int colorVariant;
    /**
     * Falls back to theme_neutral_500 when resolveColor gives 0, and is handed to the adapter as
     * its text color.
     */
    public int accentColor;
    public boolean tintEnabled;

    /**
     * Created in loadConfig and disposed and nulled in onDestroyView, so loadConfig must run again
     * before the next use.
     */
    public CompositeDisposable disposables;

    // 組合算式與結果
    public static String formatCalculate(DataBaseCalculate res) {
        String display = res.getCalculateDisplay();
        String result = res.getCalculateResult();

        // A single trailing "=" is stripped only when DeviceUiUtils.areAllNotEmpty accepts
        // display. Otherwise display is used as it stands.
        if (DeviceUiUtils.areAllNotEmpty(new String[]{display})){
            if (display.endsWith("=")){
                display = display.substring(0, display.length() - 1);
            }
        }
        // Example: display "1+2=" and result "3" give "1+2\n=3", so the "=" moves to the start of
        // the second line.
        return display+"\n="+result;
    }

    /**
     * From toolsFragment it pushes historyFragment. From any other destination, or when none is
     * current, it first pops the current entry and then opens calculateHistoryFragment. The passed
     * bundle is always empty.
     */
    public static void navigateHistory(View fragment) {
        Bundle bundle = new Bundle();
        NavController navController = Navigation.findNavController(fragment);
        NavDestination navDestination = navController.getCurrentDestination();
        if (navDestination != null && navDestination.getId() == R.id.toolsFragment) {
            navController.navigate(R.id.historyFragment, bundle);
        } else {
            navController.popBackStack();
            navController.navigate(R.id.calculateHistoryFragment, bundle);
        }
    }

    // 刪除資料庫資料
    public final void deleteItem(final int position) {
        // Turns the newest-first adapter position into a list index; with count 5, position 4
        // gives 0. Positions at or past count give a negative index, and nothing is deleted.
        int targetIdx = this.count - position - 1;
        if (targetIdx >= 0) {
            ((DataBaseCalculate) dataBaseCalculates.get(targetIdx)).getId();
            // The delete runs off the main thread, and its completion goes to
            // HistoryInsertCallback with kind 0. The list itself is not changed here.
            LitePal.deleteAsync(DataBaseCalculate.class, ((DataBaseCalculate) dataBaseCalculates.get(this.count - position - 1)).getId()).listen(new HistoryInsertCallback(this, 0));
        }
    }

    // 非同步讀取資料
    public final void loadHistory() {
        // Reads every DataBaseCalculate row asynchronously and hands the result to
        // HistoryLoadCallback.
        LitePal.findAllAsync(DataBaseCalculate.class).listen(new HistoryLoadCallback(this));
    }

    // 底部選單
    public final void bindItem(View root2, final AlertDialog dialog, final int position) {
        Button clipboardButton = root2.findViewById(R.id.clipboard);
        Button shareButton = root2.findViewById(R.id.share);
        Button noteButton = root2.findViewById(R.id.note);
        Button editButton = root2.findViewById(R.id.edit);
        Button removeButton = root2.findViewById(R.id.remove);
        Button deleteButton = root2.findViewById(R.id.delete);
        Button cancelButton = root2.findViewById(R.id.cancel);
        Button removedButton = root2.findViewById(R.id.removed);

        // Uses the same newest-first mapping as deleteItem but without the negative check, so a
        // position at or past count throws.
        final DataBaseCalculate res = (DataBaseCalculate) dataBaseCalculates.get(this.count - position - 1);
        // A null note becomes "". Example: note null, display "1+2=" and result "3" give "1+2=3".
        String content = (res.getNoteStr() == null ? "" : res.getNoteStr())+ res.getCalculateDisplay() + res.getCalculateResult();

        removedButton.setTextColor(requireContext().getColor(R.color.theme_primary));
        removedButton.setCompoundDrawableTintList(getResources().getColorStateList(R.color.theme_primary, null));

        clipboardButton.setOnClickListener(new HistoryShareClickListener(this, content, dialog, 0));
        shareButton.setOnClickListener(new HistoryShareClickListener(this, content, dialog, 1));
        noteButton.setOnClickListener(new ClickDispatchListener( this, dialog,res,3 ));
        editButton.setOnClickListener(new HistoryDialogClickListener(this,dialog, 2));
        removeButton.setOnClickListener(new HistoryItemActionListener(this, dialog,position, 0));
        deleteButton.setOnClickListener(new HistoryItemActionListener(this, dialog, position, 1));
        cancelButton.setOnClickListener(new NavigationClickListener());
        removedButton.setOnClickListener(new NavigationClickListener());
    }

    /**
     * Relative drawables come as start, top, end, bottom. The end drawable is tinted and set back
     * alone, which drops any start, top or bottom drawable. The button must have an end drawable.
     */
    public final void applyTint(Button button, int color) {
        Drawable[] drawables = button.getCompoundDrawablesRelative();
        drawables[2].setTint(color);
        button.setCompoundDrawablesRelative(null, null, drawables[2], null);
        button.setTextColor(color);
    }

    public final void showNoteDialog(DataBaseCalculate res) {
        try {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView1 = inflater.inflate(R.layout.dialog_history_note, null);

            // The inflated layout goes onto the holder's payload before createDialog is called.
            TypedHolder builder = new TypedHolder(requireContext(), R.style.Theme_SimpleCalculate_AlertDialog);
            ((DialogController) builder.payload).view = dialogView1;
            AlertDialog2 dialog = builder.createDialog();

            TextView title = dialogView1.findViewById(R.id.noteDialogContent);
            EditText editText = (EditText)dialogView1.findViewById(R.id.noteDialogEdit);
            Button cancelButton = (Button) dialogView1.findViewById(R.id.noteDialogCancel);
            Button okButton = (Button) dialogView1.findViewById(R.id.noteDialogOk);

            cancelButton.setText(getString(R.string.cancel));
            okButton.setText(getString(R.string.done));
            title.setText(formatCalculate(res));

            // An existing note is prefilled only when it is not empty. Otherwise the field keeps
            // the layout's default text.
            if (!StringUtils.isEmpty(res.getNoteStr())){
                editText.setText(res.getNoteStr());
            }
            DeviceUiUtils.focusEditText(dialog, editText);
            cancelButton.setOnClickListener(new HistoryDialogClickListener(this,dialog, 1));
            okButton.setOnClickListener(new DialogActionListener(this, res, editText, dialog));
            // A 0 from resolveColor means no theme color, and the button keeps its default text
            // color.
            if (AppUtils.resolveColor(colorKey,colorVariant,requireContext()) != 0) {
                okButton.setTextColor( AppUtils.resolveColor(colorKey,colorVariant,requireContext()));
            }
            // setCanceledOnTouchOutside(false) is combined with setCancelable(true) at the end, so
            // Back dismisses the dialog but a touch outside does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            // The app's own dialog background is used only on HarmonyOS or below API 31.
            if (DeviceUiUtils.isHarmonyOs(requireContext())|| Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(R.drawable.app_dialog_bg);
            }
            // The width is the smaller of five sixths of the screen and 320 converted by
            // dimensionToPx. Example: a 1080 px screen gives 1080/6*5 = 900, and if 320 converts
            // to 960 the dialog is 900 wide.
            window.setLayout(
                    Math.min(DeviceUiUtils.getScreenWidth(requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(requireContext(), 320)),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here i indexes dataBaseCalculates directly, with no newest-first reversal. Callers must pass a list
     * index, not an adapter position.
     */
    public final void showEditDialog(int i) {
        try {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView1 = inflater.inflate(R.layout.dialog_history_update, null);

            TypedHolder builder = new TypedHolder(requireContext(), R.style.Theme_SimpleCalculate_AlertDialog);
            ((DialogController) builder.payload).view = dialogView1;
            AlertDialog2 dialog = builder.createDialog();

            TextView title = dialogView1.findViewById(R.id.updateDialogTitle);
            EditText editText = (EditText) dialogView1.findViewById(R.id.updateDialogEdit);
            Button cancelButton = (Button) dialogView1.findViewById(R.id.updateDialogCancel);
            Button okButton = (Button) dialogView1.findViewById(R.id.updateDialogOk);

            title.setGravity(Gravity.LEFT);
            cancelButton.setText(getString(R.string.cancel));
            okButton.setText(getString(R.string.done));
            // The note is set without an empty check. A null note leaves the field empty, because
            // TextView treats null text as "".
            editText.setText(((DataBaseCalculate) dataBaseCalculates.get(i)).getNoteStr());
            DeviceUiUtils.focusEditText(dialog, editText);
            cancelButton.setOnClickListener(new HistoryDialogClickListener(this,dialog, 3));
            // ActionClickListener receives the list index i unchanged.
            okButton.setOnClickListener(new ActionClickListener(this,i, editText, dialog));
            if (AppUtils.resolveColor(colorKey,colorVariant,requireContext()) != 0) {
                okButton.setTextColor( AppUtils.resolveColor(colorKey,colorVariant,requireContext()));
            }

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            if (DeviceUiUtils.isHarmonyOs(requireContext())|| Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(R.drawable.app_dialog_bg);
            }
            window.setLayout(
                    Math.min(DeviceUiUtils.getScreenWidth(requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(requireContext(), 320)),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before deleting all rows. Confirming goes to HistoryDialogClickListener with kind 0,
     * and cancelling goes to DialogButtonClickListener with kind 6. Unlike the note and edit
     * dialogs, touches outside the dialog are not disabled here.
     */
    public final void showClearDialog() {
        try {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView1 = inflater.inflate(R.layout.calc_dialog_auto_calc, null);

            TypedHolder builder = new TypedHolder(requireContext(), R.style.Theme_SimpleCalculate_AlertDialog);
            ((DialogController) builder.payload).view = dialogView1;
            AlertDialog2 dialog = builder.createDialog();

            TextView title = dialogView1.findViewById(R.id.alertTitle);
            TextView message = dialogView1.findViewById(R.id.alertMessage);
            Button cancelButton = (Button) dialogView1.findViewById(R.id.alertCancel);
            Button okButton = (Button) dialogView1.findViewById(R.id.alertOk);

            title.setText(getString(R.string.warning));
            message.setText(getString(R.string.warning_delete_all));
            okButton.setTextColor(requireContext().getColor(R.color.theme_primary));
            cancelButton.setText(R.string.cancel);
            okButton.setText(getString(R.string.delete));
            cancelButton.setOnClickListener(new DialogButtonClickListener(dialog, 6));
            okButton.setOnClickListener(new HistoryDialogClickListener(this,dialog, 0));

            dialog.show();
            Window window = dialog.getWindow();
            if (DeviceUiUtils.isHarmonyOs(requireContext())|| Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(R.drawable.app_dialog_bg);
            }
            window.setLayout(
                    Math.min(DeviceUiUtils.getScreenWidth(requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(requireContext(), 320)),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void loadConfig() {
        this.colorKey = CalculateConstants.themeType;
        this.colorVariant = CalculateConstants.customColor;
        int resolveColor = AppUtils.resolveColor(colorKey, colorVariant, requireContext());
        // Falls back to theme_neutral_500 when resolveColor gives 0.
        this.accentColor = resolveColor == 0 ? requireContext().getColor(R.color.theme_neutral_500) : AppUtils.resolveColor(colorKey, colorVariant, requireContext());
        this.tintEnabled = CalculateConstants.themeTintEnabled;
        // Builds a new container each time, which replaces the one onDestroyView nulled.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Disposing first stops live subscriptions, and the field is then nulled with the other
        // view-bound state.
        this.disposables.dispose();
        this.disposables.clear();
        this.disposables = null;
        // The adapter is detached before the reference is dropped, so the RecyclerView lets go of
        // it.
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
        this.backgroundView = null;

        this.backButton = null;
        this.emptyTextView = null;
        this.secondButton = null;
        this.firstButton = null;
        this.titleView = null;
        this.iconView = null;
        this.rightButton = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Theming happens only when a theme color resolves. The status-bar color and a contrast
        // color from getStatusColor drive the header, title, icons and both buttons.
        int resolveColor = AppUtils.resolveColor(this.colorKey, this.colorVariant, requireContext());
        if (resolveColor != 0) {
            Integer.toHexString(resolveColor);
            this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // secondButton gets statusColor twice, once as text color here and again through
            // applyTint.
            if (this.tintEnabled) {
                int statusColor = AppUtils.getStatusColor(requireContext(),resolveColor);
                this.backgroundView.setBackgroundColor(resolveColor);
                DeviceUiUtils.setStatusBarColorAndStyle( requireActivity(),resolveColor, AppUtils.shouldUseAltColor(requireContext(),resolveColor));

                this.titleView.setTextColor(statusColor);
                this.secondButton.setTextColor(statusColor);
                applyTint(this.firstButton, statusColor);
                applyTint(this.secondButton, statusColor);

                iconView.setColorFilter(statusColor);
                backButton.setColorFilter(statusColor);
                rightButton.setColorFilter(statusColor);
            }
        }
        // Whether the history holds rows, asked on io. The result is delivered on main to HistoryItemCallback with kind 0.
        Single.fromCallable(() -> LitePal.count(DataBaseCalculate.class) > 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryItemCallback(this, 0));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Resets the two buttons that onResume tinted to neutral 400. The next onResume tints them
        // again.
        if (this.tintEnabled) {
            applyTint(this.firstButton, requireContext().getColor(R.color.theme_neutral_400));
            applyTint(this.secondButton, requireContext().getColor(R.color.theme_neutral_400));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back callback is bound to the view lifecycle owner, so it is removed together with
        // the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new BackPressCallback(3,this));
        // Must run before the adapter is built, because adapter.textColor reads accentColor.
        loadConfig();
        final View view1 = view.findViewById(R.id.flBottomContainer2);
        View root = requireActivity().getWindow().getDecorView().getRootView();
        // The insets listener sits on the activity's root decor view and adjusts the bottom
        // container with kind 17.
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsApplier(view1,17));
        this.recyclerView = view.findViewById(R.id.rv_history);
        this.backButton = view.findViewById(R.id.iBtnBack);
        this.rightButton = view.findViewById(R.id.iBtnRight);
        this.backgroundView = view.findViewById(R.id.headerFrame);
        this.titleView = view.findViewById(R.id.tvTitle);
        this.iconView = view.findViewById(R.id.ivIcon);
        this.emptyTextView = view.findViewById(R.id.tvEmpty);
        final View scrollTarget = view.findViewById(R.id.bottomBar);
        this.secondButton = view.findViewById(R.id.btnDeleteAll);

        backButton.setOnClickListener(new HistoryMoreClickListener(this,0));
        secondButton.setOnClickListener(new NavigationClickListener(this, 1));
        rightButton.setOnClickListener(new HistoryMoreClickListener(this, 1));

        ViewModelFactory factory = ViewModelFactory.getInstance(requireContext());
        ViewModelStore store = getViewModelStore();
        CreationExtras defaultCreationExtras = CreationExtras.Empty.INSTANCE;
        ViewModelProvider viewModelProvider2 = new ViewModelProvider(store, factory, defaultCreationExtras);
        this.viewModel = viewModelProvider2.get(CardViewHolder.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new HistoryAdapter();
        this.adapter.textColor = this.accentColor;
        this.recyclerView.setAdapter(this.adapter);
        // Scrolling the list reacts on the bottom bar through ScrollListener with kind 3.
        this.recyclerView.addOnScrollListener(new ScrollListener(3,scrollTarget));
        HistoryAdapter historyAdapter = this.adapter;
        // Each adapter callback is the same small callback class bound to this fragment and told
        // apart by a kind number.
        historyAdapter.copyListener = new HistoryInsertCallback(this, 3);
        historyAdapter.deleteListener = new HistoryInsertCallback(this, 2);
        historyAdapter.favoriteListener = new HistoryItemCallback(this, 2);
        historyAdapter.emptyStateView = new HistoryLoadCallback(this);
        historyAdapter.itemLongClickListener = new HistoryItemCallback(this, 1);
        historyAdapter.itemClickListener = new HistoryItemCallback(this, 3);
        this.firstButton = view.findViewById(R.id.btnExportCSV2);
        this.firstButton.setOnClickListener(new HistoryMoreClickListener(this,2));
        // Loading starts last, after the adapter and all its listeners are in place.
        loadHistory();
    }

}
