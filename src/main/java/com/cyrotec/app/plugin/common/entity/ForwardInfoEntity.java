/*
 * Serializable holder for a forward's image, content, target URL and reply count.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class ForwardInfoEntity implements Serializable{
	public String imag;
	public String content;
	public String target_url;
	public int reply_count;
}
