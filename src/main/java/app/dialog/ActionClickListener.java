/*
 * Dispatches one click callback to one of many unrelated UI actions, chosen by an integer kind
 * fixed at construction. Each kind reads the target and payload fields as specific types, such as
 * a dialog builder and its dialog, an adapter and its view holder, or a fragment and a dialog, and
 * casts them again on every click. Many branches find the clicked row through its view holder and
 * then forward to a listener or fragment reached through the adapter. Several branches do their
 * work first and then dismiss a dialog or pop the navigation back stack. ConfirmDialogBuilder
 * creates kind 0 for its negative button.
 */
package app.dialog;

import app.transition.MultiCallback;

import app.background.ScriptEditDialog;
import app.background.ScriptViewHolder;
import app.background.ScriptHistoryAdapter;
import app.background.FavoriteViewHolder;
import app.background.ScriptHistoryAdapter2;

import app.callbacks.ScriptDeleteListener;
import app.callbacks.ScriptHistoryFragment;
import app.callbacks.ScriptSelectionListener;
import app.callbacks.DeleteScriptErrorObserver;
import app.callbacks.MultiListener;
import app.callbacks.SystemBarsDialog;

import app.blur.UiModelViewHolder;
import app.blur.UiNavAdapter;

import app.ui.builder.KeyboardFragment;
import app.ui.builder.ButtonClickListener;

import app.ui.adapter.RecordModel;
import app.ui.adapter.LabelRecord;
import app.ui.adapter.TextViewHolder;

import app.ui.converter.SpeedTimeCallback;
import app.ui.converter.UnitPickerDialog;
import app.ui.converter.SpeedUnit;

import app.history.SignToggleListener;
import app.history.SelectionListener;
import app.history.HistoryRecord;
import app.history.HistoryDialogFragment;
import app.history.SelectableItemHolder;
import app.history.ScrollToEndRunnable;
import app.history.ItemViewHolder;

import app.bill.list.BillListAdapter;
import app.bill.list.SummaryViewHolder;
import app.bill.list.ItemClickCallback;
import app.bill.list.BillItemHolder;
import app.bill.list.NestedListViewHolder;
import app.bill.list.ReportAdapter;
import app.bill.list.ReportData;

import app.listadapters.MixedItemAdapter;
import app.listadapters.CardListAdapter;
import app.listadapters.StoreAdapter;

import app.menu.MenuFragment;
import app.menu.fun.MenuFunAdapter;
import app.menu.fun.MenuFunViewHolder;

import app.view.RecordViewHolder;
import listing.LocationListCallback;

import app.location.data.LocationPoint;

import com.google.android.material.snackbar.Snackbar;

import app.layout.StringUtils;
import app.layout.MapNavigationUtils;
import app.layout.DeviceUiUtils;

import app.storage.ExpressionCalc;

