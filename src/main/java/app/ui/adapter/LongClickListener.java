/*
 * Long-click listener whose mode picks the behaviour: 0 reads a BillListAdapter's click handler, 1
 * copies a FeedbackFragment's contact text to the clipboard and shows a toast, and any other value
 * delegates to a UiFragment. The first two modes report the long click as consumed by returning
 * true.
 */
package app.ui.adapter;

import app.bill.list.ItemClickCallback;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bill.list.BillListAdapter;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.feedback.FeedbackFragment;
import com.veldevio.pythoncal.run.view.UiFragment;

public final class LongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object target;

    public LongClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }
    
    public LongClickListener(BillListAdapter target, int mode) {
        // mode is always 0 here, whatever value is passed.
        this.mode = 0;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                ItemClickCallback cb = (ItemClickCallback) ((BillListAdapter) this.target).clickHandler;

                cb.getClass();
                break;
            }
            case 1: {
                FeedbackFragment fragment = (FeedbackFragment) this.target;
                String text = fragment.contactLinkText.getText().toString();
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the long click happens.
                ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(fragment.requireContext().getApplicationContext(), fragment.getString(R.string.common_copytoip), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                // The UiFragment's result is returned unchanged, so that method decides whether
                // the long click is consumed.
                return ((UiFragment) this.target).copyResultToClipboard(view);
            }
        }
        return true;
    }
}
