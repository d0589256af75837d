/*
 * Serializable holder for a live banner's image and its target URL.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class LiveBannerEntity implements Serializable {
	public String img;
	public String target_url;
}
