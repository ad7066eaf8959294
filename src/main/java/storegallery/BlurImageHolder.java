/*
 * RecyclerView holder for a gallery row; the constructor only stores the view, so image and
 * blurView stay null until they are assigned.
 */
package storegallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;

/** A store gallery row: the image and the blur laid over the row. */
public final class BlurImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public BlurView blurView;

    public BlurImageHolder(View view) {
        super(view);
    }
}
