/*
 * A view that draws two wave-shaped filled bands, one opaque and one translucent in the same
 * colour, and redraws itself every two seconds with a shifted phase to animate them. Each draw
 * reports the top wave's sampled heights to waveListener, which must be set before the first draw.
 */
package com.example.simplecalculate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.example.simplecalculate.R;

import app.voice.WaveListener;

public class WaveView extends View {
    // 用于绘制的Path
    public final Path topPath = new Path();
    public final Path bottomPath = new Path();
    public final PaintFlagsDrawFilter drawFilter;

    // 用于填充色的画笔
    public final Paint fillPaint;
    // 用于画半透明填充色的画笔
    public final Paint translucentPaint;
    // 水波纹相位角
    public float phase = 0;
    // 波动水位线回调
    public WaveListener waveListener;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true); // 抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getColor(R.color.finance));

        translucentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        translucentPaint.setAntiAlias(true); // 抗锯齿
        translucentPaint.setStyle(Paint.Style.FILL);
        translucentPaint.setColor(context.getColor(R.color.finance));
        translucentPaint.setAlpha(80);


        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        topPath.reset();
        bottomPath.reset();

        // Phase drops by 0.1 radians per frame, and frames come about every 2000 ms.
        phase += -0.1F;

        // Radians per pixel, so one full period spans the width; e.g. width 400 gives about
        // 0.0157, and x = 100 lies a quarter period in.
        double w = Math.PI * 2f / getWidth();

        topPath.moveTo(getLeft(), getBottom());
        bottomPath.moveTo(getLeft(), getBottom());

        float offset = 8;
        for (float i = 0; i <= getWidth(); i += 20) {
            // The top wave stays 0 to 16 px from the top (offset plus offset times cosine) and the
            // bottom one -8 to 8; samples are 20 px apart and never pass the width.
            float x1 = (float) (offset + offset * Math.cos(i * w + phase));
            float x2 = (float) (offset * Math.sin(i * w + phase));

            topPath.lineTo(i, x1);
            bottomPath.lineTo(i, x2);

            // Called once per sample, so many times each frame.
            waveListener.onWaveHeight(x1);
        }


        //补充下方填充区域
        topPath.lineTo(getRight(), getBottom());
        bottomPath.lineTo(getRight(), getBottom());

        canvas.drawPath(topPath, fillPaint);
        canvas.drawPath(bottomPath, translucentPaint);

        // Scheduling the next redraw from onDraw keeps the animation going as long as the view
        // keeps drawing.
        postInvalidateDelayed(2000);
    }

    public void setOnWaveAnimationListener(WaveListener listener) {
        this.waveListener = listener;
    }
}
