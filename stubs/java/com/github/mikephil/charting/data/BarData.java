package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart 2.x, not served here): the labels of the
 * x axis, one per place, and the set of bars drawn over them.
 */
public class BarData {

    private final List<String> xVals;
    private final BarDataSet dataSet;

    /**
     * Holds only one set; the library's BarData also accepts a list of sets.
     */
    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
