/*
 * Holds a follow prompt's description, target URL and list of avatar URL strings.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.List;

public class FollowInfoEntity {
	public String desc;
	public String target_url;
	public List<String> avatar_list;
}
