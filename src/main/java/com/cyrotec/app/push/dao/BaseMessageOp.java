/*
 * Writes chat messages into the message table and reads them back by message id, using the
 * database handle inherited from BaseMessageDBOp. insertMessages writes a whole batch in one
 * transaction and also copies text messages into message_content. isMessageExist and getMessage
 * each look up one msg_id. Each method first offers the call to the Robust PatchProxy hook and
 * returns the patch's result when a patch handles it.
 */
package com.cyrotec.app.push.dao;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;

/**
 * 保存和获取消息
 */
public class BaseMessageOp extends BaseMessageDBOp  implements BaseColumns{
    /**
     * Robust patch hook; while it is null, PatchProxy.proxy reports isSupported false and the
     * method body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Table and column names used as ContentValues keys and in queries; they must match the
     * table's schema.
     */
    public static final String TABLE_NAME = "message";
    public static final String MSG_ID = "msg_id";
    public static final String DIALOG_ID = "dialog_id";
    public static final String DIALOG_NATIVE_ID = "dialog_native_id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CONTENT = "content";
    public static final String MSG_TYPE = "msg_type";
    public static final String ACTION_TIME = "action_time";
    public static final String MSG_META = "msg_meta";

    /**
     * 消息是否是本人发送
     */
    public static final String IS_MINE = "is_mine";
    public static final String STATUS = "status";

    /**
     * 插入消息记录
     */
    public void insertMessages(List<YmtMessage> msgList) {
        if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 10763, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole batch shares one transaction: an SQLException on any message skips
        // setTransactionSuccessful, so endTransaction rolls back every row written so far, content
        // index rows included.
        database.beginTransaction();
        try {
            for (YmtMessage msg : msgList) {
                ContentValues values = new ContentValues();
                values.put(MSG_ID, msg.getMsgId());
                values.put(DIALOG_ID, msg.getDialog_id());
                values.put(DIALOG_NATIVE_ID, msg.getDialog_native_id());
                values.put(CUSTOMER_ID, msg.getCustomer_id());
                values.put(CONTENT, msg.getContent());
                values.put(MSG_TYPE, msg.getMsg_type());
                values.put(ACTION_TIME, msg.getAction_time());
                values.put(MSG_META, msg.getMeta());
                values.put(IS_MINE, msg.isIs_mine() ? 1 : 0);
                values.put(STATUS, msg.getStatus());

                // replaceOrThrow issues INSERT OR REPLACE, so a row that collides on a unique
                // constraint is replaced rather than rejected; other errors throw SQLException.
                database.replaceOrThrow(TABLE_NAME, null, values);

                // 添加content索引
                if (msg.getMsg_type() == 1) {
                    // Only type 1 messages are copied here; the numeric id and time are bound as
                    // strings, so msg id 42 becomes "42".
                    database.execSQL("INSERT INTO message_content(content,msg_id,dialog_id,action_time) VALUES( ?,?,?,? )", new String[]{msg.getContent(), msg.getMsgId() + "", msg.getDialog_id(), msg.getAction_time() + ""});
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/BaseMessageOp");
            if (BaseYMTApp.getApp().isDebugMode()) {
                e.printStackTrace();
            }
            Log.errorTagged("insertMessages catch", android.util.Log.getStackTraceString(e), "com/ymt360/app/push/dao/BaseMessageOp");
            // Runs inside the failed transaction, before finally ends it.
            onDatabaseError();
        } finally {
            database.endTransaction();

        }
    }

    /**
     * 检查消息是否存在
     */
    public boolean isMessageExist(int msgId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(msgId)}, this, changeQuickRedirect, false, 10764, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Selects only msg_id; the int id is bound as text, so 7 becomes "7".
        Cursor cursor = database.query(TABLE_NAME, new String[]{MSG_ID}, MSG_ID + "= ?", new String[]{String.valueOf(msgId)}, null, null, null);
        try {
            // One or more matching rows count as existing; the cursor is closed even if getCount
            // throws.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 根据 msgId 找到消息
     */
    public synchronized YmtMessage getMessage(long msgId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, 10765, new Class[]{Long.TYPE}, YmtMessage.class);
        if (result.isSupported) {
            return (YmtMessage) result.result;
        }
        // A missing database handle returns null, the same result as a missing row.
        if (database == null) {
            return null;
        }

        YmtMessage message = null;
        try {

            // Only msg_id and status are read, so every other field of the returned message keeps
            // its default.
            Cursor cursor = database.query(TABLE_NAME, new String[]{MSG_ID, STATUS}, MSG_ID + "= ?", new String[]{String.valueOf(msgId)}, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    message = new YmtMessage();
                    message.setMsgId(cursor.getLong(cursor.getColumnIndexOrThrow(MSG_ID)));
                    message.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(STATUS)));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/BaseMessageOp");
            e.printStackTrace();
        }
        return message;
    }
}
