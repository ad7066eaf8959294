/*
 * Callers fill alertParams after construction and before the dialog is first shown, because
 * onCreate reads them once. The constructor sets the params' back-reference to this dialog, which
 * list click handling uses.
 */
package app.alert;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** An AlertDialog whose title, icon, list and view come from alertParams. */
public class AlertDialog2 extends AlertDialog {
    public final AlertParams alertParams = new AlertParams();

    public AlertDialog2(Context context, int themeResId) {
        super(context, resolveTheme(context, themeResId));
        alertParams.dialog = this;
    }

    /** A theme resource id is kept; 0 or an attribute gives the theme's alertDialogTheme. */
    public static int resolveTheme(Context context, int resid) {
        // The top byte of a resource id is its package; any id with a nonzero top byte, for
        // example 0x7f0e0012, is returned unchanged, and only ids below 0x01000000, such as 0,
        // fall through to the lookup.
        if (((resid >>> 24) & 0xFF) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        // The reference is resolved to the theme resource; if the attribute is missing, resourceId
        // stays 0.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AlertParams params = alertParams;
        // A custom title takes priority, so title and icon are ignored when it is set.
        if (params.customTitleView != null) {
            setCustomTitle(params.customTitleView);
        } else {
            if (params.title != null) {
                setTitle(params.title);
            }
            if (params.icon != null) {
                setIcon(params.icon);
            }
        }
        if (params.listView != null && params.adapter != null) {
            params.listView.setAdapter(params.adapter);
            // checkedItem -1 means no item is preselected.
            if (params.checkedItem > -1) {
                params.listView.setItemChecked(params.checkedItem, true);
                params.listView.setSelection(params.checkedItem);
            }
        }
        // Only one content view is installed, and view wins over the list.
        View content = params.view != null ? params.view : params.listView;
        if (content != null) {
            setView(content);
        }
        // super.onCreate comes last so the title, icon and view set above are in place when the
        // dialog builds its content.
        super.onCreate(savedInstanceState);
    }
}
