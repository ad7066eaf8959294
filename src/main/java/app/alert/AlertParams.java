/*
 * A plain holder of public mutable fields: a builder fills them, and AlertDialog2.onCreate reads
 * the title, icon, custom title, list, adapter, checked item and view. checkedItem -1 means
 * nothing is checked. The three fixed appcompat layout ids are for the list, single-choice rows
 * and plain rows.
 */
package app.alert;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** The parts of an AlertDialog2, applied when the dialog is created. */
public final class AlertParams {
    public View customTitleView;
    public CharSequence title;
    /** The title and icon views; null until the dialog's content is installed. */
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public final int listLayout = androidx.appcompat.R.layout.abc_select_dialog_material;
    public final int singleChoiceItemLayout = androidx.appcompat.R.layout.select_dialog_singlechoice_material;
    public final int listItemLayout = androidx.appcompat.R.layout.select_dialog_item_material;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;
    public View view;
    public boolean viewSpacingSpecified;
    /** The dialog these parts belong to. */
    public AlertDialog2 dialog;
}
