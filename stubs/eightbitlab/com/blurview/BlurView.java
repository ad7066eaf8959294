// Stand-in for BlurView's eightbitlab.com.blurview.BlurView (library not served here): a FrameLayout whose
// background is the blurred picture of what lies behind it in the root view given to setupWith.
// Before each frame the root is drawn (without this view) into a bitmap a sixth the size, over the
// frame-clear drawable. Only when that picture differs from the last one is it blurred and this view
// redrawn; the view draws the blurred bitmap scaled up under its children. So a frame caused by its
// own children (a blinking cursor) or by its own redraw asks for no further frame, nor does a view
// behind that invalidates itself while the capture draws it.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class BlurView extends FrameLayout {
    private static final float SCALE = 6f;

    private ViewGroup rootView;
    private BlurAlgorithm algorithm;
    private float blurRadius = 16f;
    private Drawable frameClearDrawable;
    private Bitmap blurred;
    private boolean capturing;
    private int[] behind;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        updateBlur();
        return true;
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        if (this.rootView != null) this.rootView.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        this.rootView = rootView;
        this.algorithm = algorithm;
        blurred = null;
        rootView.getViewTreeObserver().addOnPreDrawListener(preDraw);
        return new BlurViewFacade() {
            @Override
            public BlurViewFacade setBlurRadius(float radius) {
                blurRadius = radius;
                blurred = null;
                return this;
            }

            @Override
            public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
                frameClearDrawable = drawable;
                blurred = null;
                return this;
            }
        };
    }

    private void updateBlur() {
        int w = (int) Math.ceil(getWidth() / SCALE), h = (int) Math.ceil(getHeight() / SCALE);
        if (w == 0 || h == 0 || rootView == null || !isShown()) {
            blurred = null;
            behind = null;
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] root = new int[2], self = new int[2];
        rootView.getLocationOnScreen(root);
        getLocationOnScreen(self);
        canvas.scale(1 / SCALE, 1 / SCALE);
        canvas.translate(root[0] - self[0], root[1] - self[1]);
        if (frameClearDrawable != null) {
            // Drawn with its owner's callback detached and its bounds put back, so that capturing
            // it does not invalidate its owner (which would ask for another frame, endlessly).
            Drawable.Callback owner = frameClearDrawable.getCallback();
            android.graphics.Rect bounds = frameClearDrawable.copyBounds();
            frameClearDrawable.setCallback(null);
            frameClearDrawable.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            frameClearDrawable.draw(canvas);
            frameClearDrawable.setBounds(bounds);
            frameClearDrawable.setCallback(owner);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        ViewParent viewRoot = rootView.getRootView().getParent();
        boolean scheduledBefore = traversalScheduled(viewRoot);
        capturing = true;
        try {
            rootView.draw(canvas);
        } finally {
            capturing = false;
        }
        // A view that invalidates itself in onDraw (CodeView sets its line-number padding on each
        // draw) asks for the next frame from inside this capture; on a device its own screen draw
        // does so anyway, here only the capture draws. The frame the capture itself asked for is
        // called off, unless a layout was asked for.
        if (!scheduledBefore && traversalScheduled(viewRoot) && !rootView.getRootView().isLayoutRequested()) {
            unscheduleTraversals(viewRoot);
        }
        // The same picture behind as last time: keep the blur, and draw nothing anew.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The library blurs again before every frame while auto update is on; here an unchanged
        // picture keeps the last blur and asks for no redraw.
        if (blurred != null && behind != null && Arrays.equals(pixels, behind)) return;
        behind = pixels;
        blurred = algorithm.blur(bitmap, blurRadius);
        invalidate();
    }

    private static boolean traversalScheduled(ViewParent viewRoot) {
        try {
            Field field = viewRoot.getClass().getDeclaredField("mTraversalScheduled");
            field.setAccessible(true);
            return field.getBoolean(viewRoot);
        } catch (ReflectiveOperationException | RuntimeException notAViewRoot) {
            return true;
        }
    }

    private static void unscheduleTraversals(ViewParent viewRoot) {
        try {
            Method method = viewRoot.getClass().getDeclaredMethod("unscheduleTraversals");
            method.setAccessible(true);
            method.invoke(viewRoot);
        } catch (ReflectiveOperationException | RuntimeException notAViewRoot) {
            // not attached to a window: nothing was scheduled
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) return;
        if (blurred != null) {
            int save = canvas.save();
            canvas.scale(getWidth() / (float) blurred.getWidth(), getHeight() / (float) blurred.getHeight());
            canvas.drawBitmap(blurred, 0, 0, paint);
            canvas.restoreToCount(save);
        }
        super.draw(canvas);
    }
}
