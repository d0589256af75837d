package com.cyrotec.app.push.apiEntity;

import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.MsgPayload;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;

import java.util.List;
import java.util.Set;

/**
 * One push message as every channel delivers it (JSON): its id and type, whether new chat
 * messages wait on the server, the action/topic of a chat command, and its arguments.
 */
public class JpushMessage {
    private long msg_id;
    private int msg_type;
    private int action;
    private String topic;
    private String content;
    private boolean has_new_message;
    private MsgPayload payload;
    private MsgArgs msg_args;

    public long getMsg_id() {
        return msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getAction() {
        return action;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasNewMessage() {
        return has_new_message;
    }

    public MsgPayload getPayload() {
        return payload;
    }

    public MsgArgs getMsg_args() {
        return msg_args;
    }

    /** The arguments of a message, by its type: new tags, a web page, chat messages and tips. */
    public static class MsgArgs {
        private Set<String> newtags;
        private WebviewInfo webview;
        private long action_time;
        public List<YmtConversionWithNewMsg> chat_msgs;
        public List<ChatCommonTips> chat_tips;

        public Set<String> getNewtags() {
            return newtags;
        }

        public WebviewInfo getWebview() {
            return webview;
        }

        public long getAction_time() {
            return action_time;
        }
    }

    /** A web page to open from the notification, and the notification's text. */
    public static class WebviewInfo {
        private String url;
        private String msg;

        public String getUrl() {
            return url;
        }

        public String getMsg() {
            return msg;
        }
    }
}
