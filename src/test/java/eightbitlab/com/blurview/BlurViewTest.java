package eightbitlab.com.blurview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The keypads' frosted panels (BlurView replacement): what lies behind is drawn blurred. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurViewTest {
    @Test
    public void drawsTheRootBehindItBlurred() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View red = new View(context);
        red.setBackgroundColor(Color.RED);
        root.addView(red, new FrameLayout.LayoutParams(120, 240));
        BlurView blur = new BlurView(context);
        root.addView(blur, new FrameLayout.LayoutParams(240, 240));
        blur.setupWith(root, new RenderEffectBlur()).setBlurRadius(6f);
        root.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 240, 240);

        root.getViewTreeObserver().dispatchOnPreDraw();
        Bitmap shot = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(10, 120));
        int edge = shot.getPixel(132, 120);
        assertTrue(Color.alpha(edge) > 0 && Color.alpha(edge) < 255);
        assertEquals(0, shot.getPixel(230, 120));
    }
}
