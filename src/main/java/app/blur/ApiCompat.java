/*
 * Thin static wrappers, each making a single platform call from the window blur, render effect,
 * content info, job scheduling and window inset APIs that exist only on recent Android API levels,
 * so callers can keep those calls behind their own SDK checks. The class holds no state, and its
 * methods do not depend on each other.
 */
package app.blur;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public abstract class ApiCompat {
    public static void clearBlurBehind(WindowManager.LayoutParams layoutParams) {
        // A blur-behind radius of zero turns the blur behind the window off.
        layoutParams.setBlurBehindRadius(0);
    }

    public static void clearWindowBlur(Window window) {
        window.setBackgroundBlurRadius(0);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static RenderEffect blurEffect(float f, float f2) {
        // MIRROR reflects edge pixels for samples outside the bounds, unlike the fixed 2-pixel
        // effect below, which clamps to the edge pixel.
        return RenderEffect.createBlurEffect(f, f2, Shader.TileMode.MIRROR);
    }

    public static RenderEffect defaultBlurEffect() {
        return RenderEffect.createBlurEffect(2.0f, 2.0f, Shader.TileMode.CLAMP);
    }

    public static void setExpeditedJob(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static RoundedCorner topRoundedCorner(WindowInsets windowInsets) {
        // Index 0 is the platform's top-left corner position and index 1 below is top-right; the
        // result is null when the display reports no rounded corner there.
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner secondRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
