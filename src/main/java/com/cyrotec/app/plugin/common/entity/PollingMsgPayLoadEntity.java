/*
 * Extends MsgPayload with an image URL plus subtitle and content, both empty by default.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.push.entity.MsgPayload;

public class PollingMsgPayLoadEntity extends MsgPayload {
    public String img_url;
    public String subtitle = "";
    public String content = "";

}
