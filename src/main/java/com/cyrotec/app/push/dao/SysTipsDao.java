/*
 * Stores system tip records for chat dialogs in the sys_tips table and maps rows back to
 * ChatSysTipsEntity objects. Rows are matched by dialog id, message id and tip type. Each insert
 * method writes its whole list in one transaction. The update methods change msg_id or status on
 * matching rows, and the delete methods remove rows by tip type alone or by tip type together with
 * a dialog or a message. A tip stored with msg_id 0 can later be bound to a real message through
 * updateMsgId.
 */
package com.cyrotec.app.push.dao;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

/**
 * 保存和获取系统提示记录
 */
public class SysTipsDao extends BaseMessageDBOp implements BaseColumns {
    /**
     * Robust patch hook; fromCursor passes null as the target and true because that method is
     * static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column names shared by the inserts, updates, deletes and fromCursor; fromCursor also reads
     * _ID from BaseColumns.
     */
    public static final String TABLE_NAME = "sys_tips";
    public static final String DIALOG_ID = "dialog_id";
    public static final String MSG_ID = "msg_id";
    public static final String CONTENT = "content";
    public static final String TIP_TYPE = "tip_type";
    public static final String POSITION = "position";
    public static final String CARD = "card";
    public static final String TIP_META = "tip_meta";
    public static final String STATUS = "status";


