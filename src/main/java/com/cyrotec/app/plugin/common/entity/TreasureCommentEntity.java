/*
 * Serializable comment card made of a type code, a picture, content and a jump link.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TreasureCommentEntity implements Serializable {
    public int type; //是1 图文号
    public String pic;
    public String content;
    public String target_url;
}
