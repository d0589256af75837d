/*
 * Serializable pair of a link and an icon value. TreasureListEntity holds one in live_info, so it
 * must stay Serializable for that entity to serialize.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class VideoLiveInfoEntity implements Serializable {
	/**
	 * live_icon : gif图
	 */

	public String target_url;
	public String live_icon;
}
