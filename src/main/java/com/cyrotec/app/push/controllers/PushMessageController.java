/*
 * Drives one pull per instance: request sends a PollingRequest with the push's message id and
 * channel, and both callbacks end in finish, which clears isRequesting and starts the queued
 * instance if there is one. A pulled message whose id is already stored is skipped. Any other
 * message is stored, shown through YmtNotificationMgr and acknowledged through HasPulled.
 * markMessageRead is separate from the pull and only flags a stored message as read.
 */
package com.cyrotec.app.push.controllers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.HeartBeatApi.PollingResponse;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.PushRouter;
import com.cyrotec.app.push.api.HeartBeatApi;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.entity.InsertMsgEntity;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;

import org.apache.http.Header;

import java.util.Date;
import java.util.List;

/**
 * Pulls the message-center messages that a push announced, stores each one unread, shows it as a
 * notification and acknowledges it. One pull runs at a time: a push arriving meanwhile is kept as
 * pendingController and pulled when the current one ends.
 */
public class PushMessageController {
    /**
     * This class only sets the flag in request and clears it in finish; it never reads it.
     */
    public static volatile boolean isRequesting;
    /**
     * Holds at most one waiting pull; a later assignment replaces an earlier one that has not
     * started.
     */
    public static volatile PushMessageController pendingController;

    private final Context context;
    private final String msgId;
    private final int channel;
    private final PushManager pushManager;

    public PushMessageController(Context context, String msgId, int channel, PushManager pushManager) {
        this.context = context;
        this.msgId = msgId;
        this.channel = channel;
        this.pushManager = pushManager;
    }

    public void request() {
        // Set before the fetch, so it is already true while the call is in flight.
        isRequesting = true;
        API.fetch(new HeartBeatApi.PollingRequest(msgId, channel), new APICallback<PollingResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, PollingResponse response) {
                // A null or error-status response stores nothing, but finish still runs, so a
                // pending pull is not stranded.
                if (response != null && !response.isStatusError()) {
                    onMessages(response.getList());
                }
                finish();
            }

            @Override
            public void failedResponse(int statusCode, String message, Header[] headers) {
                // On failure no messages are handled; finish still clears the flag and runs any
                // pending pull.
                finish();
            }
        }, "");
    }

    private void onMessages(List<InsertMsgEntity> messages) {
        if (messages == null) {
            return;
        }
        IPollingMsgDao dao = ImplFactory.getImpl(IPollingMsgDao.class);
        for (InsertMsgEntity entity : messages) {
            try {
                // Parsed first, so a non-numeric id throws before any store write; the catch below
                // logs it and moves on to the next entity.
                long messageId = Long.parseLong(entity.getMessage_id());
                // A known id is skipped, so a repeated pull neither stores, notifies nor
                // acknowledges the message a second time.
                if (dao.hasMessage(entity.getMessage_id())) {
                    continue;
                }
                // Stored with isRead false, so it counts as unread until markMessageRead;
                // action_time goes to the Date constructor as epoch milliseconds.
                dao.insertIntentMsg(entity.getText(), entity.getAction(), entity.getTopic(), entity.getTitle(), messageId,
                        entity.getPayload(), entity.getArg1(), new Date(entity.getAction_time()), entity.getCategory(), false);
                notifyMessage(entity, messageId);
                // The ack is sent only after the store and the notification; if either throws, the
                // entity is logged and not acknowledged.
                HasPulled.ack(entity.getMessage_id(), String.valueOf(entity.getAction()));
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/push/controllers/PushMessageController");
            }
        }
    }

    private void notifyMessage(InsertMsgEntity entity, long messageId) {
        Intent intent = null;
        // arg1 is the link to open; a link that fails to build is logged, and the main page is
        // used instead.
        if (!TextUtils.isEmpty(entity.getArg1())) {
            try {
                intent = YmtRouter.buildIntent(context, entity.getArg1());
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/push/controllers/PushMessageController");
            }
        }
        if (intent == null) {
            intent = PushRouter.getMainIntent();
        }
        // If even the main page intent is null, no notification is shown.
        if (intent == null) {
            return;
        }
        // The opened screen receives the message's id, action and topic as extras.
        intent.putExtra(PushConstants.EXTRA_MESSAGE_ID, entity.getMessage_id());
        intent.putExtra(PushConstants.EXTRA_ACTION, entity.getAction());
        intent.putExtra(PushConstants.EXTRA_TOPIC, entity.getTopic());
        String title = TextUtils.isEmpty(entity.getTitle()) ? "新消息" : entity.getTitle();
        // The notification id is the message id folded into int range: 2147483650 % 2147483647 =
        // 3, so ids that differ by a multiple of Integer.MAX_VALUE share a notification id.
        YmtNotificationMgr.getInstance().notify((int) (messageId % Integer.MAX_VALUE), entity.getText(), title, intent);
    }

    private void finish() {
        isRequesting = false;
        // The pending instance is taken and cleared before it starts, so a push that arrives
        // during its pull can queue a new one.
        PushMessageController next = pendingController;
        pendingController = null;
        if (next != null) {
            next.request();
        }
    }

    /** The message was opened: it no longer counts as unread. */
    public static void markMessageRead(String msgId) {
        // A null or empty id is ignored; otherwise the store flags the message with that id as
        // read.
        if (!TextUtils.isEmpty(msgId)) {
            ImplFactory.getImpl(IPollingMsgDao.class).setHasReadByMsgId(msgId);
        }
    }

    /** Tells the server a message has been pulled. */
    private static class HasPulled {
        static void ack(String id, String action) {
            // Each ack is its own request, and its callback does nothing, so a failed ack is not
            // retried here.
            com.cyrotec.app.plugin.common.api.HeartBeatApi.HasPulledSuccessRequest request =
                    new com.cyrotec.app.plugin.common.api.HeartBeatApi.HasPulledSuccessRequest();
            request.setId(id);
            request.setAction(action);
            API.fetch(request, new APICallback() {
                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                }
            }, "");
        }
    }
}
