/*
 * Names one chart series; its two color lists start empty, but dataList stays null until it is
 * assigned.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class LineChartData {

	public String dataName;
	public ArrayList<Float> dataList;
	public ArrayList<String> lineColor = new ArrayList<String>();
	public ArrayList<String> fillColor = new ArrayList<String>();
}
