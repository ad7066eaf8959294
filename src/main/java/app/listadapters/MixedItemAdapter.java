/*
 * Drives a RecyclerView in one of five fixed modes chosen at construction, and each mode reads the
 * shared items list differently. Mode 0 shows CalData rows with a Glide-loaded icon and an action
 * button. Mode 1 treats each item as a list and shows it through a nested mode-0 instance of this
 * same adapter. Mode 2 shows selectable HistoryRecord rows, mode 3 shows plain strings, and any
 * other mode shows a menu mixing CategoryItem headers with MenuItemWrapper entries. The caller
 * sets the public fields items, payload and textColor after construction, and mode 1 copies
 * payload and textColor into each inner adapter it builds.
 */
package app.listadapters;

import app.transition.MultiCallback;

import app.background.ItemLongClickListener;

import app.util.ButtonStateHelper;

import app.history.SelectableItemHolder;

import app.history.HistoryRecord;


import app.dialog.ActionClickListener;

import app.menu.TitleViewHolder;

import app.menu.MenuItemViewHolder;

import items.CategoryItem;

import com.example.simplecalculate.ui.menu.data.MenuItemWrapper;


import app.layout.DeviceUiUtils;

import app.layout.ExpressionValidator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.menu.data.Category;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.veldevio.pythoncal.store.model.CalData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.ArrayList;
import java.util.List;

public final class MixedItemAdapter extends RecyclerView.Adapter {

    // Selects which of the list layouts this adapter creates and binds
    public final int viewType;
    /**
     * Row data read by position. Modes 1 and 3 and the menu mode cast it to ArrayList, so it must
     * be one there. While it is null, getItemCount reports 0 rows.
     */
    public List items;
    /**
     * Mode 1 casts this to MultiCallback and hands it to each inner adapter, so in that mode it
     * must be a MultiCallback or null; the other modes do not read it.
     */
    public Object payload;
    /**
     * Colour int applied to row text, button text or checkbox tint. Each bind skips it when it is
     * 0, so 0 keeps the layout's own colours.
     */
    public int textColor;

