/*
 * Drives a RecyclerView in one of five fixed modes chosen at construction, and every mode reads
 * the single data field. Mode 0 expects a StoreModel and shows each entry of its storeFlags with a
 * name and a Glide-loaded image. Modes 1 and 2 expect a list of AccountAmount and show each amount
 * as a signed two-decimal figure beside a formatted title. Mode 3 expects drawable names and shows
 * each as a rounded image under a blur layer, and any other mode shows up to four strings in
 * clickable cards. The caller assigns data after construction, and each mode casts it on every
 * read.
 */
package app.listadapters;

import app.util.ButtonStateHelper;

import app.bill.list.SummaryViewHolder;

import app.ui.adapter.TextViewHolder;

import app.dialog.ActionClickListener;

import app.background.ItemLongClickListener;

import app.ui.adapter.ClickListener;

import app.layout.AppUtils;

import app.layout.DeviceUiUtils;

import storegallery.BlurImageHolder;

import app.text.TextItemHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import com.example.simplecalculate.data.AccountAmount;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.simplecalculate.R;
import com.veldevio.pythoncal.store.model.StoreFlagNav;
import com.veldevio.pythoncal.store.model.StoreModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class StoreAdapter extends RecyclerView.Adapter {

    /**
     * Row source, cast per mode: a StoreModel in mode 0, a List of AccountAmount in modes 1 and 2,
     * and an ArrayList of String otherwise. When it is null, there are no rows.
     */
    public Object data;
    public Object secondary;
    // Selects which of the list layouts this adapter creates and binds
    public final int viewType;

    public StoreAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                // Mode 0 counts the storeFlags inside the StoreModel, not the model itself.
                return (data == null) ? 0 : ((StoreModel) data).storeFlags.size();

            case 1:
                return (data != null) ? ((List<?>) data).size() : 0;

            case 2:
                return (data != null) ? ((List<?>) data).size() : 0;

            case 3:
                return (data != null) ? ((ArrayList<?>) data).size() : 0;

            default:
                // At most four text entries are shown
                return (data != null) ? Math.min(4, ((ArrayList<?>) data).size()) : 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch reads the mode field, and the viewType parameter is not read.
        switch (this.viewType) {
            case 0:
                View storeView = ButtonStateHelper.inflate(parent, R.layout.item_store_flag, parent, false);
                return new StoreFlagHolder(storeView);

            case 1:
                View summaryView = ButtonStateHelper.inflate(parent, R.layout.item_summary_text, parent, false);
                SummaryViewHolder summaryViewHolder = new SummaryViewHolder(summaryView);
                summaryViewHolder.titleView = summaryView.findViewById(R.id.tvSummaryTitle);
                summaryViewHolder.amountView = summaryView.findViewById(R.id.tvAmount);
                // Summary rows get one click listener per created holder that receives the holder
                // rather than a bound item. Mode 2 rows are set up the same way.
                summaryViewHolder.itemView.setOnClickListener(new ActionClickListener(11, this, summaryViewHolder));
                return summaryViewHolder;

            case 2:
                View textView = ButtonStateHelper.inflate(parent, R.layout.item_customura_text, parent, false);
                TextViewHolder textViewHolder2 = new TextViewHolder(textView);
                textViewHolder2.titleView = textView.findViewById(R.id.tvItemTitle);
                textViewHolder2.subtitleView = textView.findViewById(R.id.tvItemSubtitle);
                textViewHolder2.itemView.setOnClickListener(new ActionClickListener(14, this, textViewHolder2));
                return textViewHolder2;

            case 3:
                View blurImageView = ButtonStateHelper.inflate(parent, R.layout.item_store_blur_image, parent, false);
                BlurImageHolder blurImageHolder = new BlurImageHolder(blurImageView);
                blurImageHolder.image = blurImageView.findViewById(R.id.image);
                blurImageHolder.blurView = blurImageView.findViewById(R.id.blurView);
                return blurImageHolder;

            default:
                View textItemView = ButtonStateHelper.inflate(parent, R.layout.item_text, parent, false);
                TextItemHolder textItemHolder = new TextItemHolder(textItemView);
                textItemHolder.text = textItemView.findViewById(R.id.tvText);
                CardView cardView = textItemView.findViewById(R.id.cardView);
                // The card, not the whole row, takes the click and long-click listeners, both
                // built once per holder.
                cardView.setOnClickListener(new com.example.simplecalculate.ui.account.ActionClickListener(12, this, textItemHolder));
                cardView.setOnLongClickListener(new ItemLongClickListener(this, textItemHolder, 5));
                return textItemHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextItemHolder itemHolder2;
        BlurImageHolder blurHolder;
        TextViewHolder textItemHolder;
        SummaryViewHolder adapterClick;
        StoreFlagHolder storeFlagHolder;
        String amountText;
        switch (viewType) {

            case 0:

                storeFlagHolder = (StoreFlagHolder) holder;
                // Returns before binding when the model is null or its flag list is empty.
                if (data == null || ((StoreModel) data).storeFlags.isEmpty()) return;

                StoreFlagNav storeFlag = ((StoreModel) data).storeFlags.get(position);
                Context context = storeFlagHolder.itemView.getContext();

                // An empty name leaves the title text as an earlier bind set it.
                if (!TextUtils.isEmpty(storeFlag.name)) {
                    storeFlagHolder.title.setText(storeFlag.name);
                }

                // The image path is resolved from the flag for this context and loaded by Glide,
                // with ac_placeholder shown meanwhile.
                String url = storeFlag.imagePath(context);
                RequestBuilder glideRequest = (RequestBuilder) Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.ac_placeholder);
                glideRequest.into(storeFlagHolder.icon);

                // The listener captures the flag and the position at bind time.
                storeFlagHolder.itemView.setOnClickListener(new ActionClickListener(this, storeFlag, position, 10));
                return;

            case 1:

                adapterClick = (SummaryViewHolder) holder;
                Object[] arrayData = new Object[1];
                AccountAmount accountAmount = (AccountAmount) ((List) data).get(position);
                // The amount is cast to int and read as hundredths. For example, 12345 becomes
                // 123.45, which the #0.00 format gives as "123.45" and the row shows as "-123.45";
                // 5 gives "-0.05".
                int cents = (int) accountAmount.amount;
                DecimalFormat format = new DecimalFormat("#0.00");
                arrayData[0] = "-" + format.format((double) cents / 100.0d);
                adapterClick.amountView.setText(arrayData[0].toString());
                // The same one-slot array is then refilled with the name and passed to
                // String.format as varargs, so the bi_txt_summaryPayFormat resource receives the
                // name as its only argument.
                String formatString = adapterClick.itemView.getContext().getString(R.string.bi_txt_summaryPayFormat);
                String title = accountAmount.name;
                arrayData[0] = title;
                amountText = String.format(formatString, arrayData);
                adapterClick.titleView.setText(amountText);
                return;

            case 2:

                textItemHolder = (TextViewHolder) holder;
                arrayData = new Object[1];
                accountAmount = (AccountAmount) ((List) data).get(position);
                cents = (int) accountAmount.amount;
                format = new DecimalFormat("#0.00");
                // Mode 2 mirrors mode 1 with a plus sign and the bi_txt_summaryBillFormat
                // resource, so 12345 shows as "+123.45".
                arrayData[0] = "+" + format.format((double) cents / 100.0d);
                ((TextView) textItemHolder.subtitleView).setText(arrayData[0].toString());
                formatString = textItemHolder.itemView.getContext().getString(R.string.bi_txt_summaryBillFormat);
                title = accountAmount.name;
                arrayData[0] = title;
                amountText = String.format(formatString, arrayData);
                ((TextView) textItemHolder.titleView).setText(amountText);
                return;

            case 3:

                blurHolder = (BlurImageHolder) holder;
                String resourceName = (String) ((ArrayList) this.data).get(position);

                Context context2 = blurHolder.itemView.getContext();
                // Each element is a resource name, looked up under the drawable type to get the id
                // that Glide loads.
                int resourceId = DeviceUiUtils.getResourceId(context2, "drawable", resourceName);

                RoundedCorners transformation = new RoundedCorners(50);
                RequestOptions requestOptions = (RequestOptions) new RequestOptions().transform(transformation);

                // Memory and disk caching are both turned off, so each bind loads the bitmap
                // again, with blur_image_placeholder shown until it arrives. RoundedCorners takes
                // its radius in pixels.
                RequestBuilder requestBuilder2 = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context2).asBitmap().skipMemoryCache(true))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .placeholder(R.drawable.blur_image_placeholder))
                        .load(resourceId).centerCrop();
                requestBuilder2.apply(requestOptions).into(blurHolder.image);

                ViewGroup rootView = (ViewGroup) blurHolder.itemView;
                // The blur layer is set up against the row's root on every bind, with the value
                // 10.0f passed to AppUtils.applyBlur.
                AppUtils.applyBlur(blurHolder.blurView, rootView, 10.0f);

                // The click listener captures this adapter and the bind-time position.
                blurHolder.image.setOnClickListener(new ClickListener(this, position, 2));
                return;

            default:

                itemHolder2 = (TextItemHolder) holder;
                // An empty string leaves the card text as an earlier bind set it.
                String text = (String) ((ArrayList) this.data).get(position);
                if (!TextUtils.isEmpty(text)) {
                    ((TextView) itemHolder2.text).setText(text);
                }

        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (viewType) {
            case 3:
                // Mode 3 casts the holder to BlurImageHolder before handing it to the base class,
                // and both branches end in the same base call.
                BlurImageHolder blurImageHolder = (BlurImageHolder) holder;
                super.onViewRecycled(blurImageHolder);
                break;

            default:
                super.onViewRecycled(holder);
        }
    }

}
