/*
 * Turns touch events into smoothed quadratic paths. The bitmap, canvas, paint, strokeStyle and
 * undo stack are set from outside, and until canvas and paint exist every touch is refused. Each
 * stroke's points are collected three ways at once: in the live Path, in the timestamped
 * StrokeRecord, and in strokeStyle's point list. Only a finished lift commits the stroke; a cancel
 * throws it away without touching the bitmap or the history.
 */
package com.veldevio.handwrite.drawing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.handwrite.PrivacyDialogHelper;
import drawer.StrokeDrawer;
import pen.PaintFrameCallback;
import pen.PaintStepListener;
import stroke.BrushStroke;
import stroke.StrokeStyle;
import trace.StrokeRecord;
import undo.UndoStack;

/**
 * The handwriting board. LinkFragment sets up its bitmap, canvas, pen paint, eraser and undo
 * stack. A stroke is shown while it is drawn and, when the pen lifts, painted into the bitmap,
 * pushed as an undo snapshot and kept as a StrokeRecord in the shared stroke history and the ink
 * the recognizer reads. The step callback then refreshes the tool buttons, and the time listener
 * schedules recognition.
 */
public class PaintView extends View {
    public int bitmapWidth;
    public int bitmapHeight;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;
    public float strokeWidth;
    public StrokeStyle strokeStyle;
    public UndoStack undoStack;
    public BrushStroke eraser;
    public boolean hasDrawn;
    public boolean canUndo;
    public boolean canRedo;
    /** True once a stroke is finished, false while one is being drawn. */
    public boolean ready;
    public PaintStepListener stepCallback;
    public PaintFrameCallback timeListener;
    private Path path;
    private StrokeRecord record;
    private float lastX;
    private float lastY;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepCallback(PaintStepListener callback) {
        stepCallback = callback;
    }

    public void setGetTimeListener(PaintFrameCallback listener) {
        timeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down refuses the whole gesture, so none of its later events
        // arrive here.
        if (canvas == null || paint == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Path and StrokeRecord replace any previous ones, and strokeStyle's
                // points restart from this first point.
                ready = false;
                path = new Path();
                path.moveTo(x, y);
                record = new StrokeRecord();
                record.addPoint(x, y, event.getEventTime());
                strokeStyle.points.clear();
                strokeStyle.points.add(new PointF(x, y));
                if (timeListener != null) timeListener.onStrokeStart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (path == null) break;
                // Samples batched into this MOVE are replayed first, in order, so fast strokes
                // keep every point; the current position comes last.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i));
                }
                addPoint(x, y, event.getEventTime());
                break;
            case MotionEvent.ACTION_UP:
                // A lift with no stroke in progress, for example after a cancel, is ignored.
                if (path == null) break;
                addPoint(x, y, event.getEventTime());
                // The final lineTo closes the gap between the last curve's midpoint and the lift
                // point before the path is baked into the bitmap.
                path.lineTo(x, y);
                canvas.drawPath(path, paint);
                path = null;
                // The snapshot is taken after drawing, so it already contains this stroke.
                undoStack.push(bitmap);
                PrivacyDialogHelper.strokes.add(record);
                // A new stroke ends any redo chain, both in the shared history and in canRedo
                // below.
                PrivacyDialogHelper.redoStrokes.clear();
                ((StrokeDrawer) PrivacyDialogHelper.state.drawer).draw(record);
                hasDrawn = true;
                canUndo = true;
                canRedo = false;
                ready = true;
                if (stepCallback != null) stepCallback.refreshToolButtons();
                if (timeListener != null) timeListener.onStrokeEnd();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the unfinished path; nothing reaches the bitmap, the undo stack or
                // the history.
                path = null;
                ready = true;
                break;
        }
        // Updated after every handled event, so the next addPoint curves from here; after a down
        // they hold the starting point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void addPoint(float x, float y, long time) {
        // The previous point is the control point and the midpoint to the new point is the end, so
        // consecutive curves join smoothly; for example, last (0,0) and new (10,4) give a curve
        // ending at (5,2).
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
        record.addPoint(x, y, time);
        strokeStyle.points.add(new PointF(x, y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes come from the bitmap; the live stroke is drawn over it until the lift
        // bakes it in.
        if (bitmap != null && !bitmap.isRecycled()) canvas.drawBitmap(bitmap, 0, 0, null);
        if (path != null && paint != null) canvas.drawPath(path, paint);
    }
}
