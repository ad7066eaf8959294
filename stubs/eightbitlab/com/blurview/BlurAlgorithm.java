// Stand-in for BlurView's eightbitlab.com.blurview.BlurAlgorithm (library not served here): blurs a
// bitmap by a radius in pixels.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
