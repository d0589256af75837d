/*
 * Holds one stored message as the store returns it through IPollingMsgDao, for example from
 * findMsgNotRead, getLastMsg or the history query. Its fields mirror what insertIntentMsg takes:
 * message id, text, action, topic, title, payload, link argument, time and category. It also
 * carries its own row id and a read flag.
 */
package com.cyrotec.app.push.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored message-center or chat notice (a pulled_msg row).
 */
public class PollingMsg implements Serializable {
    /**
     * Kept apart from messageId, which is the id the server sent with the message.
     */
    private long pulledMsgId;
    /**
     * An int flag here, while insertIntentMsg takes the read state as a boolean.
     */
    private int isRead;
    private Date time;
    private int action;
    private String text;
    private long messageId;
    /**
     * Holds what insertIntentMsg receives as intentArgs, which PushMessageController fills from
     * the entity's arg1 link.
     */
    private String intentArg1;
    private String topic;
    private String payload;
    private String title;
    private String category;

    public long getPulledMsgId() {
        return pulledMsgId;
    }

    public void setPulledMsgId(long pulledMsgId) {
        this.pulledMsgId = pulledMsgId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getIntentArg1() {
        return intentArg1;
    }

    public void setIntentArg1(String intentArg1) {
        this.intentArg1 = intentArg1;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
