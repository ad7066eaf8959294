/*
 * Connects the drawing board's stroke events and pen settings to LinkFragment's handler and views.
 */
package link;

import com.veldevio.handwrite.LinkFragment;
import com.veldevio.handwrite.drawing.config.PenConfig;

import app.layout.DeviceUiUtils;

import pen.PaintFrameCallback;
import pen.PaintStepListener;
import pen.PenPopup;

/**
 * The handwriting board's pen timing for LinkFragment: a new stroke cancels the pending
 * recognition, and a lifted pen starts it after 600 ms of rest. A change in the pen popup is
 * applied to the board's paint and the toolbar swatch.
 */
public final class PaintListener implements PaintFrameCallback {
    public final LinkFragment fragment;

    public PaintListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStrokeStart() {
        // Cancelling here makes quick successive strokes be read together: a stroke ending at 0 ms
        // schedules recognition at 600; a new one at 400 ms cancels it, and its end at 700
        // reschedules for 1300.
        fragment.uiHandler.removeMessages(PaintStepListener.MSG_TOUCH_UP);
    }

    @Override
    public void onStrokeEnd() {
        fragment.uiHandler.sendEmptyMessageDelayed(PaintStepListener.MSG_TOUCH_UP, 600L);
    }

    /** Applies PenConfig's colour and size level to the board's pen and the toolbar swatch. */
    public void onPenChanged() {
        // The size level indexes PEN_SIZES, so it must lie within that array; the width is
        // converted from dp to pixels and kept on the view even while its paint is null.
        fragment.paintView.strokeWidth = DeviceUiUtils.dpToPx(fragment.paintView.getContext(), PenPopup.PEN_SIZES[PenConfig.PAINT_SIZE_LEVEL]);
        if (fragment.paintView.paint != null) {
            fragment.paintView.paint.setColor(PenConfig.PAINT_COLOR);
            fragment.paintView.paint.setStrokeWidth(fragment.paintView.strokeWidth);
        }
        fragment.colorCircle.setPaintColor(PenConfig.PAINT_COLOR);
        fragment.colorCircle.setRadiusLevel(PenConfig.PAINT_SIZE_LEVEL);
    }
}
