/*
 * Behavior-free holder for the version values below, mostly long counters, read and written
 * directly through public fields.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * 启动后需要从服务器端获取的配置版本号的实体类
 */
public class UpdateConfigStartupEntity {
	public long category_version;//发现农信
	/**
	 * This is the only String field; the other version fields are numbers.
	 */
	public String webview_resource_cache_version;//webview缓存资源包 文件列表
	public long webview_dns_config_version;//配置来自网络的优选 api list
	public long product_version;
	public long page_config;

	public long class_version;//求购发布的类型
	public long common_page_tips_version;//农商通小贴士
	public long comment_questions_version;//评论服务类
	public long client_config;
	public long copywriter_version;
	public long bank_version;
	public long universal_config_version;

	public long chat_complain_reasons_version;
	public long supply_purchase_config_version;


	public long splash_version;
	public long buyer_main_page;
	public long seller_main_page;
	public long news_column_modules_version;
	public long wholesale_market_version;
	public long user_guide_version;//包含产品使用帮助version
	public long universal_bank_version;
	public long ymt_tags_config_version;//主要用来获取标签版本号

	/**
	 * plugin_ver and apk_version are int, while the other version fields are long.
	 */
	public int plugin_ver;

	public long user_identity_categories_version;//身份选择（买家，平台或供应商）

	public int apk_version;
}
