/*
 * Holds a typed entry with a name and description, two detail blocks of the same shape, and a
 * chat-bubble flag.
 */
package com.cyrotec.app.plugin.common.entity;

public class WhiteListEntity {

    public WhiteListDetailEntity detail;
    public String type;
    public String desc;
    public String item_name;
    public WhiteListDetailEntity detail_2;
    public boolean show_im;//是否显示聊天气泡 false 不显示, true 显示

}
