/*
 * Holds one comment: its id and parent pid, the commenter's and target customer's ids and names,
 * avatar, content, time, the object_id it belongs to, and tag data in stag and oStag. No logic
 * runs here; fields are filled directly.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.Map;

/**
 * 评论信息实体类
 */
public class BusinessCircleCommentEntity {
    public long id;                     // 评论的id
    public long pid;                    // 评论的父id
    public long from_customer_id;       // 评论人ID
    public String from_customer_name;   // 评论人昵称
    public String avatar_url;   // 评论人头像
    public long to_customer_id;         // 被评论人ID
    public String to_customer_name;     // 被评论人昵称
    public String content;              // 评论信息
    public String uuid;
    public String msg_time;              // 评论时间
    public Map<String,String> stag;
    public String oStag; // 头像用的小鹰标
    public long object_id;// 动态的ID
    public int lz;

}
