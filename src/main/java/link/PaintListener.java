package link;

import com.veldevio.handwrite.LinkFragment;

import pen.PaintFrameCallback;
import pen.PaintStepListener;

/**
 * The handwriting board's pen timing for LinkFragment: a new stroke cancels the pending
 * recognition, and a lifted pen starts it after 600 ms of rest.
 */
public final class PaintListener implements PaintFrameCallback {
    public final LinkFragment fragment;

    public PaintListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStrokeStart() {
        fragment.uiHandler.removeMessages(PaintStepListener.MSG_TOUCH_UP);
    }

    @Override
    public void onStrokeEnd() {
        fragment.uiHandler.sendEmptyMessageDelayed(PaintStepListener.MSG_TOUCH_UP, 600L);
    }
}
