/*
 * Reads and trims the pulled_msg table of stored push messages through the inherited helper:
 * unread counts by topic group or action range, paged message lists, the newest row for a topic
 * set, bulk read marks and deletion of the oldest rows. Each method first offers its call to
 * PatchProxy.proxy under its own number and returns the proxy's result when it reports
 * isSupported, skipping the body. SQL text is built by concatenation, and topic lists become a
 * quoted, comma-separated list via joinTopics or an identical inline loop. The counting and lookup
 * methods catch failures, log them through LocalLog and fall back to 0, false or an empty object.
 * The 90-day window shared by querySystemBusinessMustInfo and setISReadforBoundaryTime comes from
 * daysBefore, which never goes below a fixed cutoff.
 */
package com.cyrotec.app.plugin.common.dao;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.dao.PollingMsgDao;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Relies on PollingMsgDao for the helper, which supplies database handles and date parsing and
 * formatting, and for the column-name constants used in the queries.
 */
public class SubPollingMsgDao extends PollingMsgDao {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; the number passed alongside it is
     * different in each method, 4834 through 4856.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns at once: the AsyncTask counts rows on a pool thread, and only at 500 or more does it
     * schedule one deletion of the 200 oldest rows. Each call therefore trims at most 200 rows.
     */
    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // THREAD_POOL_EXECUTOR lets the count run in parallel with other AsyncTasks instead of
        // waiting behind them on the default serial executor.
        new SubPollingMsgDao$1(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public int countAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4835, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            try {
                // Older tables lack the category column; add it on first use.
                if (!hasColumn(readableDatabase, "pulled_msg", "category")) {
                    // A platform SQLiteDatabase handle sends the statement through
                    // NBSSQLiteInstrumentation.execSQL; any other handle runs execSQL itself. The
                    // same split is used for each write in this class.
                    if (!((Object) readableDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                        readableDatabase.execSQL("ALTER TABLE pulled_msg ADD COLUMN category TEXT");
                    } else {
                        android.database.sqlite.SQLiteDatabase platformDatabase = (android.database.sqlite.SQLiteDatabase) (Object) readableDatabase;
                        NBSSQLiteInstrumentation.execSQL(platformDatabase, "ALTER TABLE pulled_msg ADD COLUMN category TEXT");
                    }
                }
            } catch (SQLException e) {
                // Only SQLException is caught here, so the count below still runs when the column
                // cannot be added.
                LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
                e.printStackTrace();
            }
            cursor = readableDatabase.rawQuery("select count(*) from pulled_msg", null);
            // count(*) always yields one row. The checks only keep count at 0 if no row comes back.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            return count;
        } catch (Exception e2) {
            // Failures while opening the database, querying or reading the count all end here and
            // yield 0.
            LocalLog.log(e2, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the cursor and are rethrown; every
            // cursor-based method below follows this pattern.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Looks up tableName in sqlite_master and tests its stored CREATE text with LIKE
     * '%columnName%'. Any occurrence of the name in that text counts as present. Returns false
     * when nothing matches or the lookup throws, and in that case countAll will attempt the ALTER.
     */
    private boolean hasColumn(SQLiteDatabase database, String tableName, String columnName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{database, tableName, columnName}, this, changeQuickRedirect, false, 4836, new Class[]{SQLiteDatabase.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean exists = false;
        Cursor cursor = null;
        try {
            // Both values are bound as arguments. The percent signs let the column name match at
            // any position, and SQLite's LIKE ignores ASCII case.
            cursor = database.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            // moveToFirst is false for an empty result, so a missing table also reads as no
            // column.
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            // The tag is a fixed string. After logging, the method falls through and returns
            // false.
            Log.e("\u68c0\u67e5\u8868\u4e2d\u67d0\u5217\u662f\u5426\u5b58\u5728", "checkColumnExists2..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }

    @Override // com.cyrotec.app.push.dao.PollingMsgDao
    public void deletEarliestOnes(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4837, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "delete from pulled_msg where pulled_msg_id in (select pulled_msg_id from pulled_msg order by pulled_msg_id limit " + i + ")";
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            if (!((Object) readableDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                readableDatabase.execSQL(sql);
            } else {
                android.database.sqlite.SQLiteDatabase platformDatabase = (android.database.sqlite.SQLiteDatabase) (Object) readableDatabase;
                NBSSQLiteInstrumentation.execSQL(platformDatabase, sql);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            e.printStackTrace();
        }
    }

    /**
     * Maps the row the cursor is currently on, so the caller must position it first. The category
     * column is not read. The time text goes through helper.parseDate.
     */
    @Override // com.cyrotec.app.push.dao.PollingMsgDao
    public PollingMsg convertCursor2PulledMsg(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 4838, new Class[]{Cursor.class}, PollingMsg.class);
        if (proxy.isSupported) {
            return (PollingMsg) proxy.result;
        }
        PollingMsg pollingMsg = new PollingMsg();
        // Each column is looked up by name, so the cursor must include all ten. Every caller in
        // this class passes a select * cursor.
        int pulledMsgIdIndex = cursor.getColumnIndex(PULLED_MSG_ID);
        int timeIndex = cursor.getColumnIndex(TIME);
        int isReadIndex = cursor.getColumnIndex(ISREAD);
        int actionIndex = cursor.getColumnIndex(ACTION);
        int textIndex = cursor.getColumnIndex(TEXT);
        int messageIdIndex = cursor.getColumnIndex(MESSAGE_ID);
        int intentArg1Index = cursor.getColumnIndex(INTENT_ARG1);
        int topicIndex = cursor.getColumnIndex(TOPIC);
        int payloadIndex = cursor.getColumnIndex(PAYLOAD);
        int titleIndex = cursor.getColumnIndex(TITLE);
        long pulledMsgId = cursor.getLong(pulledMsgIdIndex);
        String time = cursor.getString(timeIndex);
        int isRead = cursor.getInt(isReadIndex);
        int action = cursor.getInt(actionIndex);
        String text = cursor.getString(textIndex);
        long messageId = cursor.getLong(messageIdIndex);
        String intentArg1 = cursor.getString(intentArg1Index);
        String topic = cursor.getString(topicIndex);
        String payload = cursor.getString(payloadIndex);
        String title = cursor.getString(titleIndex);
        pollingMsg.setPulledMsgId(pulledMsgId);
        pollingMsg.setIsRead(isRead);
        // The other queries in this class sort and filter on this same time column in SQL,
        // comparing it with helper.formatDate output as quoted text.
        pollingMsg.setTime(this.helper.parseDate(time));
        pollingMsg.setAction(action);
        pollingMsg.setText(text);
        pollingMsg.setMessageId(messageId);
        pollingMsg.setIntentArg1(intentArg1);
        pollingMsg.setTopic(topic);
        pollingMsg.setPayload(payload);
        pollingMsg.setTitle(title);
        return pollingMsg;
    }

    /**
     * Returns one page of rows with action 10, 11 or 12 and any topic except interaction_notice,
     * newest time first. i is the page size and i2 the number of rows skipped. Example: i = 20 and
     * i2 = 40 give the third page of 20. No catch here, so query errors reach the caller, and an
     * empty page is an empty list.
     */
    public List<PollingMsg> querySystemCenterLimitedWith(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4839, new Class[]{Integer.TYPE, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList msgs = new ArrayList();
        Cursor rawQuery = this.helper.getReadableDatabase().rawQuery("select * from pulled_msg where " + ACTION + " >9 and " + ACTION + " < 13 " + " and topic !=  'interaction_notice' " + " order by time desc limit  " + i + " " + " offset  " + i2, null);
        if (rawQuery != null) {
            int count = rawQuery.getCount();
            // Visits positions 0 to count - 1 in order, so the list keeps the query's
            // time-descending order.
            for (int position = 0; position < count; position++) {
                rawQuery.moveToPosition(position);
                msgs.add(convertCursor2PulledMsg(rawQuery));
            }
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return msgs;
    }

    /**
     * Counts unread (ISREAD = 0) rows whose topic is send_card, and returns 0 on any failure.
     */
    public int queryUserCardMessageNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4840, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = this.helper.getReadableDatabase().rawQuery("select count(*) from pulled_msg where " + ISREAD + " = 0 and topic = 'send_card'", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * True when at least one send_card row exists, read or not. False when none exist or the query
     * fails.
     */
    public boolean hasAnyUserCardMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4841, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = this.helper.getReadableDatabase().rawQuery("select count(*) from pulled_msg where topic = 'send_card'", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
                return count > 0;
            }
            return count > 0;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
                return false;
            }
            return false;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Sets ISREAD to 1 on every send_card row, with the topic bound as a where argument.
     * Afterwards queryUserCardMessageNum returns 0 until a new unread send_card row is stored.
     * Failures are only logged.
     */
    public void readAllUserCardMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(ISREAD, (Integer) 1);
            String[] whereArgs = {"send_card"};
            if (!((Object) readableDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                readableDatabase.update("pulled_msg", contentValues, "topic = ?", whereArgs);
            } else {
                android.database.sqlite.SQLiteDatabase platformDatabase = (android.database.sqlite.SQLiteDatabase) (Object) readableDatabase;
                NBSSQLiteInstrumentation.update(platformDatabase, "pulled_msg", contentValues, "topic = ?", whereArgs);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
        }
    }

    /**
     * Counts unread rows in the same set that querySystemCenterLimitedWith(int, int) pages
     * through: action 10 to 12 and topic not interaction_notice. Returns 0 on failure.
     */
    public int getSystemNewsUnreadMsgNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            String sql = "select count(*) from pulled_msg where " + ISREAD + " = 0 and topic != 'interaction_notice' " + "and action > 9 and action < 13";
            // Prints the full statement to standard output on every call.
            System.out.println("sql: " + sql);
            cursor = readableDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
                return 0;
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * Counts unread rows whose topic is in list. A null or empty list returns 0 without opening
     * the database.
     */
    public int getUnreadCntByTopicGroup(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4844, new Class[]{List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (list == null || list.size() == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        // Produces the same text as joinTopics: each topic is trimmed, wrapped in single quotes
        // and joined with commas. Example: [" a", "b "] becomes 'a','b'. The text goes into the
        // SQL as is.
        for (int i = 0; i < size; i++) {
            sb.append('\'');
            sb.append(list.get(i).trim());
            sb.append('\'');
            if (i != list.size() - 1) {
                sb.append(',');
            }
        }
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            String sql = "select count(*) from pulled_msg where " + ISREAD + " = 0 and topic in ( " + sb.toString() + " )";
            LogUtil.debug("getUnreadCntByTopicGroup sql : " + sql);
            cursor = readableDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
                return 0;
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * Counts unread rows with MESSAGE_ID above j whose topic is outside list. Example: with j =
     * 100 and list [x], it counts unread rows with ids 101 and up and any topic but x. A null or
     * empty list returns 0 rather than counting all topics.
     */
    public int getUnreadCntWithoutTopicGroup(List<String> list, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Long(j)}, this, changeQuickRedirect, false, 4845, new Class[]{List.class, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (list == null || list.size() == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append('\'');
            sb.append(list.get(i).trim());
            sb.append('\'');
            if (i != list.size() - 1) {
                sb.append(',');
            }
        }
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            // Rows with a NULL topic are never counted, because NOT IN evaluates to NULL for them.
            String sql = "select count(*) from pulled_msg where " + ISREAD + " = 0 and " + MESSAGE_ID + " > " + j + " and topic not in ( " + sb.toString() + " )";
            LogUtil.debug("getUnreadCntWithoutTopicGroup sql : " + sql);
            cursor = readableDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
                return 0;
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * Returns the largest message_id among rows whose topic is in list, and 0 for a null or empty
     * list or on failure. With no matching rows, max() still yields one row, holding NULL.
     */
    public long getLatestMsgIdByTopicGroup(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4846, new Class[]{List.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (list == null || list.size() == 0) {
            return 0;
        }
        String joinTopics = joinTopics(list);
        Cursor cursor = null;
        long latestMsgId = 0;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            String sql = "select max(message_id) from pulled_msg where topic in ( " + joinTopics + " )";
            LogUtil.debug("getUnreadCntByTopicGroup sql : " + sql);
            cursor = readableDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                latestMsgId = cursor.getLong(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
                return 0;
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return latestMsgId;
    }

    /**
     * Pages like the two-int overload, newest first with limit i and offset i2, but keeps only
     * topics in arrayList instead of excluding interaction_notice. A null or empty list gives an
     * empty list without a query.
     */
    public List<PollingMsg> querySystemCenterLimitedWith(ArrayList<String> arrayList, int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4847, new Class[]{ArrayList.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (arrayList == null || arrayList.size() == 0) {
            return new ArrayList();
        }
        String joinTopics = joinTopics(arrayList);
        ArrayList msgs = new ArrayList();
        Cursor rawQuery = this.helper.getReadableDatabase().rawQuery("select * from pulled_msg where " + ACTION + " >9 and " + ACTION + " < 13 " + " and topic in ( " + joinTopics + " ) order by time desc limit  " + i + " " + " offset  " + i2, null);
        if (rawQuery != null) {
            int count = rawQuery.getCount();
            for (int position = 0; position < count; position++) {
                rawQuery.moveToPosition(position);
                msgs.add(convertCursor2PulledMsg(rawQuery));
            }
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return msgs;
    }

    /**
     * Pages rows with action 10 to 12, a topic in arrayList and a time no earlier than
     * daysBefore(now, 90). When z is true, only unread rows are returned. Example: z false, i = 10
     * and i2 = 0 give up to 10 of the newest rows in the window. Query errors reach the caller.
     */
    public List<PollingMsg> querySystemBusinessMustInfo(ArrayList<String> arrayList, int i, int i2, boolean z) {
        // The boolean is passed to the proxy boxed as a Byte, 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList, new Integer(i), new Integer(i2), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4848, new Class[]{ArrayList.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (arrayList == null || arrayList.size() == 0) {
            return new ArrayList();
        }
        String joinTopics = joinTopics(arrayList);
        ArrayList msgs = new ArrayList();
        // The lower bound is recomputed on every call, formatted by the helper and compared with
        // time as quoted text. The ISREAD clause is inserted only when z is true.
        Cursor rawQuery = this.helper.getReadableDatabase().rawQuery("select * from pulled_msg where " + ACTION + " >9 and " + ACTION + " < 13 " + "and topic in ( " + joinTopics + " ) " + "and time >= '" + this.helper.formatDate(daysBefore(new Date(), 90)) + "' " + (z ? "and " + ISREAD + " = 0 " : "") + " order by time desc limit  " + i + " " + " offset  " + i2, null);
        if (rawQuery != null) {
            int count = rawQuery.getCount();
            for (int position = 0; position < count; position++) {
                rawQuery.moveToPosition(position);
                msgs.add(convertCursor2PulledMsg(rawQuery));
            }
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return msgs;
    }

    /**
     * Pages rows with action 10 to 12 whose topic is outside arrayList, newest first. A null or
     * empty list returns an empty list rather than every topic.
     */
    public List<PollingMsg> querySystemCenterLimitedWithOut(ArrayList<String> arrayList, int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4849, new Class[]{ArrayList.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (arrayList == null || arrayList.size() == 0) {
            return new ArrayList();
        }
        String joinTopics = joinTopics(arrayList);
        ArrayList msgs = new ArrayList();
        Cursor rawQuery = this.helper.getReadableDatabase().rawQuery("select * from pulled_msg where " + ACTION + " >9 and " + ACTION + " < 13 " + " and topic not in ( " + joinTopics + " ) order by time desc limit  " + i + " " + " offset  " + i2, null);
        if (rawQuery != null) {
            int count = rawQuery.getCount();
            for (int position = 0; position < count; position++) {
                rawQuery.moveToPosition(position);
                msgs.add(convertCursor2PulledMsg(rawQuery));
            }
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return msgs;
    }

    /**
     * Returns the largest message_id among rows with action 10 to 12, whatever their topic, and 0
     * on failure.
     */
    public long getLatestMsgId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4850, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long latestMsgId = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            String sql = "select max(message_id) from pulled_msg where action > 9 and action < 13";
            LogUtil.debug("getUnreadCntByTopicGroup sql : " + sql);
            cursor = readableDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                latestMsgId = cursor.getLong(0);
            }
            if (cursor == null) {
                return latestMsgId;
            }
            cursor.close();
            return latestMsgId;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor == null) {
                return 0;
            }
            cursor.close();
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Builds the inside of an in ( ... ) clause: each topic trimmed, wrapped in single quotes and
     * joined with commas. Example: ["a", " b"] gives 'a','b'. An empty list gives an empty string,
     * so callers reject null or empty lists first. The list and its elements must be non-null.
     */
    private String joinTopics(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4851, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < list.size()) {
            sb.append('\'');
            sb.append(list.get(i).trim());
            sb.append('\'');
            if (i != list.size() - 1) {
                sb.append(',');
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Like the List overload, but also requires MESSAGE_ID above i, so only unread messages newer
     * than a known id count. Example: i = 500 counts unread rows in the group with ids 501 and up.
     * A null or empty list returns 0.
     */
    public int getUnreadCntByTopicGroup(ArrayList<String> arrayList, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList, new Integer(i)}, this, changeQuickRedirect, false, 4852, new Class[]{ArrayList.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (arrayList == null || arrayList.size() == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            sb.append('\'');
            sb.append(arrayList.get(index).trim());
            sb.append('\'');
            if (index != arrayList.size() - 1) {
                sb.append(',');
            }
        }
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            String sql = "select count(*) from pulled_msg where " + ISREAD + " = 0 and " + MESSAGE_ID + " > " + i + " and topic in ( " + sb.toString() + " )";
            LogUtil.debug("getUnreadCntByTopicGroup sql : " + sql);
            cursor = readableDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor != null) {
                cursor.close();
                return 0;
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * Marks unread rows in the topic list as read when their time is before daysBefore(now, 90),
     * the same bound querySystemBusinessMustInfo uses as its lower limit. Unlike that query, it
     * does not filter on action. A null or empty list does nothing.
     */
    public void setISReadforBoundaryTime(ArrayList<String> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 4853, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append('\'');
            sb.append(arrayList.get(i).trim());
            sb.append('\'');
            if (i != arrayList.size() - 1) {
                sb.append(',');
            }
        }
        // Opening the writable handle and running the update are not wrapped in a try, so database
        // errors reach the caller.
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        String sql = "update pulled_msg set " + ISREAD + " = 1 " + "where " + ISREAD + " = 0 " + "and topic in ( " + sb.toString() + " ) " + "and time < '" + this.helper.formatDate(daysBefore(new Date(), 90)) + "' ";
        if (!((Object) writableDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
            writableDatabase.execSQL(sql);
        } else {
            android.database.sqlite.SQLiteDatabase platformDatabase = (android.database.sqlite.SQLiteDatabase) (Object) writableDatabase;
            NBSSQLiteInstrumentation.execSQL(platformDatabase, sql);
        }
    }

    // Returns the date the given number of days earlier, but never before the fixed cutoff time.
    private Date daysBefore(Date date, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Integer(i)}, this, changeQuickRedirect, false, 4854, new Class[]{Date.class, Integer.TYPE}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The calendar is lenient, so a day below 1 rolls back into earlier months: day 10 minus
        // 90 is -80, which normalizes to a day about three months earlier, keeping the time of day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - i);
        // The cutoff is parsed on every call. If parsing fails, cutoff stays null and the plain
        // shifted date is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date cutoff = null;
        try {
            cutoff = simpleDateFormat.parse("2019-10-24 17:00:00");
        } catch (ParseException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            e.printStackTrace();
        }
        // Date.compareTo returns 1 only when cutoff is later, so the result is the later of the
        // shifted date and the cutoff. Example: if 90 days back falls before the cutoff, the
        // cutoff is returned instead.
        return (cutoff == null || cutoff.compareTo(calendar.getTime()) != 1) ? calendar.getTime() : cutoff;
    }

    /**
     * Returns the newest row by time with action 10 to 12 whose topic is outside arrayList. With
     * no match or on failure, it returns a freshly constructed PollingMsg rather than null.
     */
    public PollingMsg getNewMsgTimeByAction(ArrayList<String> arrayList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 4855, new Class[]{ArrayList.class}, PollingMsg.class);
        if (proxy.isSupported) {
            return (PollingMsg) proxy.result;
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        // A caller's empty list is changed in place, because the three default topics are added to
        // that same list object.
        if (arrayList.size() == 0) {
            arrayList.add("interaction_notice");
            arrayList.add("crm_sjbd");
            arrayList.add("sensitive_push");
        }
        String joinTopics = joinTopics(arrayList);
        Log.v("subpolling", "sys_topic=" + joinTopics);
        PollingMsg pollingMsg = new PollingMsg();
        Cursor cursor = null;
        try {
            // Only the first row of the time-descending result is read. Rows with a NULL topic
            // fail the not in test and are skipped.
            cursor = this.helper.getReadableDatabase().rawQuery("select * from pulled_msg where " + ACTION + " >9 and " + ACTION + " < 13 " + " and topic not in ( " + joinTopics + " ) order by time desc limit 1", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                pollingMsg = convertCursor2PulledMsg(cursor);
            }
            if (cursor == null) {
                return pollingMsg;
            }
            cursor.close();
            return pollingMsg;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor == null) {
                return pollingMsg;
            }
            cursor.close();
            return pollingMsg;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns the newest row by time whose TOPIC equals str, which is bound as a query argument.
     * With no match or on failure, it returns a blank PollingMsg.
     */
    public PollingMsg getNewMsgTimeByTopic(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4856, new Class[]{String.class}, PollingMsg.class);
        if (proxy.isSupported) {
            return (PollingMsg) proxy.result;
        }
        PollingMsg pollingMsg = new PollingMsg();
        Cursor cursor = null;
        try {
            cursor = this.helper.getReadableDatabase().rawQuery("select * from pulled_msg where " + TOPIC + " = ? order by time desc limit 1", new String[]{str});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                pollingMsg = convertCursor2PulledMsg(cursor);
            }
            if (cursor == null) {
                return pollingMsg;
            }
            cursor.close();
            return pollingMsg;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/dao/SubPollingMsgDao");
            if (cursor == null) {
                return pollingMsg;
            }
            cursor.close();
            return pollingMsg;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
