/*
 * Binds one of four row kinds into a RecyclerView, with the kind fixed by viewType.
 * onCreateViewHolder inflates the matching layout and attaches the listeners that need only the
 * holder. getItemCount reads the size of items, and onBindViewHolder casts items to the matching
 * shape and fills the row. Listener objects are given this adapter, and the two callback fields
 * must be assigned from outside because the constructor does not set them. items may be replaced,
 * but its shape must keep matching viewType.
 */
package app.listadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.simplecalculate.ui.account.ActionClickListener;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.setting.DragStartTouchListener;
import com.example.simplecalculate.ui.setting.MenuOrderViewHolder;
import com.veldevio.pythoncal.store.model.CalCardModel;
import com.veldevio.pythoncal.store.model.StoreModel;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import eightbitlab.com.blurview.BlurView;

import java.util.List;
import java.util.Locale;

import app.util.CollectionUtils;
import com.bumptech.glide.request.RequestOptions;
import app.util.ButtonStateHelper;
import app.background.ItemLongClickListener;
import app.background.ScriptItemLongClickListener;
import app.location.data.LocationPoint;
import app.script.ClickDispatchListener;
import app.view.RecordViewHolder;
import weightlist.WeightClickListener;
import weightlist.WeightLongClickListener;
import weightlist.WeightViewHolder;
import app.bmi.BmiRecord;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.layout.AppUtils;
import app.layout.StringUtils;
import app.layout.ViewUtils;

/**
 * One adapter for four list kinds, chosen by viewType at construction. items must hold a
 * StoreModel for 0, a List of LocationPoint for 1, a List of MenuData for 2, and a List of
 * BmiRecord otherwise. Any other type fails its cast when bound.
 */
public final class CardListAdapter extends RecyclerView.Adapter {
    /**
     * Null counts as empty in getItemCount. Binds for types 1, 2 and the default cast and index it
     * directly, so it must be non-null whenever they run.
     */
    public Object items;
    /**
     * CardClickListener reads this for whole-row clicks (type 1), and there it must hold a
     * MultiCallback.
     */
    public Object callbackA;
    /**
     * CardClickListener reads this for download-button clicks (type 0), and there it must hold a
     * MultiCallback.
     */
    public Object callbackB;
    /**
     * Chooses the layout, the count source and the bind logic for every row. onCreateViewHolder
     * switches on this field rather than on its own argument, so all rows of one adapter share a
     * layout.
     */
    public final int viewType;

    public CardListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Shows whole numbers without decimals and other numbers with two, judged at thousandths. 72.0
     * gives 72000 − 72000 = 0 and returns "72". 72.5 gives 72500 − 72000 = 500 and returns
     * "72.50". 72.0004 truncates to 72000 and also returns "72". -1.5 gives -1500 + 1000 = -500
     * and returns "-1.50". Locale.CHINA keeps the decimal separator a dot.
     */
    public static String formatNumber(double value) {
        int whole = (int) value;
        if (((int) (1000.0d * value)) - (whole * 1000) == 0) {
            return String.valueOf(whole);
        }
        return String.format(Locale.CHINA, "%.2f", Double.valueOf(value));
    }

