/*
 * Holds one tag of a list item: its text, highlight value, link and selection value. It is
 * Serializable because TreasureListEntity keeps these in tag_list.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TreasureTagItemEntity implements Serializable {
	public String tag;
	public int highlight;
	public String target_url;
	public int is_select;
}
