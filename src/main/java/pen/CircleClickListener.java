/*
 * Click listener for one swatch of PenPopup. Kind 0 treats the circle as a colour swatch, and any
 * other kind treats it as a size swatch. Each kind has its own selection slot in the popup, so a
 * colour click never unchecks a size swatch. The chosen value is written to the static PenConfig
 * fields.
 */
package pen;

import android.view.View;

import com.veldevio.handwrite.drawing.config.PenConfig;
import com.veldevio.handwrite.drawing.view.CircleView;

/**
 * A swatch of the pen popup. A click checks it in place of the one checked before and makes its
 * colour (kind 0) or its size level (kind 1) the pen's, then tells the popup's paint listener.
 */
public final class CircleClickListener implements View.OnClickListener {
    public final PenPopup popup;
    public final CircleView circle;
    public final int index;
    public final int kind;

    public CircleClickListener(PenPopup popup, CircleView circle, int index, int kind) {
        this.popup = popup;
        this.circle = circle;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // Unchecking the previous swatch first keeps at most one checked per row; before the
            // first click nothing is selected, hence the null check.
            if (popup.selectedColor != null) popup.selectedColor.setChecked(false);
            popup.selectedColor = circle;
            PenConfig.PAINT_COLOR = circle.getPaintColor();
        } else {
            if (popup.selectedSize != null) popup.selectedSize.setChecked(false);
            popup.selectedSize = circle;
            PenConfig.PAINT_SIZE_LEVEL = circle.getRadiusLevel();
        }
        // Checking comes last, so a repeat click on the selected swatch unchecks and then rechecks
        // it, leaving it checked.
        circle.setChecked(true);
        // The listener is optional; without one the pen setting still changes.
        if (popup.paintListener != null) popup.paintListener.onPenChanged();
    }
}
