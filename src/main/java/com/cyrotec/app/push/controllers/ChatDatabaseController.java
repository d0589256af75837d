/*
 * Writes the results of the chat pull into the chat database through BaseMessageOp and SysTipsDao,
 * building a new store object on each call. The methods are static, keep no state between calls,
 * and treat null input as nothing to do.
 */
package com.cyrotec.app.push.controllers;

import com.cyrotec.app.push.dao.BaseMessageOp;
import com.cyrotec.app.push.dao.SysTipsDao;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;
import com.cyrotec.app.push.entity.YmtMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores what the chat pull brings into the user's chat database: new messages by conversation,
 * system tips, and dialogs deleted elsewhere.
 */
public class ChatDatabaseController {

    /** Stores each conversation's messages; answers the conversations that had any. */
    public static ArrayList<YmtConversation> saveMessages(List<YmtConversionWithNewMsg> conversations) {
        // Returned even on null or empty input, so callers get an empty list rather than null.
        ArrayList<YmtConversation> saved = new ArrayList<>();
        if (conversations == null || conversations.isEmpty()) {
            return saved;
        }
        BaseMessageOp messageOp = new BaseMessageOp();
        for (YmtConversionWithNewMsg conversation : conversations) {
            List<YmtMessage> messages = conversation.getMsg();
            // Conversations with a null or empty message list are left out: three conversations of
            // which one has no messages give a two-item result.
            if (messages != null && !messages.isEmpty()) {
                messageOp.insertMessages(messages);
                // The conversation object itself is added, a YmtConversionWithNewMsg held as a
                // YmtConversation.
                saved.add(conversation);
            }
        }
        return saved;
    }

    public static void saveTips(List<ChatCommonTips> tips) {
        if (tips != null && !tips.isEmpty()) {
            new SysTipsDao().insertCommonTips(tips);
        }
    }

    public static void deleteDialogs(List<String> dialogIds) {
        if (dialogIds == null) {
            return;
        }
        // One store object serves the whole loop, and each id gets its own delete call; an empty
        // list deletes nothing.
        BaseMessageOp messageOp = new BaseMessageOp();
        for (String dialogId : dialogIds) {
            messageOp.deleteDialog(dialogId);
        }
    }
}
