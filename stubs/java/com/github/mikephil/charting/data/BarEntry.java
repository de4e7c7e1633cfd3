package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart 2.x, not served here): one bar, a stack
 * of values drawn from the bottom up, at its place (index) on the x axis.
 */
public class BarEntry {

    private final float[] vals;
    private final int xIndex;

    public BarEntry(float[] vals, int xIndex) {
        // Unlike MPAndroidChart's BarEntry, no sum of the stack is kept as the entry's value.
        this.vals = vals;
        this.xIndex = xIndex;
    }

    public float[] getVals() {
        return vals;
    }

    public int getXIndex() {
        return xIndex;
    }
}