import ui.countdown.LazyListViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.alert.AlertDialog2;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.data.AccountAmount;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.AccountFragment;
import com.example.simplecalculate.ui.account.AccountEditFragment;
import com.example.simplecalculate.ui.account.AccountState;
import com.example.simplecalculate.ui.account.YearFilterFragment;
import com.example.simplecalculate.ui.account.AccountViewModelHolder;
import com.example.simplecalculate.ui.account.DetailFragment;
import com.example.simplecalculate.ui.date.EditDateCountdownFragment;
import com.example.simplecalculate.ui.financial.MoreFunListFragment;
import com.example.simplecalculate.ui.financial.MoreMenuListActivity;
import com.example.simplecalculate.ui.fragment.SpeedCalFragment;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.example.simplecalculate.ui.history.view.HomeHistoryFragment;
import com.example.simplecalculate.ui.location.LocationActivity;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.store.model.StoreFlagNav;
import com.veldevio.pythoncal.store.view.PyStoreFragment;
import com.veldevio.pythoncal.run.view.NavigationCallback;
import com.veldevio.pythoncal.run.view.ManageObserver;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.litepal.LitePal;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The same instance can stay attached to a view and fire many times, redoing its casts on each
 * click, since all three fields are final.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own case, and any other value runs
     * the default branch, which deletes a DetailFragment record.
     */
    public final int kind;
    /**
     * The object acted on. Its required type depends on kind, and a mismatch only throws
     * ClassCastException when the click happens, not at construction.
     */
    public final Object target;
    /**
     * Second object for the branch, most often the view holder of the clicked row or the dialog to
     * dismiss after the action.
     */
    public final Object payload;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Kind 0 comes from ConfirmDialogBuilder's negative button. The builder's optional
            // callback receives the clicked view, then the dialog closes whether or not a callback
            // was set.
            case 0: {
                ConfirmDialogBuilder dialogBuilder = (ConfirmDialogBuilder) target;
                Consumer c = dialogBuilder.callback;
                if (c != null) {
                    c.accept(v);
                }
                ((AlertDialog2) payload).dismiss();
                break;
            }
            case 1: {
                ScriptHistoryAdapter adapter = (ScriptHistoryAdapter) target;
                ScriptViewHolder vh = (ScriptViewHolder) payload;
                // The script is read at the holder's current binding position when the click
                // happens, so it matches what the row shows now rather than where it was first
                // bound.
                ScriptData sd =
                        (ScriptData) adapter.peek(vh.getBindingAdapterPosition());
                ScriptSelectionListener selectionListener =
                        adapter.historyHandler.fragment.listener;
                if (selectionListener != null) {
                    selectionListener.onScriptSelected(v, sd);
                }
                break;
            }
            case 2: {
                // Same as kind 1, but for the favorites adapter and its holder type, and it
                // reports to the same kind of selection listener.
                ScriptHistoryAdapter2 adapter = (ScriptHistoryAdapter2) target;
                FavoriteViewHolder vh = (FavoriteViewHolder) payload;
                ScriptData sd =
                        (ScriptData) adapter.peek(vh.getBindingAdapterPosition());
                ScriptSelectionListener selectionListener =
                        adapter.historyHandler.fragment.listener;
                if (selectionListener != null) {
                    selectionListener.onScriptSelected(v, sd);
                }
                break;
            }
            case 3: {
                ((ActionClickListener) target).onClick(v);
                ((Snackbar) payload).dismiss();
                break;
            }
            case 4: {
                DeleteScriptErrorObserver observer = (DeleteScriptErrorObserver) target;
                ScriptData sd = (ScriptData) payload;
                // Kind 4 opens the edit dialog for one script, passing the script and the
                // fragment's theme color as arguments under the keys ScriptData and themeColor.
                ScriptHistoryFragment f = observer.fragment;
                int themeColor = f.themeColor;
                ScriptEditDialog dialog = new ScriptEditDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("ScriptData", sd);
                bundle.putInt("themeColor", themeColor);
                dialog.setArguments(bundle);
                dialog.show(f.getChildFragmentManager(), "py_edit_dialog");
                // The delete callback is attached after show has been called and points back at
                // the owning history fragment.
                dialog.callback = new ScriptDeleteListener(f);
                break;
            }
            case 5: {
                // Kind 5 takes the item straight from payload, fixed when the listener was built,
                // rather than looking it up by a holder position.
                NavigationCallback itemClickListener =
                        ((UiNavAdapter) target).selectionListener;
                UiModel item = (UiModel) payload;
                itemClickListener.fragment.openUi(v, item);
                break;
            }
            case 6: {
                // Dispatch click by adapter position to fragment handler.
                UiNavAdapter adapter = (UiNavAdapter) target;
                UiModelViewHolder vh = (UiModelViewHolder) payload;
                UiModel item =
                        (UiModel) adapter.peek(vh.getBindingAdapterPosition());
                ManageObserver listener = adapter.itemClickListener;
                if (listener != null) {
                    listener.fragment.openUi(v, item);
                }
                break;
            }
            case 7: {
                // Notify keyboard listener with the clicked button config.
                KeyboardFragment kb = (KeyboardFragment) target;
                ButtonClickListener keyboardButtonClickListener = kb.listener;
                // Nothing happens when the keyboard has no listener registered; the payload is the
                // button config captured at construction.
                if (keyboardButtonClickListener != null) {
                    keyboardButtonClickListener.onButtonClick((InfoModel.ButtonConfig) payload);
                }
                break;
            }
            case 8: {
                ((View.OnClickListener) target).onClick(v);
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                break;
            }
            case 9: {
                MixedItemAdapter mixedItemAdapter = (MixedItemAdapter) target;
                MultiCallback callback = (MultiCallback) mixedItemAdapter.payload;
                if (callback != null) {
                    callback.getClass();
                }
                break;
            }
            case 10: {
                // Kind 10 navigates from the store fragment to a category screen, carrying theme
                // color, fill-theme flag, category name as titleName, and category id in the
                // bundle.
                StoreAdapter outerAdapter = (StoreAdapter) target;
                MultiListener multiListener = (MultiListener) outerAdapter.secondary;
                PyStoreFragment pyStoreFragment = (PyStoreFragment) multiListener.target;
                StoreFlagNav navFlag =
                        (StoreFlagNav) payload;

                long categoryId = navFlag.categoryId;
                String titleName = navFlag.name;
                int navResId = 2131362360;

                int themeColor = pyStoreFragment.themeColor;
                boolean fillThemeEnable = pyStoreFragment.fillThemeEnabled;
                NavController navController = NavHostFragment.findNavController(pyStoreFragment);

                Bundle bundle = new Bundle();
                bundle.putInt("themeColor", themeColor);
                bundle.putBoolean("fillThemeEnable", fillThemeEnable);
                bundle.putString("titleName", titleName);
                bundle.putLong("categoryId", categoryId);
                navController.navigate(navResId, bundle);
                break;
            }
            case 11: {
                // Kind 11 opens the detail screen for one account amount. Its name becomes the
                // filter condition in the shared config, postCondition(true) is sent, and the
                // fragment is serialized to JSON into the bundle under the key fragment.
                StoreAdapter adapter = (StoreAdapter) target;
                SummaryViewHolder vh = (SummaryViewHolder) payload;
                int position = vh.getBindingAdapterPosition();
                List<?> list = (List<?>) adapter.data;
                // Nothing happens when the adapter's list is null or empty.
                if (list != null && list.size() > 0) {
                    AccountAmount item =
                            (AccountAmount) list.get(position);
                    AccountViewModelHolder holder = (AccountViewModelHolder) adapter.secondary;
                    String name = item.name;
                    AccountFragment f = holder.viewModel;
                    ConfigData configData = (ConfigData) f.accountViewModel.getConfigLiveData().getValue();
                    configData.setCondition(name);
                    f.accountViewModel.postCondition(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment", StringUtils.toJson(f));
                    Navigation.findNavController(v).navigate(R.id.detailFragment, bundle);
                }
                break;
            }
            case 12: {
                // Kind 12 forwards the clicked view and the row's binding position to the
                // adapter's click handler.
                BillListAdapter adapter = (BillListAdapter) target;
                BillItemHolder vh = (BillItemHolder) payload;
                int position = vh.getBindingAdapterPosition();
                ((ItemClickCallback) adapter.clickHandler).onItemClick(v, position);
                break;
            }
            case 13: {
                ReportAdapter adapter = (ReportAdapter) target;
                NestedListViewHolder nvh = (NestedListViewHolder) payload;
                // Kind 13 toggles a nested list and records its new visibility. The arrow is
                // chosen from the state before the toggle: a visible list gets up_2 and is hidden,
                // while a hidden one gets down_2 and is shown.
                boolean isExpanded = nvh.nestedList.getVisibility() == View.VISIBLE;
                Drawable drawable = isExpanded
                        ? nvh.itemView.getContext().getDrawable(R.drawable.up_2)
                        : nvh.itemView.getContext().getDrawable(R.drawable.down_2);
                nvh.iconView.setImageDrawable(drawable);
                nvh.nestedList.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
                // Entries are read one behind the layout position, so layout position 3 reads
                // entries[2].
                int adapterPosition = nvh.getLayoutPosition();
                AccountViewModelHolder holder = (AccountViewModelHolder) adapter.callback;
                RecordModel rd = (ReportData) adapter.report;
                // A null report or null entries give an empty label, which has no dash and so
                // skips the flag update below.
                String label = rd != null && rd.entries != null
                        ? ((LabelRecord) rd.entries.get(adapterPosition - 1)).label
                        : "";
                boolean nowVisible = nvh.nestedList.getVisibility() == View.VISIBLE;
                AccountFragment f = holder.viewModel;
                // The dash must come after the first character. The text after it is parsed as a
                // one-based number, so a label ending in -5 writes slot 4.
                if (label.indexOf("-") > 0) {
                    int index = Integer.parseInt(label.substring(label.indexOf("-") + 1)) - 1;
                    // The twelve-slot flag array is created lazily, all false, the first time any
                    // row is toggled.
                    if (f.pairViewModel.pairF == null) {
                        f.pairViewModel.pairF = new MutableLiveData();
                        Boolean[] b = new Boolean[12];
                        Arrays.fill(b, false);
                        f.pairViewModel.pairF.setValue(b);
                    }
                    Boolean[] data = (Boolean[]) f.pairViewModel.pairF.getValue();
                    Objects.requireNonNull(data)[index] = nowVisible;
                }
                break;
            }
            case 14: {
                StoreAdapter adapter = (StoreAdapter) target;
                TextViewHolder vh = (TextViewHolder) payload;
                int position = vh.getBindingAdapterPosition();
                List<?> list = (List<?>) adapter.data;
                if (list != null && list.size() > 0) {
                    String name = ((AccountAmount) list.get(position)).name;
                    YearFilterFragment f = ((AccountState) adapter.secondary).state;
                    ConfigData configData = (ConfigData) f.viewModel.getConfigLiveData().getValue();
                    configData.setCondition(name);
                    // Same flow as kind 11, but for the year filter screen, and it sends
                    // postCondition(false).
                    f.viewModel.postCondition(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment", StringUtils.toJson(f));
                    Navigation.findNavController(v).navigate(R.id.detailFragment, bundle);
                }
                break;
            }
            case 15: {
                ReportAdapter adapter = (ReportAdapter) target;
                app.ui.adapter.NestedListViewHolder nvh = (app.ui.adapter.NestedListViewHolder) payload;
                // Kind 15 is kind 13 for the year filter screen, with a RecyclerView as the nested
                // list and its flags kept in yearViewModel.pairE.
                boolean isExpanded = nvh.recyclerView.getVisibility() == View.VISIBLE;
                Drawable drawable = isExpanded
                        ? nvh.itemView.getContext().getDrawable(R.drawable.up_2)
                        : nvh.itemView.getContext().getDrawable(R.drawable.down_2);
                nvh.iconView.setImageDrawable(drawable);
                nvh.recyclerView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
                int adapterPosition = nvh.getLayoutPosition();
                AccountState state = (AccountState) adapter.callback;
                RecordModel rd = adapter.report;
                String label =
                        rd != null && rd.entries != null ? ((LabelRecord) rd.entries.get(adapterPosition - 1)).label : "";
                boolean nowVisible = nvh.recyclerView.getVisibility() == View.VISIBLE;
                YearFilterFragment f = state.state;
                if (label.indexOf("-") > 0) {
                    int index = Integer.parseInt(label.substring(label.indexOf("-") + 1)) - 1;
                    // Indexes outside 0 to 11 are ignored, so a label ending in -13 or -0 changes
                    // no flag.
                    if (index >= 0 && index < 12) {
                        if (f.yearViewModel.pairE == null) {
                            f.yearViewModel.pairE = new MutableLiveData();
                            Boolean[] b = new Boolean[12];
                            Arrays.fill(b, false);
                            f.yearViewModel.pairE.setValue(b);
                        }
                        Boolean[] data = (Boolean[]) f.yearViewModel.pairE.getValue();
                        Objects.requireNonNull(data)[index] = nowVisible;
                    }
                }
                break;
            }
            case 16: {
                // Kind 16 removes the countdown being edited. Type 0 entries are only marked
                // hidden, while other types are taken out of the live list.
                EditDateCountdownFragment editDateCountdownFragment = (EditDateCountdownFragment) target;
                LazyListViewModel lv = editDateCountdownFragment.countdownViewModel;
                int position = editDateCountdownFragment.index;
                // A null list, a negative index or an index past the end leave the list unchanged,
                // yet the dialog still closes and the screen still pops.
                if (lv.getItems().getValue() != null && position >= 0) {
                    List<CountdownData> countdownData = (List<CountdownData>) lv.getItems().getValue();
                    int size =
                            (countdownData == null) ? 0 : countdownData.size();
                    if (position < size) {
                        CountdownData cd = ((List<CountdownData>) lv.getItems().getValue()).get(position);
                        if (cd.getType() == 0) {
                            cd.setHidden(true);
                        } else {
                            ((List<CountdownData>) lv.getItems().getValue()).remove(position);
                        }
                    }
                }
                AlertDialog2 dialog = (AlertDialog2) payload;
                dialog.dismiss();
                NavController navController = Navigation.findNavController(editDateCountdownFragment.requireView());
                navController.popBackStack();
                break;
            }
            case 17: {
                MenuFunAdapter adapter = (MenuFunAdapter) target;
                MenuFunViewHolder vh = (MenuFunViewHolder) payload;
                // Positions are offset by 19 within the full menu list.
                int position = vh.getBindingAdapterPosition() + 19;
                // Binding position 0 reads items[19], and position 1 reads items[20].
                MenuData menuData =
                        (MenuData) adapter.items.get(position);
                // A null entry at that position does nothing, and the launcher below is skipped
                // too.
                if (menuData != null) {
                    MoreFunListFragment fragment =
                            (MoreFunListFragment) adapter.listener.target;
                    menuData.getNavigateResId();
                    menuData.getFunCode().name();
                    switch (menuData.getFunCode()) {
                        // FRACTION_CAL toggles between modes 2 and 1. From mode 2 it switches to 1
                        // and shows a toast; from any other mode it switches to 2 and sets
                        // modeSwitched. Both paths then open the main screen with the flag false.
                        case FRACTION_CAL: {
                            Context context = fragment.requireContext();
                            if (CalculateConstants.calculationMode == 2) {
                                CalculateConstants.calculationMode = 1;
                                Context applicationContext = context.getApplicationContext();
                                Toast.makeText(
                                                applicationContext
                                                        , R.string.more_button_info_13,
                                                Toast.LENGTH_SHORT)
                                        .show();
                                MenuFragment.navigateToMain(fragment.requireActivity(),false);
                                // This break leaves only the inner switch, so the launcher after
                                // it still runs.
                                break;
                            }
                            CalculateConstants.modeSwitched = true;
                            CalculateConstants.calculationMode = 2;
                            MenuFragment.navigateToMain(fragment.requireActivity(),false);
                            break;
                        }
                        case MAIN_CAL: {
                            MenuFragment.navigateToMain(fragment.requireActivity(), false);
                            break;
                        }
                        case LOGIC_CAL: {
                            MenuFragment.navigateToMain(fragment.requireActivity(), true);
                            break;
                        }
                        case TAX_CAL: {
                            // When the id does not match there is no break, so control falls into
                            // the LOAN_CAL check and then into the RUN_SPEED_CAL check.
                            if (menuData.getNavigateResId() == R.id.taxOrLoanFragment) {
                                fragment.startFinancialActivity(menuData.getNavigateResId());
                                return;
                            }
                        }
                        case LOAN_CAL: {
                            if (menuData.getNavigateResId() == R.id.loanFragment) {
                                fragment.startFinancialActivity(menuData.getNavigateResId());
                                return;
                            }
                        }
                        case RUN_SPEED_CAL: {
                            // The speed calculator opens in MoreMenuListActivity. The destination
                            // id is sent as a string under fragmentId, and popEnable is set to
                            // true.
                            if (menuData.getNavigateResId() == R.id.speedCalFragment) {
                                int navigateResId = menuData.getNavigateResId();
                                Context context = fragment.requireContext();
                                Intent intent = new Intent(context, MoreMenuListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("fragmentId", String.valueOf(navigateResId));
                                bundle.putBoolean("popEnable", true);
                                intent.putExtras(bundle);
                                fragment.startActivity(intent);
                                return;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // Every path that did not return above runs the launcher as well.
                    Context context = fragment.requireContext();
                    new nd(18, menuData, context).F();
                }
                break;
            }
            case 18: {
                // Kind 18 applies the picker's selected position according to the callback's type,
                // then closes the bottom sheet in every case.
                UnitPickerDialog d = (UnitPickerDialog) target;
                SpeedTimeCallback callback = d.listener;
                int selectedPosition = d.selectedPosition;
                switch (callback.type) {
                    case 0: {
                        SpeedCalFragment fragment = callback.fragment;
                        // Type 0 picks a distance preset. Its value is shown with locale digit
                        // grouping using a comma, and the distance button, unit index and unit
                        // label all come from the same preset.
                        fragment.entryState = selectedPosition;
                        fragment.updateEntryState(selectedPosition);
                        SpeedUnit preset = (SpeedUnit) fragment.presets.get(selectedPosition);
                        // The buffer is cleared first so old digits are not kept in front of the
                        // preset value.
                        fragment.inputBuffer.delete(0, fragment.inputBuffer.length());
                        String formattedDigits =
                                ExpressionCalc.groupDigitsLocale(fragment.getContext(),
                                        fragment.inputBuffer.append(preset.value).toString(), ",");
                        fragment.inputButton.setText(formattedDigits);
                        fragment.distanceButton.setText(preset.name);
                        fragment.distanceUnitIndex = preset.index;
                        fragment.clearButton.setText(preset.label);
                        fragment.updatePace();
                        break;
                    }
                    case 1: {
                        SpeedCalFragment fragment = callback.fragment;
                        // The distance unit index and its label change, and the pace is
                        // recomputed, as the default branch below does for the pace unit.
                        fragment.distanceUnitIndex = selectedPosition;
                        fragment.clearButton.setText(
                                (CharSequence) new ArrayList<>(Arrays.asList(SpeedCalFragment.unitNames))
                                        .get(selectedPosition));
                        fragment.updatePace();
                        break;
                    }
                    default: {
                        SpeedCalFragment fragment = callback.fragment;
                        // Any type other than 0 or 1 sets the pace unit index and shows its name
                        // from unitNames on the pace button.
                        fragment.paceUnitIndex = selectedPosition;
                        fragment.paceButton.setText(
                                (CharSequence) new ArrayList<>(Arrays.asList(SpeedCalFragment.unitNames))
                                        .get(selectedPosition));
                        fragment.updatePace();
                        break;
                    }
                }
                ((BottomSheetDialog) payload).dismiss();
                break;
            }
            case 19: {
                // Process selection state change and notify callback
                MixedItemAdapter adapter = (MixedItemAdapter) target;
                SelectableItemHolder vh = (SelectableItemHolder) payload;
                int selectedPosition = vh.getBindingAdapterPosition();
                CompoundButton selectBox = vh.selectBox;
                // The box is flipped in code, and the record's selected flag is set to match, so
                // the computation below sees the new state.
                boolean selected = !selectBox.isChecked();
                selectBox.setChecked(selected);
                ((HistoryRecord) adapter.items.get(selectedPosition)).selected = selected;
                SignToggleListener signToggleListener = (SignToggleListener) adapter.payload;
                List<HistoryRecord> list = adapter.items;
                HistoryDialogFragment dialog = (HistoryDialogFragment) signToggleListener.owner;
                // If the selected records cannot be turned into doubles, computedValues becomes
                // null, and showResult receives that null.
                try {
                    double[] doubles =
                            HistoryRecord.toSelectedDoubles(list);
                    dialog.computedValues = doubles;
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.computedValues = null;
                }
                List<Integer> colors = (List<Integer>) ((AtomicReference) signToggleListener.colorIds).get();
                TextView resultView = (TextView) signToggleListener.buttons;
                HistoryDialogFragment.showResult(dialog.computedValues, dialog.selectedMode, resultView);
                dialog.appendExpression(resultView, colors);
                HorizontalScrollView scrollView = (HorizontalScrollView) signToggleListener.styleIds;
                // Posting runs the scroll later on the UI thread, after the appended expression
                // has been set on the text view.
                scrollView.post(new ScrollToEndRunnable(scrollView, 3));
                break;
            }
            case 20: {
                // Kind 20 passes the clicked row's binding position to the selection listener as
                // the new mode.
                MixedItemAdapter adapter = (MixedItemAdapter) target;
                ItemViewHolder vh = (ItemViewHolder) payload;
                int bindingAdapterPosition = vh.getBindingAdapterPosition();
                SelectionListener listener = (SelectionListener) adapter.payload;
                listener.onModeChanged(bindingAdapterPosition);
                break;
            }
            case 21: {
                // Kind 21 performs Up navigation with the given app bar configuration; the clicked
                // view is not used.
                NavController navController = (NavController) target;
                AppBarConfiguration cfg =
                        (AppBarConfiguration) payload;
                NavigationUI.navigateUp(navController, cfg);
                break;
            }
            case 22: {
                // Close keyboard first, then dismiss the confirmation dialog.
                DeviceUiUtils.hideKeyboard(
                        ((FavoriteHistoryFragment) target).requireContext(), v);
                ((AlertDialog2) payload).dismiss();
                break;
            }
            case 23: {
                // Kind 23 is built by the three-argument constructor. navigateHistory receives the
                // stored view rather than the clicked one, and the dialog closes afterwards.
                HistoryFragment.navigateHistory((View) target);
                ((AlertDialog2) payload).dismiss();
                break;
            }
            case 24: {
                // Obtain the currently visible HistoryFragment from the ViewPager adapter tag.
                HomeHistoryFragment fragment =
                        (HomeHistoryFragment) target;
                // If no child fragment has that tag, or the child is not a HistoryFragment,
                // nothing is deleted, but the dialog still closes.
                Fragment currentFragment = fragment.getChildFragmentManager().findFragmentByTag(
                        "f" + fragment.viewPager.getCurrentItem());
                if (currentFragment instanceof HistoryFragment) {
                    HistoryFragment historyFragment = (HistoryFragment) currentFragment;
                    ArrayList dataList = historyFragment.historyRecords;
                    // Nothing is deleted when the visible list is already empty. Otherwise every
                    // DataBaseCalculate row is deleted, not only the rows shown on this page.
                    // restoreHistory is set so the calculator restores again.
                    if (!dataList.isEmpty()) {
                        dataList.clear();
                        historyFragment.adapter.refresh();

                        // 使用 LitePal 批量删除
                        LitePal.deleteAll(DataBaseCalculate.class);

                        // 更新记录数量
                        historyFragment.count = 0;

                        CalculateConstants.restoreHistory = true;
                    }
                }
                ((AlertDialog2) payload).dismiss();
                break;
            }
            case 25: {
                LocationActivity activity = (LocationActivity) target;
                // manualMode is cleared before the point is saved. The point counter is a long and goes
                // up after every save.
                activity.manualMode = false;
                activity.saveLocation(v, (EditText) payload);
                activity.coordinateCount = activity.coordinateCount + 1L;
                break;
            }
            case 26: {
                // Reload Location data.
                LocationActivity activity = (LocationActivity) target;
                activity.manualMode = false;
                // manualMode is cleared first so locating restarts in the normal mode 3.
                activity.startLocating(3);
                ((AlertDialog2) payload).dismiss();
                break;
            }
            case 27: {
                // Kind 27 starts navigation to the clicked point in the first of four map apps
                // that launches. Each package is tried in a fixed order with its own type code,
                // and only the last try passes true as the first builder argument.
                CardListAdapter adapter = (CardListAdapter) target;
                RecordViewHolder vh = (RecordViewHolder) payload;
                int bindingAdapterPosition = vh.getBindingAdapterPosition();
                LocationPoint point =
                        ((List<LocationPoint>) adapter.items).get(bindingAdapterPosition);
                Fragment fragment = ((LocationListCallback) adapter.callbackA).fragment;
                Context context = fragment.requireContext();
                boolean launched = MapNavigationUtils.launchMapApp(context,
                        MapNavigationUtils.buildNavigationUri(false,
                                2,
                                point.getLng(),
                                point.getLat(),
                                point.getLocationName()),
                        "com.autonavi.minimap");
                if (!launched) {
                    launched = MapNavigationUtils.launchMapApp(context,
                            MapNavigationUtils.buildNavigationUri(false,
                                    1,
                                    point.getLng(),
                                    point.getLat(),
                                    point.getLocationName()),
                            "com.baidu.BaiduMap");
                    if (!launched) {
                        launched = MapNavigationUtils.launchMapApp(context,
                                MapNavigationUtils.buildNavigationUri(false,
                                        3,
                                        point.getLng(),
                                        point.getLat(),
                                        point.getLocationName()),
                                "com.tencent.map");
                        if (!launched) {
                            launched = MapNavigationUtils.launchMapApp(context,
                                    MapNavigationUtils.buildNavigationUri(true,
                                            4,
                                            point.getLng(),
                                            point.getLat(),
                                            point.getLocationName()),
                                    "com.google.android.apps.maps");
                        }
                    }
                }
                // The toast appears only when none of the four apps launched.
                if (!launched) {
                    Context context2 = fragment.requireContext();
                    Context applicationContext = context2.getApplicationContext();
                    Toast.makeText(applicationContext, R.string.activity_location_text_02, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 28: {
                // Close keyboard first, then dismiss the confirmation dialog.
                DeviceUiUtils.hideKeyboard(
                        ((AccountEditFragment) target).requireContext(), v);
                ((SystemBarsDialog) payload).dismiss();

                break;
            }
            default: {
                // Any kind above 28 lands here and expects a DetailFragment target. The record is
                // deleted only if present, but the dialog always closes and the back stack always
                // pops.
                DetailFragment fragment = (DetailFragment) target;
                AccountRecord record = fragment.transaction;
                if (record != null) {
                    fragment.viewModel.delete(record);
                }
                AlertDialog2 dialog = (AlertDialog2) payload;
                dialog.dismiss();
                NavController navController = Navigation.findNavController(fragment.requireView());
                navController.popBackStack();
                break;
            }
        }
    }

    /**
     * Constructor for adapter-based kinds; extra is accepted but not stored.
     */
    public ActionClickListener(RecyclerView.Adapter adapter, Object payload, int extra, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.payload = payload;
    }

    /**
     * Always builds kind 23; the fragment argument is not stored.
     */
    public ActionClickListener(HistoryFragment fragment, View view, AlertDialog2 dialog) {
        this.kind = 23;
        this.target = view;
        this.payload = dialog;
    }
}
