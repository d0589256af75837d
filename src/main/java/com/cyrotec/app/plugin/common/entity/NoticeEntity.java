/*
 * Notice record with a title, content, action code, extra payload and read flag.
 */
package com.cyrotec.app.plugin.common.entity;

public class NoticeEntity {
    public int id;
    public String title;
    public String content;
    public int action_id;
    public PollingMsgPayLoadEntity payload;
    public int is_read;		    //该条消息是否已读 1:已读 0:未读

}