    /**
     * Each branch returns 0 when items is null, so an adapter with no data shows an empty list.
     * Type 0 also needs cardModels to be non-null before it is sized.
     */
    @Override
    public int getItemCount() {
        List itemList;
        switch (this.viewType) {
            case 0:
                StoreModel storeModel = (StoreModel) this.items;
                if (storeModel == null || storeModel.cardModels == null) {
                    return 0;
                }
                return ((StoreModel) this.items).cardModels.size();
            case 1:
                itemList = (List) this.items;
                return itemList != null ? itemList.size() : 0;
            case 2:
                List list = (List) this.items;
                return list == null ? 0 : list.size();
            default:
                itemList = (List) this.items;
                return itemList != null ? itemList.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be the class that onCreateViewHolder made for the same viewType, or the
        // cast at the top of the branch fails.
        switch (this.viewType) {
            case 0:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                // With no StoreModel, or with a null or empty card list, the row is left as it was
                // inflated.
                if (this.items != null) {
                    if (((StoreModel) this.items).cardModels == null || ((StoreModel) this.items).cardModels.isEmpty()) {
                        return;
                    }
                    CalCardModel cardModel = ((StoreModel) this.items).cardModels.get(position);
                    Context context = cardViewHolder.itemView.getContext();
                    cardViewHolder.title.setText(cardModel.data.name);
                    cardViewHolder.description.setText(cardModel.data.dec);
                    String image = cardModel.getImage(context);
                    String iconImage = cardModel.data.getIconImage(context);
                    // Icon first, then the cover image with rounded corners
                    ((RequestBuilder) Glide.with(context).load(iconImage).placeholder(2131231081)).into(cardViewHolder.icon);
                    // The cover skips both Glide caches, so each bind loads the image again from
                    // its source. The 16 dp radius is converted to pixels for the current display
                    // before the rounding transform is built.
                    RequestOptions requestOptions = (RequestOptions) new RequestOptions()
                            .transform(new RoundedCorners(ViewUtils.dpToPx(context, 16.0F)));
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE))
                            .placeholder(2131231168)).load(image).centerCrop()).apply(requestOptions).into(cardViewHolder.cover);
                    // The button label is one of two string resources, chosen by whether the card
                    // is already downloaded.
                    String buttonText = context.getString(cardModel.data.isDownload ? 2132018009 : 2132017993);
                    cardViewHolder.downloadButton.setText(buttonText);
                    // The button gets type 0 and the whole row gets type 1, which
                    // CardClickListener maps to callbackB and callbackA.
                    cardViewHolder.downloadButton.setOnClickListener(new CardClickListener(this, cardModel, position, 0));
                    cardViewHolder.itemView.setOnClickListener(new CardClickListener(this, cardModel, position, 1));
                }
                return;
            case 1:
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                LocationPoint locationPoint = (LocationPoint) ((List) this.items).get(position);
                TextView textView = recordViewHolder.nameView;
                String name = locationPoint.getName();
                // A null name or location name is shown as empty text.
                if (name == null) {
                    name = "";
                }
                textView.setText(name);
                TextView textView2 = recordViewHolder.locationView;
                String locationName = locationPoint.getLocationName();
                if (locationName == null) {
                    locationName = "";
                }
                textView2.setText(locationName);
                // Longitude comes first, so lng 116.4 and lat 39.9 show as "116.4,39.9".
                recordViewHolder.coordsView.setText(locationPoint.getLng() + "," + locationPoint.getLat());
                // These listeners are set on every bind because they capture this row's
                // locationPoint. The click area got its listeners once, in onCreateViewHolder.
                recordViewHolder.menuButton.setOnClickListener(new ClickDispatchListener(this, locationPoint, recordViewHolder, 5));
                recordViewHolder.menuButton.setOnLongClickListener(new ScriptItemLongClickListener(this, locationPoint, recordViewHolder, 2));
                break;
            case 2:
                MenuOrderViewHolder menuOrderViewHolder = (MenuOrderViewHolder) holder;
                MenuData menuData = (MenuData) ((List) this.items).get(position);
                nd menuInfo = new nd(18, menuData, menuOrderViewHolder.itemView.getContext());
                menuOrderViewHolder.iconView.setImageDrawable(menuInfo.w());
                menuOrderViewHolder.titleView.setText(menuInfo.y());
                menuOrderViewHolder.actionButton.setOnTouchListener(new DragStartTouchListener(this, menuOrderViewHolder));
                // The title colour, the menu button's selected state and the icon's visibility all
                // follow isVisibleEnable. A disabled entry gets the second colour, an unselected
                // button and a GONE icon.
                menuOrderViewHolder.titleView.setTextColor(menuOrderViewHolder.itemView.getContext().getColor(menuData.isVisibleEnable() ? 2131099793 : 2131099797));
                // The menu button is GONE (8) for SETTING, FEEDBACK, ABOUT and MAIN_CAL, and
                // VISIBLE (0) for any other function code.
                menuOrderViewHolder.menuButton.setVisibility((menuData.getFunCode() == CalFun.SETTING || menuData.getFunCode() == CalFun.FEEDBACK || menuData.getFunCode() == CalFun.ABOUT || menuData.getFunCode() == CalFun.MAIN_CAL) ? 8 : 0);
                menuOrderViewHolder.menuButton.setSelected(menuData.isVisibleEnable());
                menuOrderViewHolder.iconView.setVisibility(menuData.isVisibleEnable() ? 0 : 8);
                AppUtils.applyBlur(menuOrderViewHolder.blurView, (ViewGroup) menuOrderViewHolder.itemView, 15.0f);
                break;
            default:
                WeightViewHolder weightViewHolder = (WeightViewHolder) holder;
                BmiRecord weightData = (BmiRecord) ((List) this.items).get(position);
                // The weight gets a leading space and a kg suffix, so 65.0 shows " 65kg" and 65.25
                // shows " 65.25kg".
                weightViewHolder.weightText.setText(" " + formatNumber(weightData.weight) + "kg");
                weightViewHolder.heightText.setText(CollectionUtils.concat(" ", formatNumber(weightData.height), "cm"));
                weightViewHolder.dateText.setText(StringUtils.formatDate(weightData.timestamp, "yyyy/MM/dd"));
                // The row button gets kind 0 listeners here. The wider click area got kind 1
                // listeners of the same classes when the holder was created.
                weightViewHolder.rowButton.setOnClickListener(new WeightClickListener(this, weightViewHolder, 0));
                weightViewHolder.rowButton.setOnLongClickListener(new WeightLongClickListener(this, weightViewHolder, 0));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypeId) {
        // The viewTypeId argument is not read; the layout follows the adapter's own viewType.
        switch (this.viewType) {
            case 0:
                // Card rows look up their child views in the CardViewHolder constructor, while the
                // other kinds fill their holder fields below.
                return new CardViewHolder(ButtonStateHelper.inflate(viewGroup, 2131558639, viewGroup, false));
            case 1:
                View recordItemView = ButtonStateHelper.inflate(viewGroup, 2131558630, viewGroup, false);
                RecordViewHolder recordViewHolder = new RecordViewHolder(recordItemView);
                recordViewHolder.nameView = (TextView) recordItemView.findViewById(2131363042);
                recordViewHolder.locationView = (TextView) recordItemView.findViewById(2131363041);
                recordViewHolder.coordsView = (TextView) recordItemView.findViewById(2131363039);
                recordViewHolder.menuButton = (ImageButton) recordItemView.findViewById(2131363040);
                // Listeners that need only the holder are attached once per created holder rather
                // than on each bind.
                View recordClickArea = recordItemView.findViewById(2131363043);
                recordClickArea.setOnClickListener(new app.dialog.ActionClickListener(27, this, recordViewHolder));
                recordClickArea.setOnLongClickListener(new ItemLongClickListener(this, recordViewHolder, 4));
                return recordViewHolder;
            case 2:
                View menuItemView = ButtonStateHelper.inflate(viewGroup, 2131558616, viewGroup, false);
                MenuOrderViewHolder menuOrderViewHolder = new MenuOrderViewHolder(menuItemView);
                menuOrderViewHolder.actionButton = (Button) menuItemView.findViewById(2131362985);
                menuOrderViewHolder.titleView = (TextView) menuItemView.findViewById(2131362984);
                menuOrderViewHolder.iconView = (ImageView) menuItemView.findViewById(2131362982);
                menuOrderViewHolder.menuButton = (ImageButton) menuItemView.findViewById(2131362986);
                menuOrderViewHolder.dividerView = menuItemView.findViewById(2131362983);
                BlurView blurView = (BlurView) menuItemView.findViewById(2131362981);
                menuOrderViewHolder.blurView = blurView;
                // The menu button's click listener is set once here, while its selected state and
                // visibility are updated on each bind.
                menuOrderViewHolder.menuButton.setOnClickListener(new ActionClickListener(7, this, menuOrderViewHolder));
                return menuOrderViewHolder;
            default:
                View weightItemView = ButtonStateHelper.inflate(viewGroup, 2131558647, viewGroup, false);
                WeightViewHolder weightViewHolder = new WeightViewHolder(weightItemView);
                weightViewHolder.weightText = (TextView) weightItemView.findViewById(2131363143);
                weightViewHolder.heightText = (TextView) weightItemView.findViewById(2131363141);
                weightViewHolder.dateText = (TextView) weightItemView.findViewById(2131363140);
                View weightClickArea = weightItemView.findViewById(2131363155);
                weightViewHolder.rowButton = (ImageButton) weightItemView.findViewById(2131363156);
                weightViewHolder.swipeLayout = (SwipeMenuLayout) weightItemView.findViewById(2131363142);
                // The click area's kind 1 listeners are set here; the row button's kind 0
                // listeners come at bind time.
                weightClickArea.setOnClickListener(new WeightClickListener(this, weightViewHolder, 1));
                weightClickArea.setOnLongClickListener(new WeightLongClickListener(this, weightViewHolder, 1));
                return weightViewHolder;
        }
    }
}
