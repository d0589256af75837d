/*
 * Holds three version values for web content: webview_resource_cache_version is a String, and the
 * other two are long.
 */
package com.cyrotec.app.plugin.common.entity;

public class UpdateConfigVersionWebEntity {
	public long hq_category_version;//h5four
	public String webview_resource_cache_version;//h5资源列表
	public long webview_dns_config_version;//h5域名
}
