package com.cyrotec.app.plugin.common.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.dao.SubPollingMsgDao;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.util.ImplFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the unread counts of the message center (chat, system, interaction, discount) from the
 * local message store, and the seller's new consultor counts from the server; tells listeners
 * when the total changes.
 */
public class UnreadMessageManager {

    private static final UnreadMessageManager INSTANCE = new UnreadMessageManager();

    private static final List<String> INTERACTION_TOPICS = Collections.singletonList("interaction_notice");
    private static final String DISCOUNT_TOPIC = "discount";

    /**
     * Told the total unread count after each update.
     */
    public interface UnreadUpdate {
        void onUnreadUpdate(int allUnread);
    }

    private final List<UnreadUpdate> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int chatMsgUnread;
    private volatile int sysUnread;
    private volatile int interactionUnread;
    private volatile int discountUnread;
    private volatile int consultorCountNum;
    private volatile int consultorLossCountNum;

    public static UnreadMessageManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        updateUnread();
    }

    public void addUnreadListener(UnreadUpdate listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUnreadListener(UnreadUpdate listener) {
        listeners.remove(listener);
    }

    /**
     * Recounts from the local store off the main thread and asks the server for the consultor
     * counts.
     */
    public void updateUnread() {
        YMTExecutors.getNewThreadExecutor().execute(this::updateUnreadFromDB);
        API.fetch(new SupplyApi.SellerMainPageRequest(), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                SupplyApi.SellerNumberResponse numbers = (SupplyApi.SellerNumberResponse) response;
                if (!numbers.isStatusError()) {
                    consultorCountNum = numbers.consultor_uv_his_count_num;
                    consultorLossCountNum = numbers.consultor_loss_uv_his_count_num;
                }
            }
        }, "");
    }

    /**
     * Recounts from the local message store (call it off the main thread), then tells listeners
     * on the main thread.
     */
    public void updateUnreadFromDB() {
        IPollingMsgDao dao = ImplFactory.getImpl(IPollingMsgDao.class);
        if (dao == null) {
            return;
        }
        chatMsgUnread = dao.queryUnreadChattingMsg();
        discountUnread = dao.getUnreadMsgNumByTopic(DISCOUNT_TOPIC);
        if (dao instanceof SubPollingMsgDao) {
            sysUnread = ((SubPollingMsgDao) dao).getSystemNewsUnreadMsgNum();
            interactionUnread = ((SubPollingMsgDao) dao).getUnreadCntByTopicGroup(INTERACTION_TOPICS);
        } else {
            sysUnread = dao.queryNumMsgCenterNotRead();
            interactionUnread = 0;
        }
        final int all = getAllUnread();
        mainHandler.post(() -> {
            for (UnreadUpdate listener : listeners) {
                listener.onUnreadUpdate(all);
            }
        });
    }

    public int getAllUnread() {
        return chatMsgUnread + sysUnread + interactionUnread + discountUnread;
    }

    public int getChatMsgUnread() {
        return chatMsgUnread;
    }

    public int getSysUnread() {
        return sysUnread;
    }

    public int getInteractionUnread() {
        return interactionUnread;
    }

    public int getDiscountUnread() {
        return discountUnread;
    }

    public int getConsultorCountNum() {
        return consultorCountNum;
    }

    public void setConsultorCountNum(int consultorCountNum) {
        this.consultorCountNum = consultorCountNum;
    }

    public int getConsultorLossCountNum() {
        return consultorLossCountNum;
    }

    public void setConsultorLossCountNum(int consultorLossCountNum) {
        this.consultorLossCountNum = consultorLossCountNum;
    }
}
