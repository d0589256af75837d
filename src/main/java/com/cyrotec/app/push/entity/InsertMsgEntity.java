/*
 * Carries one message from the polling response into PushMessageController. That class parses
 * message_id to a long, uses arg1 as the notification's link, and stores the other fields as a
 * pulled message.
 */
package com.cyrotec.app.push.entity;

/**
 * A message-center message to store: its id, action, time, text, link (arg1), payload JSON,
 * topic, title and category.
 */
public class InsertMsgEntity {
    /**
     * Kept as a string; PushMessageController parses it with Long.parseLong and skips the entity
     * if parsing fails.
     */
    private String message_id;
    private int action;
    /**
     * Passed to new Date as epoch milliseconds when the message is stored.
     */
    private long action_time;
    private String text;
    /**
     * When arg1 is null or empty, the notification opens the main page.
     */
    private String arg1;
    private String payload;
    private String topic;
    private String title;
    private String category;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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
}
