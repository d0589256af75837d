/*
 * Holds one text-over-background style: content, text and background colors, a selection position
 * and an offset. colorEntity nests further entries of this same type.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EditBitmapEntity implements Serializable{

	public String content;
	public String txtcolor;
	public String bgcolor;
	public boolean isCheckedBg = true;
	public int id;
	public int checkPos;
	public float transX = 0;
	/**
	 * 背景-文字颜色混合
	 */
	public ArrayList<EditBitmapEntity> colorEntity;
}
