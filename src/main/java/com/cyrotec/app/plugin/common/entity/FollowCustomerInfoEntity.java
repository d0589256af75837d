/*
 * Holds a followed customer's name, avatar, remark, button texts and URLs, and three lists of
 * integer tags.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class FollowCustomerInfoEntity extends YaTrackEntity{
	public long client_customer_id;
	public String client_avatar;
	public String target_url;
	public String client_name;
	public String remark;
	public String button;
	public String button_url;
	public String avatar_url;
	public String desc;
	public String button_clicked;
	public String nick_name;
	public ArrayList<Integer> user_privilege_tags;
	public ArrayList<Integer> user_cert_tags;
	public ArrayList<Integer> user_medal_tags;
	/**
	 * relation starts at 1 and focus at 0 when neither value is assigned.
	 */
	public int relation = 1;
	public int focus = 0;

}
