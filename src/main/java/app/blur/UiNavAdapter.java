/*
 * Paged RecyclerView adapter that shows each UiModel as a card. onCreateViewHolder inflates the
 * row and wires the image click and long-click listeners once. onBindViewHolder fills in title,
 * description and date, picks a text color from the blended card color, loads the preview with
 * Glide, sets up a RenderEffect blur on API 31 and above, and paints a three-stop gradient
 * overlay. The public baseColor and hidden fields are read on every bind, so changes show only
 * after rows are rebound.
 */
package app.blur;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.background.ItemLongClickListener;
import app.background.ScriptDiffCallback;
import app.dialog.ActionClickListener;

import app.util.ButtonStateHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import androidx.paging.PagingDataAdapter;

import app.layout.ColorUtils;
import app.layout.ViewUtils;

import eightbitlab.com.blurview.RenderEffectBlur;


import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.run.view.ManageObserver;
import com.veldevio.pythoncal.run.view.NavigationCallback;

import eightbitlab.com.blurview.BlurView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 *
 * UI 导航适配器
 * 用于将 UiModel 列表绑定到 RecyclerView，展示图片和基本信息。
 * UI Navigation Adapter
 * Binds a list of UiModel to RecyclerView for displaying an image and basic information.
 */
public final class UiNavAdapter extends PagingDataAdapter {

    public NavigationCallback selectionListener;
    public ManageObserver itemClickListener;

    public static final ScriptDiffCallback defaultFormatter = new ScriptDiffCallback(2);
    // 基础颜色 / Base color
    public int baseColor;
    // 为 true 时隐藏模糊层 / Hides the blur layer when true
    public boolean hidden;

    /**
     * 构造函数 / Constructor
     * @param defaultFormatter 传给父类的回调 / Callback passed to the superclass
     */
    public UiNavAdapter(DiffUtil.ItemCallback defaultFormatter) {
        // The callback lets the paging base class work out which rows changed when new data is
        // submitted.
        super(defaultFormatter);
    }

    /**
     * 创建 ViewHolder / Create ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, since RecyclerView adds it to the parent
        // itself.
        View view = ButtonStateHelper.inflate(parent, R.layout.item_list_ui, parent, false);
        UiModelViewHolder holder = new UiModelViewHolder(view);

        // 图片预览点击事件 / Image preview click listener
        View imageView = holder.imageView;
        // Listeners are attached once per holder and receive the holder itself rather than a bound
        // item, so recycled rows need no rewiring here.
        imageView.setOnClickListener(new ActionClickListener(6, this, holder));

        // 图片预览长按事件 / Image preview long click listener
        imageView.setOnLongClickListener(new ItemLongClickListener(this, holder, 1));

        return holder;
    }

    /**
     * 绑定数据到 ViewHolder / Bind data to ViewHolder
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UiModelViewHolder h = (UiModelViewHolder) holder;
        UiModel uiModel = (UiModel) getItem(position);
        // With paging placeholders, getItem can return null for a row not yet loaded; the row is
        // then left as it was.
        if (uiModel == null) {
            Log.e(" UiNavAdapter", "onBindViewHolder: ui 导航数据更新失败");
            return;
        }

        Context context = h.itemView.getContext();
        // 更新名称 / Update name
        String name = TextUtils.isEmpty(uiModel.name) ? "" : uiModel.name;
        h.titleView.setText(name);
        // 更新描述 / Update description
        String dec = TextUtils.isEmpty(uiModel.dec) ? "" : uiModel.dec;
        h.subtitleView.setText(dec);
        // 更新时间 / Update date
        Date date = new Date(uiModel.updateTime);
        // updateTime is read as epoch milliseconds and rendered as a 24-hour timestamp in the
        // device time zone before localization.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        h.dateView.setText(ViewUtils.localize(context, format.format(date)));

        // 更新背景渐变颜色 / Update background gradient color
        int color = ColorUtils.blend(baseColor, uiModel.themeColor);
        String.format("%X", color);
        // 更新文本颜色 / Update text color
        int textColor = context.getColor(androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5 ? R.color.white_alpha80 : R.color.black_alpha60);
        h.titleView.setTextColor(textColor);
        h.subtitleView.setTextColor(textColor);
        h.dateView.setTextColor(textColor);
        h.menuButton.setImageTintList(ColorStateList.valueOf(textColor));

        // 更新大图 / Update preview image
        File imageFile;
        // A missing, empty or non-file path turns off status-bar cropping; the Glide load below
        // still runs and shows the placeholder while it loads.
        if (TextUtils.isEmpty(uiModel.imagePath) || !(imageFile = new File(uiModel.imagePath)).exists() || !imageFile.isFile()) {
            h.imageView.setCropStatusBar(false);
        }
        var imagePath = uiModel.imagePath;
        var rcOption = new RequestOptions().transform(new RoundedCorners(50));
        // Memory and disk caches are both skipped, so the file is decoded again on every bind and
        // changes to the image file show at once; corners are rounded with a 50-pixel radius.
        Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.made_in_ue)
                .load(imagePath)
                .centerCrop()
                .apply(rcOption)
                .into(h.imageView);

        ViewGroup itemView =  (ViewGroup) h.itemView;
        BlurView blurLayout = h.blurView;

        // RenderEffectBlur relies on RenderEffect, present only from API 31 (S). The row itself is
        // the blur source, with radius 10 and clipping to the view outline.
        if (itemView != null && blurLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
             float radius = 10f;
            blurLayout.setupWith(itemView,new RenderEffectBlur()).setBlurRadius(radius);
            blurLayout.setClipToOutline(true);
        }

        // 设置渐变效果
        int startColor = color;
        float opacity = 1.0f; // 不透明度 (0.0f 完全透明，1.0f 完全不透明)
        // Worked example: with color 0x80FF0000, endColor becomes 0xFFFF0000 because opacity 1.0
        // gives alpha 255, and darkerColor scales each channel by 0.9 and truncates, giving
        // 0xFFE50000 (255 × 0.9 = 229.5, truncated to 229).
        int endColor = Color.argb((int)(255 * opacity), Color.red(startColor), Color.green(startColor), Color.blue(startColor));
        int darkerColor = Color.argb((int)(255 * opacity), (int)(Color.red(startColor) * 0.9f), (int)(Color.green(startColor) * 0.9f), (int)(Color.blue(startColor) * 0.9f));
        int alphaStartColor = ColorUtils.withAlpha(color, (int)(255*opacity));

        
        GradientDrawable  gradientDrawable = getGradientDrawable(alphaStartColor, endColor, darkerColor);
        h.overlayView.setBackground(gradientDrawable);

        // Visibility is reapplied on each bind, so toggling hidden takes effect only for rows
        // bound afterwards.
        blurLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);


        // 更新菜单点击事件
        h.menuButton.setOnClickListener(new ActionClickListener(this, uiModel, position, 5));
    }

    private static GradientDrawable getGradientDrawable(int alphaStartColor, int endColor, int darkerColor) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        // With RIGHT_LEFT, the first color sits at the right edge and the darker color at the
        // left.
        int[] colorsForGradient = new int[] {alphaStartColor, endColor, darkerColor};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colorsForGradient);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 设置为线性渐变
        return gradientDrawable;
    }


}
