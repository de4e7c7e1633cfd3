/*
 * setData, setDescription and animateY only store their value and invalidate; every drawing
 * decision is made in onDraw. onDraw scales all bars by the largest stack total, or 1 when every
 * total is 0. Each x label gets an equal slot, and its bar takes 85% of it. Heights are multiplied
 * by the animation phase, the elapsed share of animateY's duration capped at 1. While the phase is
 * below 1, onDraw asks for another frame, and the values inside the parts appear only once it
 * reaches 1.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart 2.x, not served here): a view that draws
 * its data's bars, each a stack of its values from the bottom up in the set's colours, with the value inside each
 * part, a y axis from 0 to the highest stack, the x labels under the bars, a legend (a dot and a label for each
 * stack level, then the set's label) and the description at the bottom right. animateY grows the bars from the axis.
 */
public class BarChart extends View {

    private static final float BAR_SHARE = 0.85f;

    private BarData data;
    private String description = "Description";
    private long animationStart;
    private int animationDuration;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint value = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axis = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        text.setColor(Color.BLACK);
        text.setTextSize(11 * dp);
        value.setColor(Color.WHITE);
        value.setTextSize(10 * dp);
        value.setTextAlign(Paint.Align.CENTER);
        axis.setColor(Color.GRAY);
        axis.setStrokeWidth(dp);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Grows the bars from the axis to their heights over the given time. */
    public void animateY(int durationMillis) {
        animationStart = SystemClock.uptimeMillis();
        animationDuration = durationMillis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        if (data == null) {
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, text);
            return;
        }
        BarDataSet set = data.getDataSet();
        List<String> labels = data.getXVals();
        float left = 32 * dp, right = getWidth() - 16 * dp, top = 16 * dp;
        float legendLine = getHeight() - 8 * dp, bottom = legendLine - 40 * dp;

        float max = 0;
        for (BarEntry entry : set.getYVals()) {
            float sum = 0;
            for (float part : entry.getVals()) {
                sum += part;
            }
            max = Math.max(max, sum);
        }
        if (max == 0) {
            max = 1;
        }
        String[] stackLabels = set.getStackLabels();
        int count = stackLabels.length;
        for (BarEntry entry : set.getYVals()) {
            count = Math.max(count, entry.getVals().length);
        }
        Paint[] levels = new Paint[count];
        for (int level = 0; level < levels.length; level++) {
            levels[level] = new Paint(Paint.ANTI_ALIAS_FLAG);
            levels[level].setColor(set.getColor(level));
        }
        float phase = 1;
        if (animationDuration > 0) {
            phase = Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) animationDuration);
        }

        canvas.drawLine(left, top, left, bottom, axis);
        canvas.drawLine(left, bottom, right, bottom, axis);
        text.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("0", left - 4 * dp, bottom, text);
        canvas.drawText(format(max), left - 4 * dp, top + text.getTextSize(), text);

        float slot = (right - left) / Math.max(1, labels.size());
        float width = slot * BAR_SHARE;
        for (BarEntry entry : set.getYVals()) {
            float x = left + entry.getXIndex() * slot + (slot - width) / 2;
            float y = bottom;
            float[] parts = entry.getVals();
            for (int level = 0; level < parts.length; level++) {
                if (parts[level] <= 0) {
                    continue;
                }
                float height = parts[level] / max * (bottom - top) * phase;
                canvas.drawRect(x, y - height, x + width, y, levels[level]);
                if (phase == 1 && height >= value.getTextSize()) {
                    canvas.drawText(format(parts[level]), x + width / 2, y - height / 2 + value.getTextSize() / 3, value);
                }
                y -= height;
            }
        }
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), left + (i + 0.5f) * slot, bottom + 16 * dp, text);
        }

        text.setTextAlign(Paint.Align.LEFT);
        float x = left;
        for (int level = 0; level < stackLabels.length; level++) {
            canvas.drawCircle(x + 4 * dp, legendLine - 4 * dp, 4 * dp, levels[level]);
            x += 12 * dp;
            canvas.drawText(stackLabels[level], x, legendLine, text);
            x += text.measureText(stackLabels[level]) + 12 * dp;
        }
        if (set.getLabel() != null) {
            canvas.drawText(set.getLabel().trim(), x, legendLine, text);
        }
        if (description != null && !description.isEmpty()) {
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, legendLine, text);
        }
        if (phase < 1) {
            postInvalidateOnAnimation();
        }
    }

    private static String format(float number) {
        return number == Math.round(number) ? String.valueOf(Math.round(number)) : String.format("%.1f", number);
    }
}
