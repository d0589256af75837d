package com.cyrotec.app.plugin.common.entity;

import com.github.mikephil.charting.data.PieEntry;

/**
 * A pie chart slice carrying its colour string.
 */
public class YMTPieEntry extends PieEntry {

    public String color;

    public YMTPieEntry(float value, String label, String color) {
        super(value, label);
        this.color = color;
    }
}
