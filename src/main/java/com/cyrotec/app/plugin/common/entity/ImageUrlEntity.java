/*
 * Describes one media item, either a picture or a video, with its URLs, duration, tag gradient
 * colors, role and name.
 */
package com.cyrotec.app.plugin.common.entity;

public class ImageUrlEntity extends TagViewEntity {

	/**
	 * PIC_TYPE and VIDEO_TYPE are the two values that file_type holds.
	 */
	public final static int PIC_TYPE = 0;
	public final static int VIDEO_TYPE = 1;

	public ImageUrlEntity() {
		// Assigns the int default of 0 explicitly.
		duration = 0;
	}

	public String v_url; // 视频URL
	public int duration;

	public String target_url;
	public String img;
	public int file_type;//图片类型="0" 视频="1"
	public String gif_url;
	public int upgrade;
	public int light;

	public String endColor;    // 标签字体渐变色结束颜色
	public String startColor;  // 标签字体渐变色开始颜色
	public String role;
	public String name;

	public String pre_url;

}
