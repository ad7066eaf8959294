/*
 * PopupWindow subclass holding the pen popup's shared state: the context, the root view, the
 * checked colour and size swatches and the paint listener. CircleClickListener reads and replaces
 * the checked swatches on each click.
 */
package pen;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.veldevio.handwrite.drawing.view.CircleView;

import link.PaintListener;

/**
 * The pen popup of the handwriting board: a row of colour swatches and a row of size swatches,
 * the checked one of each, and the listener told when the pen changes. PEN_SIZES holds the pen
 * width in dp for each size level.
 */
public final class PenPopup extends PopupWindow {
    /**
     * Five widths in ascending order, one per size level.
     */
    public static final float[] PEN_SIZES = {2f, 3f, 5f, 7f, 9f};

    public Context context;
    public View rootView;
    public CircleView selectedColor;
    public CircleView selectedSize;
    public PaintListener paintListener;

    public PenPopup(Context context) {
        super(context);
        this.context = context;
    }
}
