/*
 * Holds an image URL with its width, height and multiple, each bound by Gson's SerializedName to
 * the JSON key of the same name.
 */
package com.cyrotec.app.plugin.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FunctionTags3Item implements Serializable {

	public FunctionTags3Item(){

	}

	@SerializedName("multiple")
	public int multiple;

	@SerializedName("url")
	public String url;

	@SerializedName("width")
	public int width;

	@SerializedName("height")
	public int height;
}
