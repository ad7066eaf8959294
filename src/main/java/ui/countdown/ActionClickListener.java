/*
 * One click listener serves three jobs, picked by `type`. Type 0 opens the countdown edit dialog
 * for a row. Type 1 builds and shows a confirmation dialog before a row is deleted. Any other type
 * saves the text of an EditText as the note of a history record. The fields are plain Objects that
 * each branch casts, so the constructor used must match the type. The first constructor carries a
 * CountdownAdapter, DateData and CountdownViewHolder for types 0 and 1. The second carries a
 * HistoryFragment, EditText and AlertDialog2 for type 2. Both row branches close the row's swipe
 * menu when they finish.
 */
package ui.countdown;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.alert.AlertDialog2;
import app.alert.DialogController;

import app.dialog.DialogButtonClickListener;
import app.dialog.holder.TypedHolder;
import app.dispatch.TaskHandler;
import app.script.ClickDispatchListener;

import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;
import com.example.simplecalculate.ui.date.view.HistoryDeleteSubscriber;
import com.example.simplecalculate.ui.history.view.HistoryFragment;


import app.layout.DeviceUiUtils;
import app.layout.ViewUtils;

/**
 * @noinspection ClassEscapesDefinedScope
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; a mismatch between this value and the constructor's arguments
     * causes a ClassCastException in the casts below.
     */
    public final int type;
    public final Object owner;
    public final Object item;
    public final int position;
    public final Object extra;

    /**
     * CountdownAdapter creates these on each bind for the edit (0) and delete (1) buttons, so
     * `position` is the adapter position at bind time.
     */
    public ActionClickListener(CountdownAdapter adapter, DateData data, int position, CountdownViewHolder holder, int type) {
        this.type = type;
        this.owner = adapter;
        this.item = data;
        this.position = position;
        this.extra = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                TaskHandler host = ((CountdownAdapter) owner).host;
                DateData data = (DateData) item;
                int pos = position;
                // The adapter's host target must be a CountdownDateFragment, because the dialog is
                // shown through that fragment's child fragment manager.
                CountdownDateFragment fragment = (CountdownDateFragment) host.target;
                CountdownEditDialog dialog = new CountdownEditDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the item and its group id as arguments under the keys
                // "DateData" and "groupId".
                bundle.putParcelable("DateData", data);
                bundle.putLong("groupId", data.getGroupId());
                dialog.setArguments(bundle);
                dialog.show(fragment.getChildFragmentManager(), "date_dialog");
                // The callback is assigned after show(), but DialogActionListener.save reads
                // pickerHelper only when the user clicks save, so the callback is already set by
                // then.
                dialog.pickerHelper = new CountdownUpdateCallback(pos, fragment);
                ((CountdownViewHolder) extra).swipeMenu.quickClose();
                return;
            }
            case 1: {
                HistoryDeleteSubscriber subscriber = ((CountdownAdapter) owner).fragment;
                DateData data = (DateData) item;
                int pos = position;
                CountdownDateFragment fragment = subscriber.fragment;
                try {
                    // The view is inflated without a parent because it is handed to the dialog
                    // controller as the dialog's content view.
                    View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(2131558507, null, false);
                    TypedHolder builder = new TypedHolder(fragment.requireContext(), 2132082986);
                    ((DialogController) builder.payload).view = dialogView;
                    AlertDialog2 dialog = builder.createDialog();
                    TextView titleView = (TextView) dialogView.findViewById(2131361822);
                    TextView messageView = (TextView) dialogView.findViewById(2131361819);
                    Button cancelButton = (Button) dialogView.findViewById(2131361818);
                    Button confirmButton = (Button) dialogView.findViewById(2131361820);
                    titleView.setText(fragment.requireContext().getString(2132017594));
                    messageView.setText(fragment.requireContext().getString(2132017449));
                    cancelButton.setText(fragment.getString(2132017358));
                    confirmButton.setText(fragment.getString(2132017448));
                    confirmButton.setTextColor(fragment.requireContext().getColor(2131100553));
                    cancelButton.setOnClickListener(new DialogButtonClickListener(dialog, 10));
                    // The confirm button receives the fragment, the item, its position and the
                    // dialog, so the delete it triggers can close this dialog.
                    confirmButton.setOnClickListener(new ClickDispatchListener(fragment, data, pos, dialog, 8));
                    dialog.show();
                    Window window = dialog.getWindow();
                    // The drawable background is applied in night mode or below API 31; otherwise
                    // the window keeps its default background.
                    if (ViewUtils.isNightMode(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                        window.setBackgroundDrawableResource(2131230914);
                    }
                    // The width is the smaller of five-sixths of the screen and 320dp, and the
                    // height -2 is WRAP_CONTENT. For example, on a 1080px screen at density 3,
                    // 1080/6*5 = 900 and 320dp = 960px, so the width is 900.
                    window.setLayout(Math.min(DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5,
                            DeviceUiUtils.dpToPx(fragment.requireContext(), 320)), -2);
                    dialog.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((CountdownViewHolder) extra).swipeMenu.quickClose();
                return;
            }
            default:
                HistoryFragment fragment = (HistoryFragment) owner;
                DeviceUiUtils.hideKeyboard(fragment.requireContext(), view);
                // `position` indexes the fragment's list directly, so the list must not have
                // changed since this listener was created.
                String string = ((EditText) item).getText().toString();
                // position indexes dataBaseCalculates directly, so the list must not have changed since
                // the dialog opened.
                DataBaseCalculate dataBaseCalculate = (DataBaseCalculate) fragment.dataBaseCalculates.get(position);
                if (string == null) {
                    string = "";
                }
                dataBaseCalculate.setNoteStr(string);
                // The note is persisted by the record's id. loadHistory then reloads the list so
                // the new note shows, and the dialog is dismissed last.
                dataBaseCalculate.update(dataBaseCalculate.getId());
                fragment.loadHistory();
                ((AlertDialog2) extra).dismiss();
                return;
        }
    }

    /**
     * This constructor is used for history notes and always sets type 2, so onClick takes the
     * default branch.
     */
    public ActionClickListener(HistoryFragment fragment, int position, EditText input, AlertDialog2 dialog) {
        this.type = 2;
        this.owner = fragment;
        this.position = position;
        this.item = input;
        this.extra = dialog;
    }
}
