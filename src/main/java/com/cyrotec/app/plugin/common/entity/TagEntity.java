package com.cyrotec.app.plugin.common.entity;

/**
 * Not Serializable, so it cannot go through Bundle.putSerializable. adcode is an int here, while
 * SubLocationEntity stores it as a long.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TagEntity {
    public String coverImagePath;//封面图路径
    public int oral;
    public int price;//价格
    public String hangqing_form;//备注
    public int adcode;//地址code
    public String template_name;//模板名称
    public String template_content;//模板描述
    public String pre_url;//预览地址
    public String bitrate;//码流速率
    public String resolution;//分辨率
    public String business;//类型
    public String source;// 录制来源
    public String direct_shot_tip;//无货时导向发短视频的引导文案
    public long location_id;//地址id
    public String location_name;//地址名称
    public int template_id;//模板id
    public long supply_id;//可能有
    public long sku_id;//sku_id
    public long price_unit;//单位id
    public String unit_name;//单位名称
    public String cover_word;//封面文字描述
    public String sku_name;//sku名称
    public String product_name;//产品名称
    public long category_id;//产品分类id
    public long customer_id;//商户id
    public long to_location_id;//目标地id
    public String to_location_name;//目标地名称
    public String content;//内容
}
