// Stand-in for TimeLineStepView's step adapter (library not served here): one row per step, a
// marker column beside the app's content view. The marker column draws the timeline in `color`,
// `lineWidth` pixels wide, in `lineStyle` (0 none, 1 solid, 2 dashed, 3 dotted), joined from step
// to step, and the step's marker: completedDrawable before currentStep, selectedDrawable at it,
// normalDrawable after it.
package com.joketng.timelinestepview.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.joketng.timelinestepview.OnInitDataCallBack;

import java.util.List;

public class TimelineStepAdapter extends RecyclerView.Adapter<TimelineStepAdapter.StepHolder> {
    private final List<?> steps;
    private final OnInitDataCallBack binder;
    public int lineStyle = 1;
    public int lineWidth = 2;
    public int color = Color.GRAY;
    public int currentStep;
    public Drawable normalDrawable;
    public Drawable selectedDrawable;
    public Drawable completedDrawable;

    public TimelineStepAdapter(List<?> steps, OnInitDataCallBack binder) {
        this.steps = steps;
        this.binder = binder;
    }

    @Override
    public int getItemCount() { return steps.size(); }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Marker marker = new Marker(context);
        int width = (int) (32 * context.getResources().getDisplayMetrics().density);
        row.addView(marker, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = binder.createCustomView(LayoutInflater.from(context), row);
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new StepHolder(row, marker, content);
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        holder.marker.position = position;
        holder.marker.invalidate();
        binder.onBindDataViewHolder(holder.content, position);
    }

    public static class StepHolder extends RecyclerView.ViewHolder {
        final Marker marker;
        public final View content;

        StepHolder(View row, Marker marker, View content) {
            super(row);
            this.marker = marker;
            this.content = content;
        }
    }

    class Marker extends View {
        int position;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Marker(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f, cy = 20 * density, size = 8 * density;
            if (lineStyle != 0) {
                paint.setColor(color);
                paint.setStrokeWidth(lineWidth);
                paint.setPathEffect(lineStyle == 2 ? new DashPathEffect(new float[]{4 * density, 3 * density}, 0)
                        : lineStyle == 3 ? new DashPathEffect(new float[]{lineWidth, 2 * lineWidth}, 0) : null);
                canvas.drawLine(cx, position == 0 ? cy : 0, cx, position == getItemCount() - 1 ? cy : getHeight(), paint);
            }
            Drawable drawable = position < currentStep ? completedDrawable : position == currentStep ? selectedDrawable : normalDrawable;
            if (drawable != null) {
                drawable.setBounds((int) (cx - size), (int) (cy - size), (int) (cx + size), (int) (cy + size));
                drawable.draw(canvas);
            } else {
                paint.setPathEffect(null);
                canvas.drawCircle(cx, cy, size / 2, paint);
            }
        }
    }
}