    /**
     * Leaves items null, so the adapter reports no rows until a caller assigns items.
     */
    public MixedItemAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Fixes mode 3, whose rows bind each element as a String.
     */
    public MixedItemAdapter(ArrayList noteList) {
        this.viewType = 3;
        this.items = noteList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only mode 4 splits rows into two view types: a CategoryItem gives 0 (header) and
        // anything else gives 1 (menu entry). For example, [CategoryItem, MenuItemWrapper,
        // MenuItemWrapper] gives 0, 1, 1. Other modes fall back to the base type.
        switch (viewType) {
            case 4:
                return (((ArrayList) items).get(position) instanceof CategoryItem) ? 0 : 1;

            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final int getItemCount() {
        // Every branch yields the size of items, or 0 when it is null; modes 1 and 3 and the rest
        // cast to ArrayList first.
        switch (viewType) {
            case 0:
                return items == null ? 0 : items.size();

            case 1:
                return items == null ? 0 : ((ArrayList<?>) items).size();

            case 2:
                return items == null ? 0 : items.size();

            case 3:
                return items == null ? 0 : ((ArrayList<?>) items).size();

            default:
                return items == null ? 0 : ((ArrayList<?>) items).size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch reads the field this.viewType, which is the mode. The parameter of the same
        // name is the per-row type from getItemViewType and is consulted only in the menu branch.
        switch (this.viewType) {
            case 0:
                View itemView = ButtonStateHelper.inflate(parent, R.layout.item_ai, parent, false);
                return new ItemViewHolder(itemView);

            case 1:
                View nestedItemView = ButtonStateHelper.inflate(parent, R.layout.item_nested_list, parent, false);
                return new NestedListHolder(nestedItemView);

            case 2:
                View itemView2 = ButtonStateHelper.inflate(parent, R.layout.item_select_text, parent, false);
                SelectableItemHolder viewHolder = new SelectableItemHolder(itemView2);
                viewHolder.subtitleView = itemView2.findViewById(R.id.tvSubtitle);
                viewHolder.selectBox = itemView2.findViewById(R.id.cbIsSelect);
                viewHolder.titleView = itemView2.findViewById(R.id.tvTitle);
                // The click listener is attached once per created holder and receives the holder
                // itself, not a bound item.
                viewHolder.itemView.setOnClickListener(new ActionClickListener(19, this, viewHolder));
                return viewHolder;

            case 3:
                View shortNoteView = ButtonStateHelper.inflate(parent, R.layout.item_short_note, parent, false);
                app.history.ItemViewHolder shortNoteItemHolder = new app.history.ItemViewHolder(shortNoteView);
                shortNoteItemHolder.valueText = shortNoteView.findViewById(R.id.tvValue);
                // Short-note rows get both a click and a long-click listener, each built once here
                // with the holder rather than at bind time.
                shortNoteItemHolder.itemView.setOnClickListener(new ActionClickListener(20, this, shortNoteItemHolder));
                shortNoteItemHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, shortNoteItemHolder, 3));
                return shortNoteItemHolder;

            default:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                RecyclerView.ViewHolder layoutViewHolder;
                // Here viewType is the parameter: 0 marks a CategoryItem row under mode 4 and gets
                // the title layout, and any other value gets the menu item layout.
                if (viewType == 0) {
                    View titleView = inflater.inflate(R.layout.item_menu_title, parent, false);
                    TitleViewHolder titleViewHolder = new TitleViewHolder(titleView);
                    layoutViewHolder = titleViewHolder;
                    titleViewHolder.title = titleView.findViewById(R.id.titleView);
                } else {
                    View menuItemView = inflater.inflate(R.layout.item_menu_layout, parent, false);
                    MenuItemViewHolder menuViewHolder = new MenuItemViewHolder(menuItemView);
                    layoutViewHolder = menuViewHolder;
                    menuViewHolder.icon = menuItemView.findViewById(R.id.icon);
                    menuViewHolder.title = menuItemView.findViewById(R.id.title);
                    menuViewHolder.container = menuItemView.findViewById(R.id.container);
                    menuViewHolder.badge = menuItemView.findViewById(R.id.badge);
                }
                return layoutViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int visible;
        MenuItemViewHolder holder2;
        CategoryItem categoryItem;
        switch (viewType) {

            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CalData item = (CalData) items.get(position);
                Context context = itemViewHolder.itemView.getContext();
                int i = this.textColor;

                itemViewHolder.title.setText(item.name);
                itemViewHolder.subtitle.setText(item.dec);
                // The button reads common_btnUse when isDownload is true and common_btnDownload
                // otherwise.
                String action = context.getString(item.isDownload ? R.string.common_btnUse : R.string.common_btnDownload);
                itemViewHolder.actionButton.setText(action);

                // The icon source comes from the item for this context, and Glide shows
                // ac_placeholder until it loads into the icon view.
                String icon = item.getIconImage(context);
                RequestBuilder glideRequestMData = (RequestBuilder) Glide.with(context)
                        .load(icon)
                        .placeholder(R.drawable.ac_placeholder);
                glideRequestMData.into(itemViewHolder.icon);
                // A textColor of 0 keeps the button's layout colour.
                if (i != 0) {
                    itemViewHolder.actionButton.setTextColor(i);
                }
                Button button = itemViewHolder.actionButton;
                // A fresh listener is made on each bind, so it carries the CalData now at this
                // position rather than one from an earlier bind of the recycled holder.
                button.setOnClickListener(new ActionClickListener(9, this, item));
                // The last row hides its menu area
                visible = (getItemCount() <= 0 || position != getItemCount() - 1) ? 0 : 8;
                itemViewHolder.menuArea.setVisibility(visible);
                return;

            case 1:
                NestedListHolder nestedListHolder = (NestedListHolder) holder;
                List list = (List) ((ArrayList) items).get(position);
                nestedListHolder.itemView.getContext();

                MultiCallback observer = (MultiCallback) payload;
                int i2 = this.textColor;
                // Each bind builds a new mode-0 adapter for this row's list with a vertical,
                // non-reversed LinearLayoutManager (orientation 1). This replaces whatever the
                // recycled nested RecyclerView held before.
                MixedItemAdapter adapter = new MixedItemAdapter(0);
                LinearLayoutManager layoutManager = new LinearLayoutManager(nestedListHolder.itemView.getContext(), 1, false);
                adapter.items = list;
                adapter.notifyDataSetChanged();
                // The inner adapter inherits the same payload and textColor, so its action buttons
                // follow the outer colour setting.
                adapter.payload = observer;
                adapter.textColor = i2;
                RecyclerView recyclerView = nestedListHolder.nestedRecycler;
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                return;

            case 2:
                SelectableItemHolder holder2Select = (SelectableItemHolder) holder;
                HistoryRecord calItem = (HistoryRecord) items.get(position);
                // A null record leaves the holder's views as an earlier bind set them.
                if (calItem != null) {
                    holder2Select.selectBox.setChecked(calItem.selected);
                    int i3 = this.textColor;
                    CompoundButton compoundButton = holder2Select.selectBox;
                    TextView textView = holder2Select.titleView;
                    // The tint is applied only when textColor is set. A checked box takes
                    // textColor, and the empty state set matches every other state and gives the
                    // fixed unchecked colour. The checked entry comes first because ColorStateList
                    // uses the first set that matches.
                    if (i3 != 0) {
                        ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                                new int[]{i3, -5263183});
                        compoundButton.setButtonTintList(csl);
                        textView.setTextColor(textColor);
                    }
                    // The label goes to the subtitle view, while the title view is reused to show
                    // the note.
                    holder2Select.subtitleView.setText(calItem.label);
                    String note = calItem.note;
                    // When the note passes DeviceUiUtils.areAllNotEmpty, the title view is shown
                    // with it; otherwise the view is GONE, so no empty line takes space.
                    if (DeviceUiUtils.areAllNotEmpty(note)) {
                        textView.setVisibility(0);
                        textView.setText(note);
                    } else {
                        textView.setVisibility(8);
                    }
                    // Entries whose value does not validate cannot stay selected
                    if (!ExpressionValidator.isValid(calItem.value)) {
                        // Both the box and the stored record are cleared, so later reads of
                        // selected agree with what is shown.
                        compoundButton.setChecked(false);
                        ((HistoryRecord) items.get(position)).selected = false;
                    }
                }
                return;

            case 3:
                app.history.ItemViewHolder holder3 = (app.history.ItemViewHolder) holder;
                String value = (String) ((ArrayList) items).get(position);
                // A null or empty string leaves the value view unchanged.
                if (value != null && value.length() > 0) {
                    holder3.valueText.setText(value);
                    int i4 = this.textColor;
                    if (i4 != 0) {
                        holder3.valueText.setTextColor(i4);
                    }
                }
                return;

            default:
                Object data = ((ArrayList) items).get(position);
                Context context2 = holder.itemView.getContext();

                if (holder instanceof TitleViewHolder) {
                    TitleViewHolder titleHolder = (TitleViewHolder) holder;
                    categoryItem = (CategoryItem) data;
                    Category categoryName = categoryItem.category;
                    // A null category leaves the header text empty. Each listed enum constant maps
                    // to its own string resource, and a constant not listed throws
                    // IncompatibleClassChangeError.
                    String str = "";
                    if (categoryName != null) {
                        switch (categoryName) {
                            case CAL_TYPE:
                                str = context2.getString(R.string.common_lbl_menuCal);
                                break;
                            case RECORD_TYPE:
                                str = context2.getString(R.string.common_lbl_menuLog);
                                break;
                            case CONVERT_TYPE:
                                str = context2.getString(R.string.common_lbl_menuConvert);
                                break;
                            case FINANCE_TYPE:
                                str = context2.getString(R.string.common_lbl_menuFinance);
                                break;
                            case SYSTEM_TYPE:
                                str = context2.getString(R.string.common_lbl_menuSystem);
                                break;
                            default:
                                throw new IncompatibleClassChangeError();
                        }
                    }
                    titleHolder.title.setText(str);
                } else if (holder instanceof MenuItemViewHolder) {
                    // Menu rows must hold a MenuItemWrapper, and its MenuData drives the icon,
                    // title, badge and click.
                    MenuData menuData = ((MenuItemWrapper) data).menuData;
                    holder2 = (MenuItemViewHolder) holder;
                    int i5 = this.textColor;
                    nd menuDisplay = new nd(18, menuData, context2);
                    holder2.icon.setImageDrawable(menuDisplay.w());
                    String str2 = menuDisplay.y();
                    holder2.title.setText(str2);
                    // The badge is VISIBLE only when getAttentionFlag() is true and GONE when it
                    // is false. The Boolean is unboxed, so it must not be null.
                    visible = menuData.getAttentionFlag().booleanValue() ? 0 : 8;
                    holder2.badge.setVisibility(visible);
                    if (i5 != 0) {
                        holder2.title.setTextColor(i5);
                    }
                    // The container, not the whole row, takes the click, through a listener that
                    // holds this row's MenuData.
                    View.OnClickListener l = new com.example.simplecalculate.ui.account.ActionClickListener(10, this, menuData);
                    View view = holder2.container;
                    view.setOnClickListener(l);
                }
        }

    }

}
