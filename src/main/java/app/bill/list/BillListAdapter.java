/*
 * Binds a list of bill items into RecyclerView rows in one of two layouts, fixed by the view type
 * given to the constructor. onCreateViewHolder inflates the layout and wires its views.
 * onBindViewHolder fills each row from the list: the formatted amount, an optional label, a status
 * colour and background, and a category icon picked from the mapped type code. Row buttons get
 * listeners that report the row position back through the handler fields. Those handlers are read
 * only when a button is clicked, so they must be set before any click arrives.
 */
package app.bill.list;

import androidx.core.view.ViewCompat;
import com.example.simplecalculate.R;
import app.background.ItemLongClickListener;
import app.layout.DeviceUiUtils;
import app.storage.ExpressionCalc;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.ClickListener;
import app.ui.adapter.LongClickListener;
import app.ui.adapter.SwipeViewHolder;


import app.logging.Logger2;

import app.util.ButtonStateHelper;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.util.StatusMapper;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as plain ViewHolder and each branch
 * casts them to the holder class it created.
 */
public final class BillListAdapter extends RecyclerView.Adapter {

    /**
     * Chooses the layout for every row: 0 gives the BillItemHolder layout and any other value
     * gives the SwipeViewHolder layout; both the create and the bind switch on it.
     */
    public final int viewType;
    /**
     * Receives edit-button clicks from layout 0 through ItemClickListener, which casts it to
     * ItemClickCallback at click time, so it can be set after rows are bound.
     */
    public Object firstActionHandler;
    public Object clickHandler;
    /**
     * Receives delete-button clicks from layout 0 and is cast to ItemClickCallback in the same way
     * as firstActionHandler.
     */
    public Object secondActionHandler;
    /**
     * Rows shown by the adapter; while it is null the item count is 0, so no row is bound and
     * binding does not read it.
     */
    public ArrayList<BillItem> keepScreenOnEnabled;

