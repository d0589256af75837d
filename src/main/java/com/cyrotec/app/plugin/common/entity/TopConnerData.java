/*
 * Holds the left and right items for a top corner area.
 */
package com.cyrotec.app.plugin.common.entity;

public class TopConnerData {
    public TopConnerItem left;
    public TopConnerItem right;
}
