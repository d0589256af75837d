/*
 * Behavior-free holder of version numbers and two state values, all public. It shares several
 * field names with UpdateConfigStartupEntity.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * 返回给服务器端提交的各版本号的实体类
 *
 */
public class UpdateConfigVersionEntity {
	public long category_version;//发现农信
	public String webview_resource_cache_version;//webview缓存资源包 文件列表
	public long product_version;////目录
	public long class_version;//求购发布的类型

	public long universal_config_version;
	/**
	 * This state value is typed long like the version fields around it.
	 */
	public long is_finish_main;//是否已经下载完mainclasses
	public long comment_questions_version;//评论服务类
	public long universal_bank_version;//绑定银行
	public long close_file_obverser;//是否已经关闭文件监听
	public long ymt_tags_config_version;
	//新增服务包评价标签列表
	public long evaluate_questions_version;
	/**
	 * The same field name also appears in UpdateConfigVersionWebEntity.
	 */
	public long hq_category_version;
	public long quality_match_service_options_version;
	//编辑页传递首页结构版本号
	public long ir_promotion_page_struct_version;
}
