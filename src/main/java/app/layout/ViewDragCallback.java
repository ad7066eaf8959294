package app.layout;

import android.view.View;

/**
 * Callback through which a drag helper reports drag events and requests
 * information about child views.
 */
public abstract class ViewDragCallback {

    /**
     * Empty by default, so subclasses override only the events they need.
     */
    public void onEdgeTouched(int edgeFlags){}

    public void onEdgeDragStarted(int edgeFlags){}

    /**
     * Called to determine if the view can be captured by the given pointer.
     *
     * @param pointerId A pointer id to capture the given child view with.
     * @return true if the child view can be captured, false otherwise.
     */
    public abstract boolean tryCaptureView(final View child, final int pointerId);

    /**
     * Restrict the motion of the dragged child view along the horizontal axis.
     *
     * @param left        Proposed X position for the child view
     * @return the new clamped position for left
     */
    public abstract int clampViewPositionHorizontal(final View child, final int left);

    /**
     * Restrict the motion of the dragged child view along the vertical axis.
     *
     * @param top         Proposed Y position for the child view
     * @return the new clamped position for top
     */
    public abstract int clampViewPositionVertical(final View child, final int top);



    /**
     * Return the magnitude of a draggable child view's horizontal range of motion in pixels.
     * The default is 0.
     *
     * @param child Child view to check
     * @return range of horizontal motion in pixels
     */
    public int getViewHorizontalDragRange(final View child) {
        // Returns 0 unless a subclass overrides it to report a horizontal range.
        return 0;
    }

    /**
     * Return the magnitude of the vertical range of motion in pixels. The default is 0.
     *
     * @return range of vertical motion in pixels
     */
    public int getViewVerticalDragRange(){
        // Unlike the horizontal variant it takes no child, so it reports one range for every
        // child.
        return 0;
    }

    /**
     * Empty by default; override to react when a child is captured.
     */
    public void onViewCaptured(View capturedChild, int activePointerId){}

    /**
     * Abstract, so every subclass must handle drag state changes itself.
     */
    public abstract void onViewDragStateChanged(int state);

    /**
     * Called when the child view position changes as a result of being dragged.
     *
     * @param left New X coordinate of the left edge of the view
     * @param top  New Y coordinate of the top edge of the view
     */
    public abstract void onViewPositionChanged(final View changedView, final int left, final int top);

    /**
     * Called when a child view is no longer being dragged.
     *
     * @param releasedChild The captured child view now being released
     * @param xvel          X velocity of the pointer at the moment of release
     * @param yvel          Y velocity of the pointer at the moment of release
     */
    public abstract void onViewReleased(final View releasedChild, final float xvel, final float yvel);
}
