package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**
 * Two display lines, both null until set.
 */
public class SearchTextParam implements Serializable{
	public String line1;
	public String line2;
}