    /**
     * 将该会话中msgId为0的提示更新为给定的msgId
     */
    public void updateMsgId(int nativeDialog, long msgId) {
        if (PatchProxy.proxy(new Object[]{new Integer(nativeDialog), new Long(msgId)}, this, changeQuickRedirect, false, 10794, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MSG_ID, msgId);
        try {
            // Only rows of this dialog whose msg_id is still 0 change. With CONFLICT_REPLACE, a
            // clash on a unique constraint removes the clashing row instead of failing. The int
            // dialog id is bound as text, so 15 becomes "15".
            database.updateWithOnConflict(TABLE_NAME, values, DIALOG_ID + "=? and " + MSG_ID + " =0", new String[]{nativeDialog + ""}, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/SysTipsDao");
            e.printStackTrace();
        }
    }

    public void updateStatus(String nativeDialog, long msgId, String tipType, int status) {
        if (PatchProxy.proxy(new Object[]{nativeDialog, new Long(msgId), tipType, new Integer(status)}, this, changeQuickRedirect, false, 10795, new Class[]{String.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        try {
            // All three columns must match. Concatenation turns a null nativeDialog into the text
            // "null", and a msgId of 0 targets tips not yet bound to a message.
            database.updateWithOnConflict(TABLE_NAME, values, DIALOG_ID + "=? and " + MSG_ID + " =? and " + TIP_TYPE + " =?", new String[]{nativeDialog + "", msgId + "", tipType}, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/SysTipsDao");
            e.printStackTrace();
        }
    }

    public void deleteByTipType(String tipsType) {
        if (PatchProxy.proxy(new Object[]{tipsType}, this, changeQuickRedirect, false, 10796, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The deletes catch nothing, so a database error reaches the caller.
        database.delete(TABLE_NAME, TIP_TYPE + "=?", new String[]{tipsType});
    }

    public void deleteByTipTypeAndDialog(String tipsType, String dialogId) {
        if (PatchProxy.proxy(new Object[]{tipsType, dialogId}, this, changeQuickRedirect, false, 10797, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        database.delete(TABLE_NAME, TIP_TYPE + "=? and " + DIALOG_ID + "=?", new String[]{tipsType, dialogId});
    }

    public void deleteByTipTypeAndMsg(String tipsType, String msgId) {
        if (PatchProxy.proxy(new Object[]{tipsType, msgId}, this, changeQuickRedirect, false, 10798, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // msgId arrives as a string and is compared with msg_id as given.
        database.delete(TABLE_NAME, TIP_TYPE + "=? and " + MSG_ID + "=?", new String[]{tipsType, msgId});
    }

    /**
     * 插入提醒记录
     */
    public synchronized void insertCommonTips(List<ChatCommonTips> commonTipsList) {
        if (PatchProxy.proxy(new Object[]{commonTipsList}, this, changeQuickRedirect, false, 10799, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns before any transaction is opened.
        if (commonTipsList == null || commonTipsList.size() == 0)
            return;
        database.beginTransaction();
        try {
            for (ChatCommonTips commonTips : commonTipsList) {
                // Each tip takes its dialog id from the enclosing ChatCommonTips group rather than
                // from the tip, and the card is stored as getCard returns it.
                for (ChatSysTipsEntity tips : commonTips.getMsg()) {
                    ContentValues values = new ContentValues();
                    values.put(DIALOG_ID, commonTips.getDialog_id());
                    values.put(MSG_ID, tips.getMessage_id());
                    values.put(CONTENT, tips.getContent());
                    values.put(TIP_TYPE, tips.getType());
                    values.put(POSITION, tips.getPosition());
                    values.put(CARD, tips.getCard());
                    values.put(TIP_META, tips.getMeta());
                    values.put(STATUS, tips.getStatus());
                    // An SQLException on any row rolls back the whole list, because
                    // setTransactionSuccessful is never reached.
                    database.replaceOrThrow(TABLE_NAME, null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/SysTipsDao");
            if (BaseYMTApp.getApp().isDebugMode()) {
                e.printStackTrace();
            }
        } finally {
            database.endTransaction();

        }
    }

    /**
     * Synchronized on this instance, like insertCommonTips, so the two inserts never interleave on
     * one DAO; the update and delete methods are not synchronized. An empty list commits an empty
     * transaction.
     */
    public synchronized void insertSysTips(List<ChatSysTipsEntity> sysTipsList) {
        if (PatchProxy.proxy(new Object[]{sysTipsList}, this, changeQuickRedirect, false, 10800, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        database.beginTransaction();
        try {
            for (ChatSysTipsEntity tips : sysTipsList) {
                ContentValues values = new ContentValues();
                // Here each tip supplies its own dialog id, and the card is turned into JSON text
                // with JsonHelper before it is stored.
                values.put(DIALOG_ID, tips.getDialog_id());
                values.put(MSG_ID, tips.getMessage_id());
                values.put(CONTENT, tips.getContent());
                values.put(TIP_TYPE, tips.getType());
                values.put(POSITION, tips.getPosition());
                values.put(CARD, JsonHelper.toJson(tips.getCard()));
                values.put(TIP_META, tips.getMeta());
                values.put(STATUS, tips.getStatus());
                database.replaceOrThrow(TABLE_NAME, null, values);
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/SysTipsDao");
            if (BaseYMTApp.getApp().isDebugMode()) {
                e.printStackTrace();
            }
        } finally {
            database.endTransaction();

        }
    }

    /**
     * Reads the cursor's current row without moving the cursor, so the caller must position it
     * first. getColumnIndexOrThrow throws IllegalArgumentException if any of these columns, _id
     * included, is missing from the projection.
     */
    public static ChatSysTipsEntity fromCursor(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 10801, new Class[]{Cursor.class}, ChatSysTipsEntity.class);
        if (result.isSupported) {
            return (ChatSysTipsEntity) result.result;
        }
        ChatSysTipsEntity entity = new ChatSysTipsEntity();
        entity.set_id(cursor.getInt(cursor.getColumnIndexOrThrow(_ID)));
        entity.setDialog_id(cursor.getString(cursor.getColumnIndexOrThrow(DIALOG_ID)));
        entity.setContent(cursor.getString(cursor.getColumnIndexOrThrow(CONTENT)));
        entity.setMessage_id(cursor.getLong(cursor.getColumnIndexOrThrow(MSG_ID)));
        entity.setPosition(cursor.getString(cursor.getColumnIndexOrThrow(POSITION)));
        entity.setType(cursor.getString(cursor.getColumnIndexOrThrow(TIP_TYPE)));
        // The card comes back as the stored text, which is JSON for rows written by insertSysTips.
        entity.setCard(cursor.getString(cursor.getColumnIndexOrThrow(CARD)));
        entity.setMeta(cursor.getString(cursor.getColumnIndexOrThrow(TIP_META)));
        entity.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(STATUS)));
        return entity;
    }
}