    public BillListAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size, or 0 when the list is null.
        switch (viewType) {
            case 0:
                return keepScreenOnEnabled == null ? 0 : keepScreenOnEnabled.size();
            default:
                return keepScreenOnEnabled != null ? keepScreenOnEnabled.size() : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class that onCreateViewHolder made for the same
        // viewType value, so the two switches must stay in step.
        switch (viewType) {
            case 0: {
                BillItemHolder billHolder = (BillItemHolder) holder;
                var bean = keepScreenOnEnabled.get(position);
                //数据更新
                billHolder.titleView.setText(bean.name);
                String str = bean.typeCode;
                java.text.NumberFormat df = new java.text.DecimalFormat("#0.00");
                // typeCode must hold a decimal integer; Integer.parseInt throws
                // NumberFormatException otherwise, including on null.
                int typeCodeNum = Integer.parseInt(str);
                // 根据账单类型编码判断金额符号
                String amountPrefix = (typeCodeNum == 0)
                        ? ""
                        : (typeCodeNum == 1 || typeCodeNum >= 100)
                        ? "-"
                        : "";
                // Cents become a two-decimal string with the sign chosen above: type 1 or any type
                // of 100 or more gets a minus, and other types get none. For example amountCents
                // 12345 with typeCode 1 gives -123.45, and 5 cents with typeCode 0 gives 0.05,
                // since the pattern keeps one integer digit.
                var rawAmount = amountPrefix + df.format(bean.amountCents / 100.0);
                View contentView = billHolder.contentView;
                // The raw string is passed to ExpressionCalc.groupDigitsLocale with a comma as the
                // group separator before it is shown.
                var amountText = ExpressionCalc.groupDigitsLocale(contentView.getContext(), rawAmount, ",");
                billHolder.amountView.setText(amountText);
                billHolder.amountView.setTextColor(contentView.getContext().getColor(2131099801));
                var label = bean.label;
                // Display the label only when it is not empty.
                boolean labelVisible = DeviceUiUtils.areAllNotEmpty(new String[]{label});
                // GONE, unlike INVISIBLE, also frees the label's space in the row layout.
                billHolder.labelView.setVisibility(labelVisible ? View.VISIBLE : View.GONE);
                billHolder.labelView.setText(label);
                var accountName = bean.detail;
                billHolder.detailView.setText(accountName);
                //数据备注
                billHolder.memoView.setText(bean.memo);
                //分类详细名称
                billHolder.subtitleView.setText(bean.subtitle);
                // Fallback colour, kept when the status kind is not one of 0 to 7; in that case
                // statusView's background is left as it was.
                int billState = contentView.getContext().getColor(2131099798);
                int statusKind = StatusMapper.toStatusKind(bean.statusCode);
                View statusView = billHolder.statusView;
                // Each handled status kind from 0 to 7 pairs one colour with one background
                // drawable for statusView.
                switch (statusKind) {
                    case 0:
                        billState = contentView.getContext().getColor(2131100547);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230894));
                        break;
                    case 1:
                        billState = contentView.getContext().getColor(2131100556);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230906));
                        break;
                    case 2:
                        billState = contentView.getContext().getColor(2131100543);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230886));
                        break;
                    case 3:
                        billState = contentView.getContext().getColor(2131100549);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230897));
                        break;
                    case 4:
                        billState = contentView.getContext().getColor(2131100558);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230910));
                        break;

                    case 5:
                        billState = contentView.getContext().getColor(2131100551);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230900));
                        break;
                    case 6:
                        billState = contentView.getContext().getColor(2131100553);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230903));
                        break;
                    case 7:
                        billState = contentView.getContext().getColor(2131100545);
                        statusView.setBackground(contentView.getContext().getDrawable(2131230889));
                        break;
                }
                // The chosen colour is applied three ways, as the amount view's background tint,
                // as the detail text colour and as a colour filter on the icon, so all three match
                // the row's status.
                var colorColors = ColorStateList.valueOf(billState);
                ViewCompat.setBackgroundTintList(billHolder.amountView, colorColors);
                billHolder.detailView.setTextColor(billState);
                ImageView iconView = billHolder.iconView;
                iconView.setColorFilter(billState);

                // A mapped value of 0 is treated as an unknown type: only a warning is logged and
                // the icon keeps whatever drawable it already had.
                int classMaping = ButtonStateHelper.mapTypeCode(Integer.parseInt(str));
                if (classMaping == 0) {
                    Logger2.logger.warn("出现异常该账单类型不存在 无法解析:%s",Integer.parseInt(str));
                }else {
                    int typeKind = StatusMapper.toStatusKind(classMaping);

                    // The mapped code goes through StatusMapper again. Kinds 7 to 12, 13 to 20, 21
                    // to 28 and 29 to 33 each share one icon, while 2, 3, 4, 5 and 34 each have
                    // their own.
                    switch (typeKind) {
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231099));
                            break;
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231102));
                            break;
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231100));
                            break;
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231103));
                            break;
                        case 3:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231045));
                            break;
                        case 2:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231208));
                            break;
                        case 4:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231188));
                            break;
                        case 34:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231101));
                            break;
                        case 5:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231187));
                            break;
                        // Every other kind, including 0, 1, 6 and anything above 34, gets the
                        // generic icon.
                        default:
                            iconView.setImageDrawable(contentView.getContext().getDrawable(2131231160));
                            break;
                    }
                }

                //通过下标定位
                int position1 = holder.getBindingAdapterPosition();
                // Button listeners are rebuilt on every bind so they carry the position read at
                // this bind. Kind 0 on the edit button routes to firstActionHandler, and kind 1 on
                // the delete button routes to secondActionHandler.
                ItemClickListener itemClickListener = new ItemClickListener(this,position1,billHolder,0);
                ((ImageButton) billHolder.editButton).setOnClickListener(itemClickListener);
                ItemClickListener itemClickListener2 = new ItemClickListener(this,position1,billHolder,1);
                ((ImageButton) billHolder.deleteButton).setOnClickListener(itemClickListener2);
                break;
            }
            default: {
                // Shows the same data as layout 0 but in differently named views: dateView shows
                // the amount, amountView the label, noteView the detail and categoryView the
                // subtitle.
                SwipeViewHolder viewHolder = (SwipeViewHolder) holder;
                String[] fields = new String[1];
                BillItem bean = keepScreenOnEnabled.get(position);
                //数据更新
                viewHolder.titleView.setText(bean.name);
                Gson gson = new Gson();
                String json1 = gson.toJson(bean);
                // The signed amount string comes from ExpressionCalc.formatSignedAmount applied to
                // the cents value directly, not from the typeCode sign rule used in layout 0.
                String amountText = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(), bean.amountCents, false);
                viewHolder.dateView.setText(amountText);
                View actionView = viewHolder.actionView;
                viewHolder.dateView.setTextColor(actionView.getContext().getColor(2131099801));
                fields[0] = bean.label;
                // Display the label only when it is not empty.
                boolean nonEmpty = DeviceUiUtils.areAllNotEmpty(fields);
                viewHolder.amountView.setVisibility(nonEmpty ? View.VISIBLE : View.GONE);
                viewHolder.amountView.setText(bean.label);
                viewHolder.noteView.setText(bean.detail);
                //分类详细名称
                viewHolder.categoryView.setText(bean.subtitle);
                int billState1 = actionView.getContext().getColor(2131099798);
                int statusKind = StatusMapper.toStatusKind(bean.statusCode);
                // Uses the same status colours and drawables as layout 0, but the background goes
                // on contentView instead of a status view.
                switch (statusKind) {
                    case 0:
                        billState1 = actionView.getContext().getColor(2131100547);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230894));
                        break;
                    case 1:
                        billState1 = actionView.getContext().getColor(2131100556);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230906));
                        break;
                    case 2:
                        billState1 = actionView.getContext().getColor(2131100543);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230886));
                        break;
                    case 3:
                        billState1 = actionView.getContext().getColor(2131100549);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230897));
                        break;
                    case 4:
                        billState1 = actionView.getContext().getColor(2131100558);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230910));
                        break;
                    case 5:
                        billState1 = actionView.getContext().getColor(2131100551);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230900));
                        break;
                    case 6:
                        billState1 = actionView.getContext().getColor(2131100553);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230903));
                        break;
                    case 7:
                        billState1 = actionView.getContext().getColor(2131100545);
                        viewHolder.contentView.setBackground(actionView.getContext().getDrawable(2131230889));
                        break;
                }
                var colorColors = ColorStateList.valueOf(billState1);
                ViewCompat.setBackgroundTintList(viewHolder.dateView, colorColors);
                viewHolder.noteView.setTextColor(billState1);
                ImageView iconView = viewHolder.iconView;
                iconView.setColorFilter(billState1);
                // 获取type对应的intType
                int intType = ButtonStateHelper.mapTypeCode(Integer.parseInt(bean.typeCode));
                if (intType == 0) {
                    Logger2.logger.warn("出现异常该账单类型不存在 无法解析:%s",Integer.parseInt(bean.typeCode));
                } else {
                    // Only kinds 2 to 5 get their own icon here; every other mapped kind,
                    // including those grouped in layout 0, falls through to the generic icon.
                    switch (StatusMapper.toStatusKind(intType)) {
                        case 2:
                            iconView.setImageDrawable(actionView.getContext().getDrawable(2131231208));
                            break;
                        case 3:
                            iconView.setImageDrawable(actionView.getContext().getDrawable(2131231045));
                            break;
                        case 4:
                            iconView.setImageDrawable(actionView.getContext().getDrawable(2131231188));
                            break;
                        case 5:
                            iconView.setImageDrawable(actionView.getContext().getDrawable(2131231187));
                            break;
                        default:
                            iconView.setImageDrawable(actionView.getContext().getDrawable(2131231160));
                            break;
                    }
                }
                //通过下标定位
                int position2 = holder.getBindingAdapterPosition();
                ((View) viewHolder.actionView).setOnClickListener(new ClickListener(this, position2, 0));
                ((View) viewHolder.actionView).setOnLongClickListener(new LongClickListener(this, position2));
                // The row itself gets a click and a long-click listener carrying the bound
                // position. Kind 0 is attached to the delete button and kind 1 to the edit button,
                // the opposite pairing from layout 0.
                ActionClickListener actionClickListener = new ActionClickListener(this,position2,viewHolder,0);
                ((ImageButton) viewHolder.deleteButton).setOnClickListener(actionClickListener);
                ActionClickListener actionClickListener2 = new ActionClickListener(this,position2,viewHolder,1);
                ((ImageButton) viewHolder.editButton).setOnClickListener(actionClickListener2);
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is ignored and the adapter-wide viewType field picks the layout,
        // so every holder one instance creates has the same class.
        switch (this.viewType) {
            case 0:
                View view = ButtonStateHelper.inflate(parent, 2131558617, parent, false);
                var viewHolder = new BillItemHolder(view);
                // The row's click and long-click listeners are set once here on the holder, unlike
                // the button listeners, which onBindViewHolder replaces on each bind.
                viewHolder.contentView = view.findViewById(R.id.follower_item_root);
                ((BillItemHolder) viewHolder).titleView = (TextView) view.findViewById(R.id.follower_item_txt_card_no);
                ((BillItemHolder) viewHolder).amountView = (TextView) view.findViewById(R.id.follower_item_label2);
                ((BillItemHolder) viewHolder).labelView = (TextView) view.findViewById(R.id.follower_item_label);
                ((BillItemHolder) viewHolder).detailView = view.findViewById(R.id.mInfoTag);
                ((BillItemHolder) viewHolder).memoView = view.findViewById(R.id.follower_item_memo_text);
                ((BillItemHolder) viewHolder).subtitleView = view.findViewById(R.id.titleTag);
                ((BillItemHolder) viewHolder).iconView = view.findViewById(R.id.followerItemAvatar);
                ((BillItemHolder) viewHolder).statusView = view.findViewById(R.id.bill_state);
                ((BillItemHolder) viewHolder).editButton = view.findViewById(R.id.btn_edit_content);
                ((BillItemHolder) viewHolder).deleteButton = view.findViewById(R.id.btn_delete);
                ((BillItemHolder) viewHolder).swipeMenu = view.findViewById(R.id.swipe_menu);
                //  设置点击事件
                ((View) viewHolder.contentView).setOnClickListener(new app.dialog.ActionClickListener(12, this, viewHolder));
                //  设置长按事件
                ((View) viewHolder.contentView).setOnLongClickListener(new ItemLongClickListener(this, viewHolder,2));
                return viewHolder;
            default:
                // Swipe layout; its delete button and swipe menu are looked up by numeric resource
                // ids rather than R.id names.
                View view2 = ButtonStateHelper.inflate(parent, 2131558626, parent, false);
                var viewHolder1 = new SwipeViewHolder(view2);
                viewHolder1.actionView = view2.findViewById(R.id.mItemRoot);
                ((SwipeViewHolder) viewHolder1).categoryView = (TextView) view2.findViewById(R.id.time);
                ((SwipeViewHolder) viewHolder1).titleView = (TextView) view2.findViewById(R.id.mTxtItem);
                ((SwipeViewHolder) viewHolder1).dateView = (TextView) view2.findViewById(R.id.txt_item_type2);
                ((SwipeViewHolder) viewHolder1).amountView = (TextView) view2.findViewById(R.id.time_txt);
                ((SwipeViewHolder) viewHolder1).noteView = view2.findViewById(R.id.mTxtTimeSnap);
                ((SwipeViewHolder) viewHolder1).iconView = view2.findViewById(R.id.mItemIcon);
                ((SwipeViewHolder) viewHolder1).contentView = view2.findViewById(R.id.viewContent);
                ((SwipeViewHolder) viewHolder1).deleteButton = (ImageButton) view2.findViewById(2131363134);
                ((SwipeViewHolder) viewHolder1).editButton = (ImageButton) view2.findViewById(R.id.btn_edit);
                ((SwipeViewHolder) viewHolder1).swipeMenu = view2.findViewById(2131363132);
                return viewHolder1;
        }
    }

}
