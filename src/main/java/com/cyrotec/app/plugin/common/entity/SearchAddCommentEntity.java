/*
 * Adds comment fields (customer id, name, portrait, text) to whatever YaTrackEntity already
 * carries.
 */
package com.cyrotec.app.plugin.common.entity;

public class SearchAddCommentEntity extends YaTrackEntity{
	public String customer_id;
	public String display_name;
	public String portrait;
	public String text;
}
