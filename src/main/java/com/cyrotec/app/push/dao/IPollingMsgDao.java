/*
 * Contract of the pulled-message store, which the push code obtains through ImplFactory.
 * PushMessageController calls hasMessage before insertIntentMsg to skip known ids, and calls
 * setHasReadByMsgId to mark a message read. Message ids appear as Long in some methods and as
 * String in others, so callers convert between them.
 */
package com.cyrotec.app.push.dao;

import com.tencent.wcdb.Cursor;
import com.cyrotec.app.push.entity.PollingMsg;

import java.util.Date;
import java.util.List;

/**
 * The store of pulled push messages (message center, chat notices and push ids already seen).
 */
public interface IPollingMsgDao {
    long insertVoiceMsg(String text, int action, Long messageId, Date time);

    /**
     * isRead sets the initial read state; PushMessageController passes false.
     */
    long insertIntentMsg(String text, int action, String topic, String title, Long messageId, String payload, String intentArgs, Date time, String category, boolean isRead);

    long insertPushMsg(Long messageId);

    void setAllRead();

    void setHasReadByPrimaryId(Long id);

    void setHasReadByMsgId(String messageId);

    void updateTopicByMsgId(String messageId, String topic);

    boolean hasMessage(String messageId);

    List<PollingMsg> findMsgNotRead();

    PollingMsg getLastMsg();

    int queryUnreadChattingMsg();

    int getUnreadMsgNumByTopic(String topic);

    String getMessageTopicByMessageId(String messageId);

    void setMsgReadByTopic(String topic);

    int queryNumMsgCenterNotRead();

    List<PollingMsg> queryIntentMyMessageHistoryLimitedWith(int limit, int startPos);

    PollingMsg convertCursor2PulledMsg(Cursor c);

    void deleteAll();

    int countAll();

    void deletEarliestOnes(int removedQuantity);

    void deletMsgByPulledIds(List<Long> pulledIds);
}
