/*
 * One click listener class serves three callers, chosen by mode: 0 forwards to a BillListAdapter's
 * click handler, 1 navigates with the Navigation component, and any other value applies a theme
 * preset through a StoreAdapter's secondary listener. target is held as Object and cast per mode,
 * so mode and target type must match.
 */
package app.ui.adapter;

import app.bill.list.ItemClickCallback;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.bill.list.BillListAdapter;
import app.callbacks.MultiListener;
import app.guide.ThemeSettingsFragment;
import app.listadapters.StoreAdapter;

import com.example.simplecalculate.ui.guide.GuideActivity;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final Object target;

    public ClickListener(RecyclerView.Adapter target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    /**
     * mode is fixed at 1 here; the other constructor cannot supply a Bundle, so giving it mode 1
     * makes onClick throw ClassCastException.
     */
    public ClickListener(int position, Bundle target) {
        this.mode = 1;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ItemClickCallback cb = (ItemClickCallback) ((BillListAdapter) this.target).clickHandler;
                cb.onItemClick(view, this.position);
                break;
            }

            case 1: {
                // position is passed as the destination or action id, with target as its
                // arguments.
                Navigation.findNavController(view).navigate(this.position, (Bundle) this.target);
                break;
            }

            default: {
                MultiListener listener = (MultiListener) ((StoreAdapter) this.target).secondary;

                // A null secondary listener makes the click do nothing.
                if (listener != null) {
                    ThemeSettingsFragment fragment = (ThemeSettingsFragment) listener.target;
                    
                    fragment.applyPreset(this.position);
                    fragment.goHome();
                    fragment.startActivity(new Intent(fragment.requireContext(), GuideActivity.class));
                }
            }
        }
    }
}
