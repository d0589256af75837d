/*
 * An MPAndroidChart Entry with a color string per point; the two-argument constructor leaves color
 * null.
 */
package com.cyrotec.app.plugin.common.entity;

import com.github.mikephil.charting.data.Entry;

public class LineEntry extends Entry {

	public String color;

	public LineEntry(float x, float y) {
		super(x, y);
	}

	public LineEntry(float x, float y, String color){
		super(x, y);
		this.color = color;
	}



}
