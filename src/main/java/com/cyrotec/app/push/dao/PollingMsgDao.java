/*
 * Stores pulled push messages in one local table, pulled_msg, and provides inserts, read-flag
 * updates, counts, list queries and deletions over it. Each method first offers the call to the
 * PatchProxy redirect hook and returns the hook's result when it is handled. Otherwise the method
 * takes a handle from the shared helper, which receives the table name, schema version and column
 * DDL, and also formats and parses the time column. Writes go through NBSSQLiteInstrumentation
 * when the handle is a platform android SQLiteDatabase, and straight to the handle otherwise. Rows
 * read back become PollingMsg objects through convertCursor2PulledMsg. The action column splits
 * rows into values below 10 and values 10 to 12, and the count, last-message and history queries
 * each filter on one of these ranges.
 */
package com.cyrotec.app.push.dao;

import android.content.ContentValues;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteStatement;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PollingMsgDao implements IPollingMsgDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once per dao instance from the application context. Every method takes its database
     * handle from this helper. Its formatDate and parseDate are the only conversions used for the
     * time column, so values written and values read always agree.
     */
    protected PollingMsgDBHelper helper = new PollingMsgDBHelper(BaseYMTApp.getContext(),
            PULLED_MSG_TABLE, DATABASE_VERSION, DB_COLUMNS);
    public static final String PULLED_MSG_TABLE = "pulled_msg";
    /**
     * The column names are non-final statics that are read each time a statement is built, while
     * DB_COLUMNS is fixed once at class initialization. Reassigning a name later would make the
     * queries disagree with the table the helper created.
     */
    public static String PULLED_MSG_ID = "pulled_msg_id";
    public static String TEXT = "text";
    public static String TIME = "time";
    public static String ISREAD = "is_read";
    public static String ACTION = "action";
    public static String MESSAGE_ID = "message_id";
    public static String INTENT_ARG1 = "intent_arg1";
    public static String TOPIC = "topic";
    public static String PAYLOAD = "payload";
    public static String TITLE = "title";
    public final static String CATEGORY = "category";

    public static final int DATABASE_VERSION = 6;
    /**
     * Column DDL handed to the helper. pulled_msg_id autoincrements, so ids rise in insertion
     * order, which deletEarliestOnes relies on. is_read defaults to 0, so any row inserted without
     * it counts as unread.
     */
    public static final String DB_COLUMNS = PULLED_MSG_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TEXT + " VARCHAR, "
            + ACTION + " INTEGER, "
            + TITLE + " VARCHAR, "
            + MESSAGE_ID + " INTEGER, "
            + TIME + " TIMESTAMP, "
            + ISREAD + " INTEGER DEFAULT 0 , "
            + INTENT_ARG1 + " TEXT, "
            + PAYLOAD + " TEXT, "
            + TOPIC + " VARCHAR, "
            + CATEGORY + " TEXT";

    public PollingMsgDao() {
    }

    @Override
    public long insertVoiceMsg(String text, int action, Long messageId, Date time) {
        // When the redirect hook reports isSupported, its boxed result replaces the whole body.
        // The argument array and the class array must match this method's signature. Every method
        // below follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(action), messageId, time}, this, changeQuickRedirect, false, 10773, new Class[]{String.class, Integer.TYPE, Long.class, Date.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEXT, text);
        values.put(ACTION, action);
        values.put(MESSAGE_ID, messageId);
        // The Date is stored as the text produced by helper.formatDate, and
        // convertCursor2PulledMsg turns it back with helper.parseDate. Any ordering by time
        // compares these stored values.
        values.put(TIME, helper.formatDate(time));
        values.put(ISREAD, 0);

        // insert returns the new pulled_msg_id, or -1 on failure instead of throwing. topic,
        // title, payload, intent_arg1 and category stay NULL for this kind of row.
        long r = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.insert(PULLED_MSG_TABLE, null, values) : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, PULLED_MSG_TABLE, null, values);
        System.out.println("insert----数据");
        return r;
    }

    /**
     * 插入intent消息
     */
    @Override
    public long insertIntentMsg(String text, int action, String topic, String title, Long messageId, String payload, String intentArgs, Date time, String category, boolean isRead) {
        // The boolean is boxed as a Byte of 1 or 0 so that it fits the hook's Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(action), topic, title, messageId, payload, intentArgs, time, category, new Byte(isRead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10774, new Class[]{String.class, Integer.TYPE, String.class, String.class, Long.class, String.class, String.class, Date.class, String.class, Boolean.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEXT, text);
        values.put(ACTION, action);
        values.put(TOPIC, topic);
        values.put(TITLE, title);
        values.put(PAYLOAD, payload);
        values.put(MESSAGE_ID, messageId);
        values.put(INTENT_ARG1, intentArgs);
        values.put(TIME, helper.formatDate(time));
        values.put(ISREAD, isRead ? 1 : 0);
        values.put(CATEGORY, category);

        // r keeps -1 when insertOrThrow raises SQLException, so callers see the same failure value
        // that insert would return.
        long r = -1;
        try {
            r = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.insertOrThrow(PULLED_MSG_TABLE, null, values) : NBSSQLiteInstrumentation.insertOrThrow((android.database.sqlite.SQLiteDatabase) (Object) db, PULLED_MSG_TABLE, null, values);
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
            // The failure is traced with the message id and the full stack trace. Execution then
            // continues, so the result log below still records -1.
            Trace.error("insert notification error", "msg id is :" + messageId + ",error:" + Log.getStackTraceString(e), "com/ymt360/app/push/dao/PollingMsgDao");
        }
        com.cyrotec.app.log.codelog.Log.infoTagged("push", "insertIntentMsg result is: " + r, "com/ymt360/app/push/dao/PollingMsgDao");
        System.out.println("insert----数据");
        return r;
    }

    /**
     * 插入推送消息的id
     */
    @Override
    public long insertPushMsg(Long messageId) {
        // Stores only message_id, with is_read set to 1. The row is therefore found by hasMessage
        // and getMessageTopicByMessageId but never counted as unread.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 10775, new Class[]{Long.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // action stays NULL. In SQL, "action < 10" and "action > 9" evaluate to NULL and not true,
        // so these rows never appear in getLastMsg, the action-based counts or the history pages.
        values.put(MESSAGE_ID, messageId);
        values.put(ISREAD, 1);

        long r = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.insert(PULLED_MSG_TABLE, null, values) : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, PULLED_MSG_TABLE, null, values);
        System.out.println("insert----数据");
        return r;
    }

    @Override
    public void setAllRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            // There is no where clause, so every row in the table, of any action, is marked read.
            db.execSQL("update " + PULLED_MSG_TABLE + " set " + ISREAD
                    + " = " + 1);
            return;
        }
        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, "update " + PULLED_MSG_TABLE + " set " + ISREAD
                + " = " + 1);
    }

    @Override
    public void setHasReadByPrimaryId(Long id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 10777, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();

        // The id is concatenated into the text. A null id produces "= null", which matches no row,
        // so nothing changes.
        String sql = "update " + PULLED_MSG_TABLE + " set " + ISREAD
                + " = " + 1 + " where " + PULLED_MSG_ID + " = " + id;
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql);
            return;
        }
        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
    }

    @Override
    public void setHasReadByMsgId(String messageId) {
        if (PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 10778, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "update " + PULLED_MSG_TABLE + " set " + ISREAD
                + " = " + 1 + " where " + MESSAGE_ID + " = ?";
        Object[] bindArgs = new Object[]{messageId};
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql, bindArgs);
            return;
        }
        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql, bindArgs);
    }

    @Override
    public void updateTopicByMsgId(String messageId, String topic) {
        if (PatchProxy.proxy(new Object[]{messageId, topic}, this, changeQuickRedirect, false, 10779, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any SQLException from the update is logged and swallowed, so the caller cannot tell
        // whether the topic changed.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            String sql = "update " + PULLED_MSG_TABLE + " set " + TOPIC
                    + " = ?" + " where " + MESSAGE_ID + " = ?";
            Object[] bindArgs = new Object[]{topic, messageId};
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql, bindArgs);
                return;
            }
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql, bindArgs);
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean hasMessage(String messageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 10780, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int count = 0;
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // count(*) always yields one row holding the number of matching rows. For example, two
            // inserts with id 42 give a count of 2, which returns true. Any exception leaves count
            // at 0, so the answer is false.
            String sql = "select count(*)"
                    + " from " + PULLED_MSG_TABLE + " where " + MESSAGE_ID
                    + " = ?";
            System.out.println("sql " + sql);
            c = db.rawQuery(sql, new String[]{messageId});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count > 0 ? true : false;
    }

    @Override
    public List<PollingMsg> findMsgNotRead() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10781, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<PollingMsg> notReadMsgs = new ArrayList<PollingMsg>();
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Selects unread rows in ascending order of the stored time text. Rows from
            // insertPushMsg are already read, so they are excluded.
            String sql = "select *" + " from "
                    + PULLED_MSG_TABLE + " where " + ISREAD + " = "
                    + 0
                    + " order by " + TIME;
            System.out.println("sql+" + sql);
            c = db.rawQuery(sql, null);
            // Visits each position in turn. Conversion needs every column, which select *
            // provides, category included.
            for (int i = 0, len = c.getCount(); i < len; i++) {
                c.moveToPosition(i);
                notReadMsgs.add(convertCursor2PulledMsg(c));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return notReadMsgs;
    }

    @Override
    public PollingMsg getLastMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10782, new Class[0], PollingMsg.class);
        if (result.isSupported) {
            return (PollingMsg) result.result;
        }
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // A null column list selects all columns. The filter keeps actions below 10, sorted
            // newest first by time, and only the first row is converted. The method returns null
            // when no row matches or any exception occurs.
            c = db.query(PULLED_MSG_TABLE, null, ACTION + " < 10", null, null, null,
                    TIME + " desc");
            if (c.moveToFirst()) {
                return convertCursor2PulledMsg(c);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 未读聊天消息总数量
     */
    @Override
    public int queryUnreadChattingMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10783, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Counts rows that are unread and have an action below 10. For example, unread rows
            // with actions 3, 9 and 10 give 2.
            String sql = "select count(*)" + " from "
                    + PULLED_MSG_TABLE + " where " + ISREAD + " = "
                    + 0 + " and " + ACTION + " < 10 ";
            System.out.println("sql: " + sql);
            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * 按topic统计未读消息数量
     */
    @Override
    public int getUnreadMsgNumByTopic(String topic) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, 10784, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The topic is bound as a parameter. Only unread rows with exactly this topic are
            // counted, and the count is 0 on any error.
            String sql = "select count(*)" + " from "
                    + PULLED_MSG_TABLE + " where " + ISREAD + " = "
                    + 0 + " and " + TOPIC + " = ?";
            System.out.println("sql: " + sql);
            c = db.rawQuery(sql, new String[]{topic});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    @Override
    public String getMessageTopicByMessageId(String messageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 10785, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays the returned default when no row matches or the query fails. When several rows
        // share the id, the topic of the first row the cursor returns wins. That topic can be null
        // if the column was never set.
        String topic = "";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = null;
        try {
            String sql = "select " + TOPIC + " from "
                    + PULLED_MSG_TABLE + " where " + MESSAGE_ID + " = ?";
            c = db.rawQuery(sql, new String[]{messageId});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                topic = c.getString(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return topic;
    }

    @Override
    public void setMsgReadByTopic(String topic) {
        if (PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, 10786, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Marks every row with this topic as read, whatever its action. getUnreadMsgNumByTopic for
        // the same topic then returns 0.
        String sql = "update " + PULLED_MSG_TABLE + " set " + ISREAD + " = " + 1 + " where " + TOPIC + " = ?";
        Object[] bindArgs = new Object[]{topic};
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql, bindArgs);
            return;
        }
        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql, bindArgs);
    }

    @Override
    public int queryNumMsgCenterNotRead() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10787, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Because action is an integer, "> 9 and < 13" selects exactly 10, 11 and 12, and only
            // unread rows are counted.
            String sql = "select count(*)" + " from "
                    + PULLED_MSG_TABLE + " where " + ISREAD + " = "
                    + 0 + " and " + ACTION + " > 9"
                    + " and " + ACTION + " < 13 ";
            System.out.println("sql: " + sql);
            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    @Override
    public List<PollingMsg> queryIntentMyMessageHistoryLimitedWith(int limit, int startPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(limit), new Integer(startPos)}, this, changeQuickRedirect, false, 10788, new Class[]{Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<PollingMsg> resultList = new ArrayList<PollingMsg>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Uses the same action range of 10 to 12, read or unread, newest first. limit and offset
        // page through the results. For example, limit 20 with startPos 40 returns the 41st to the
        // 60th row. Both values are concatenated into the SQL.
        String sql = "select * from " + PULLED_MSG_TABLE + " where " + ACTION + " >9" + " and " + ACTION + " < 13 " + " order by " + TIME + " desc" + " limit  " + limit + "  offset  " + startPos;
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            for (int i = 0, len = c.getCount(); i < len; i++) {
                c.moveToPosition(i);
                resultList.add(convertCursor2PulledMsg(c));
            }
        }

        // The cursor is closed only after all rows have been converted into the list.
        if (c != null) {
            c.close();
        }

        return resultList;
    }

    @Override
    public PollingMsg convertCursor2PulledMsg(Cursor c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 10789, new Class[]{Cursor.class}, PollingMsg.class);
        if (result.isSupported) {
            return (PollingMsg) result.result;
        }
        PollingMsg msg = new PollingMsg();
        // getColumnIndex returns -1 for a column the cursor lacks. The cursor must therefore come
        // from a query selecting every column, as findMsgNotRead, getLastMsg and
        // queryIntentMyMessageHistoryLimitedWith do. A count or single-column cursor cannot be
        // passed here.
        int pulledMsgIdIndex = c.getColumnIndex(PULLED_MSG_ID);
        int timeIndex = c.getColumnIndex(TIME);
        int isReadIndex = c.getColumnIndex(ISREAD);
        int actionIndex = c.getColumnIndex(ACTION);
        int textIndex = c.getColumnIndex(TEXT);
        int messageIdIndex = c.getColumnIndex(MESSAGE_ID);
        int intent_arg1Index = c.getColumnIndex(INTENT_ARG1);
        int topicIndex = c.getColumnIndex(TOPIC);
        int payloadIndex = c.getColumnIndex(PAYLOAD);
        int titleIndex = c.getColumnIndex(TITLE);

        long pulledMsgId = c.getLong(pulledMsgIdIndex);
        String time = c.getString(timeIndex);
        int isRead = c.getInt(isReadIndex);
        int action = c.getInt(actionIndex);
        String text = c.getString(textIndex);
        long messageId = c.getLong(messageIdIndex);
        String intent_arg1 = c.getString(intent_arg1Index);
        String topic = c.getString(topicIndex);
        String payload = c.getString(payloadIndex);
        String title = c.getString(titleIndex);
        // The category index is looked up inline, and this column must be present in the cursor
        // like the others.
        String category = c.getString(c.getColumnIndex(CATEGORY));

        msg.setPulledMsgId(pulledMsgId);
        msg.setIsRead(isRead);
        // Turns the stored time text back into a Date with the same helper that wrote it.
        msg.setTime(helper.parseDate(time));
        msg.setAction(action);
        msg.setText(text);
        msg.setMessageId(messageId);
        msg.setIntentArg1(intent_arg1);
        msg.setTopic(topic);
        msg.setPayload(payload);
        msg.setTitle(title);
        msg.setCategory(category);
        return msg;
    }

    /**
     * delete all pulled msg
     */
    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Deletes every row through the handle from getReadableDatabase. Any exception is
            // logged and swallowed.
            SQLiteDatabase db = helper.getReadableDatabase();
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.delete(PULLED_MSG_TABLE, null, null);
                return;
            }
            NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, PULLED_MSG_TABLE, null, null);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
            e.printStackTrace();
        }
    }

    @Override
    public int countAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10791, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Cursor c = null;
        int count = 0;
        try {
            // Counts every row in the table, read or unread, with any action. The result is 0 on
            // error.
            String sql = "select count(*)" + " from " + PULLED_MSG_TABLE;
            SQLiteDatabase db = helper.getReadableDatabase();
            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    @Override
    public void deletEarliestOnes(int removedQuantity) {
        if (PatchProxy.proxy(new Object[]{new Integer(removedQuantity)}, this, changeQuickRedirect, false, 10792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The subquery picks the removedQuantity smallest pulled_msg_id values, which are the
        // earliest inserted because the ids autoincrement. With ids 1 to 8 and removedQuantity 5,
        // rows 1 to 5 go. A value of 0 deletes nothing, and in SQLite a negative LIMIT means no
        // limit, so every row is deleted.
        String sql =
                "delete from " + PULLED_MSG_TABLE + " where " + PULLED_MSG_ID + " in" +
                        " (select " + PULLED_MSG_ID + " from " + PULLED_MSG_TABLE +
                        " order by " + PULLED_MSG_ID + " limit " + removedQuantity + ")";
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql);
                return;
            }
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
            e.printStackTrace();
        }
    }

    @Override
    public void deletMsgByPulledIds(List<Long> pulledIds) {
        if (PatchProxy.proxy(new Object[]{pulledIds}, this, changeQuickRedirect, false, 10793, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before touching the database when there is nothing to delete.
        if (pulledIds == null || pulledIds.size() == 0) {
            return;
        }
        SQLiteDatabase db = null;
        SQLiteStatement statement = null;
        try {
            db = helper.getReadableDatabase();
            // Runs every delete inside one transaction so that they commit together or not at all.
            db.beginTransaction();
            // Compiled once and reused for each id. Only the bound value changes between runs.
            statement = db.compileStatement("delete from " + PULLED_MSG_TABLE + " where " + PULLED_MSG_ID + " = ?");
            for (long id : pulledIds) {
                // Clears the previous binding before binding the next id. A duplicate id deletes
                // nothing on its second pass.
                statement.clearBindings();
                statement.bindLong(1, id);
                statement.executeUpdateDelete();
            }
            // Marked successful only after the whole list has been processed. A null element fails
            // unboxing inside the loop, which skips this line, so endTransaction rolls back the
            // deletes already run.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/dao/PollingMsgDao");
            e.printStackTrace();
        } finally {
            // The statement is closed, and then ending the transaction commits or rolls back
            // according to whether it was marked successful.
            if (statement != null) {
                statement.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
