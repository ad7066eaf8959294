/*
 * Caches the child views of one list row, looked up once by id when the holder is built. Binding
 * can then set text, image, blur and colors without searching the layout again.
 */
package app.blur;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.view.TopCropImageView;

import eightbitlab.com.blurview.BlurView;

public final class UiModelViewHolder extends RecyclerView.ViewHolder {
    // 预览图区域 / Preview image area
    public final TopCropImageView imageView;
    /**
     * findViewById yields null when the inflated layout lacks an id, which is why the adapter
     * tests the blur view before configuring it.
     */
    public final BlurView blurView;
    public final View overlayView;
    public final TextView titleView, subtitleView, dateView;
    public final ImageButton menuButton;

    public UiModelViewHolder(View itemView) {
        super(itemView);
        // 绑定视图 / Bind views
        titleView = itemView.findViewById(R.id.item_text_dashboard_title);
        subtitleView = itemView.findViewById(R.id.item_text_dashboard_subtitle);
        imageView = itemView.findViewById(R.id.gifUrl);
        menuButton = itemView.findViewById(R.id.btn_menu);
        dateView = itemView.findViewById(R.id.item_text_dashboard_date);
        blurView = itemView.findViewById(R.id.item_blurview);
        overlayView = itemView.findViewById(R.id.item_overlay);
    }
}
