package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart 2.x, not served here): the bars, with a
 * colour and a legend label for each level of their stacks, and the set's own label.
 */
public class BarDataSet {

    private final List<BarEntry> yVals;
    private String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private String[] stackLabels = {"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    /** The colours of the stacks' levels, given as colour resources. */
    public void setColors(int[] colors, Context c) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = c.getResources().getColor(colors[i]);
        }
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of a stack level; they repeat when there are more levels than colours. */
    public int getColor(int level) {
        return colors[level % colors.length];
    }

    public String[] getStackLabels() {
        return stackLabels;
    }
}
