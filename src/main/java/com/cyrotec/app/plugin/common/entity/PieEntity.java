package com.cyrotec.app.plugin.common.entity;

/**
 * A slice of a pie chart.
 */
public class PieEntity {
    public float value;
    public String label;

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
