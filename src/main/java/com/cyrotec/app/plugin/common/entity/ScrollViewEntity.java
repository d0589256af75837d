/*
 * Serializable data for one scrolling item: avatar, optional link, text, an isMine flag defaulting
 * to false, and a tip.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class ScrollViewEntity implements Serializable{
	public String avatar_url;//头像（可能为默认头像）
	public String target_url;//跳转链接（可能为空）
	public String text;//文字
	public boolean isMine = false;
	public String tip;//附加提示语音

}
