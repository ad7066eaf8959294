// Stand-in for BlurView's eightbitlab.com.blurview.BlurViewFacade (library not served here): what
// BlurView.setupWith returns, to set how strongly it blurs and what is drawn under the content.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/**
 * The library's facade also has setOverlayColor, setBlurAutoUpdate and setBlurEnabled; this one
 * has only these two.
 */
public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);
}
