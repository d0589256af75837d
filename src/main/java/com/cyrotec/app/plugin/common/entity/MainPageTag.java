package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**
 * 主页tag标签左右滑动的展示对象
 */
public class MainPageTag implements Serializable {

	public int tag; // 标签的id
	public String type; // 唯一标识type
	public String name; // 标签名字
	public int is_red_point;
	public int exist_red_point;
	public int position; // 标签位置
	public String img_url; // 标签图片链接
	public int width; // 标签图片宽度
	public int height; // 标签图片高度
	public String refresh_text;
	public int tag_interval;

	/**
	 * 主页-标签
	 *
	 * @param tag 标签标识
	 * @param type 标签
	 * @param name 名称
	 */
	public MainPageTag(int tag, String type, String name) {
		this.tag = tag;
		this.type = type;
		this.name = name;
	}

}
