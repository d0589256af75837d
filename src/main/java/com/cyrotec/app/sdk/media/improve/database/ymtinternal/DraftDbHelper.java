/*
 * Stores video drafts in the draft_record table, and list queries are filtered by the current
 * customer id. Each data operation first checks mDbOpenHelper and the handle and stops early when
 * either is missing or closed. It then gives back an empty list, null, -1, a silent return, or an
 * onError for the Observable. Handles come from getWritableDatabase and getReadableDatabase, which
 * open them lazily and cache them. Login and logout events reset that state under databaseLock:
 * onLogout drops the helper and onLogin installs a fresh one.
 */
package com.cyrotec.app.sdk.media.improve.database.ymtinternal;

import android.content.ContentValues;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.database.IDbHelper;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DraftDbHelper implements IDbHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set lazily by the two accessors and cleared by onLogin and onLogout under databaseLock.
     * Because they are volatile, the accessors can read them without the lock first.
     */
    private volatile SQLiteDatabase writableDatabase;
    private volatile SQLiteDatabase readableDatabase;
    /**
     * Package-private so DraftDbHelper$1 can check it. It is null from onLogout until the next
     * onLogin, and every data method treats null as "no database".
     */
    DatabaseOpenHelper mDbOpenHelper;
    /**
     * Guards replacing the helper and both cached handles. The accessors take it only when their
     * cached handle is null.
     */
    private final Object databaseLock = new Object();

    /**
     * The helper is created at construction, so an instance can be used before any login event.
     * The instance is then registered with RxEvents.binding, the bus whose login and logout topics
     * DraftDbHelper$$EventBinder subscribes to.
     */
    public DraftDbHelper() {
        mDbOpenHelper = new DatabaseOpenHelper(BaseYMTApp.getContext());
        RxEvents.getInstance().binding(this);
    }

    @Override
    public List<Draft> queryAll() {
        // Each method starts with this PatchProxy check: when a patch reports isSupported, its
        // result is returned and the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11225,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<Draft>) result.result;
        }
        // Unlike query(id), a logged-out state gives an empty list without touching the database.
        if (!BaseYMTApp.getInstance().getUserInfoProvider().isLogin()) return new ArrayList<>();
        if (mDbOpenHelper == null) {
            return new ArrayList<>();
        }
        // null or a closed handle gives the same empty list as a missing helper.
        SQLiteDatabase db = getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return new ArrayList<>();
        }
        // For example, rows with ids 3, 7 and 5 for this customer come back as 7, 5, 3.
        Cursor cursor = db.rawQuery("select * from draft_record where customer_id = ? order by id desc", new String[]{BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId()});
        // 读取失败时记录日志，关闭游标的异常只记录，不覆盖原异常
        Throwable error = null;
        try{
            List<Draft> drafts = new ArrayList<>();
            while (cursor.moveToNext()) {
                Draft draft = RecordTable.read(cursor);
                if (draft != null) {
                    drafts.add(draft);
                }
            }
            return drafts;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/improve/database/ymtinternal/DraftDbHelper");
            error = e;
            throw e;
        } finally {
            // On success the close is not guarded, so an exception from close reaches the caller
            // even though the list was built.
            if (cursor != null) {
                if (error != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        LocalLog.log(closeError, "com/ymt360/app/sdk/media/improve/database/ymtinternal/DraftDbHelper");
                    }
                } else {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Fetches one draft by id with no login check or customer_id filter, so a row of any customer
     * is returned. null means there is no helper or usable handle.
     */
    @Override
    public Draft query(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                11226, new Class[]{int.class}, Draft.class);
        if (result.isSupported) {
            return (Draft) result.result;
        }
        if (mDbOpenHelper == null) {
            return null;
        }
        SQLiteDatabase db = getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return null;
        }

        // Unlike queryAll's select *, this cursor holds only the listed columns, so
        // RecordTable.read sees nothing else from the row.
        Cursor cursor = db.query("draft_record",
                new String[]{"id", "video_path", "thumb_path", "business",
                        "bgm_path", "customer_id", "desc", "step",
                        "clip_start_time", "clip_end_time", "video_width", "video_height",
                        "tags", "isShared", "target_success_url", "target_url",
                        "target_action", "rotation", "location",
                        "tagType", "lat", "lng", "duration",
                        "send_target_url", "publishing", "remain_count", "video_from", "bucket"},
                "id=?", new String[]{String.valueOf(id)}, null, null, null);
        Throwable error = null;
        try {
            // The result of moveToFirst is not checked, so when no row has this id the cursor is
            // passed to RecordTable.read as is.
            cursor.moveToFirst();
            return RecordTable.read(cursor);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/improve/database/ymtinternal/DraftDbHelper");
            error = e;
            throw e;
        } finally {
            if (cursor != null) {
                if (error != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        LocalLog.log(closeError, "com/ymt360/app/sdk/media/improve/database/ymtinternal/DraftDbHelper");
                    }
                } else {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the number of rows deleted: 0 when the id is absent and -1 when there is no usable
     * database. Callers can therefore tell "nothing to delete" from "could not try".
     */
    @Override
    public int delete(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                11227, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        String[] whereArgs = {String.valueOf(id)};
        // The cast through Object lets the handle be tested against, and cast to, the framework
        // SQLiteDatabase class. Only an instance of that class is routed to
        // NBSSQLiteInstrumentation; any other handle is called directly. The write methods below
        // repeat this routing.
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                ? db.delete("draft_record", "id=?", whereArgs)
                : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "draft_record", "id=?", whereArgs);
    }

    /**
     * Runs all deletes in one transaction: if any delete throws, endTransaction runs without
     * setTransactionSuccessful and every earlier delete in the call is rolled back. Ids with no
     * row, or repeated ids, delete nothing and do not stop the loop. An empty list commits an
     * empty transaction.
     */
    @Override
    public void deleteAll(List<Integer> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 11228, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        if (mDbOpenHelper == null) {
            return;
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase == null || !writableDatabase.isOpen()) {
            return;
        }
        try {
            writableDatabase.beginTransaction();
            for (Integer id : ids) {
                String[] whereArgs = {String.valueOf(id)};
                if (!((Object) writableDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                    writableDatabase.delete("draft_record", "id=?", whereArgs);
                } else {
                    NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) writableDatabase, "draft_record", "id=?", whereArgs);
                }
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * isExist picks the path, and the two paths return different kinds of long. An existing draft
     * is updated by its id and the count of matched rows is returned. A new draft is inserted and
     * SQLiteDatabase.insert's row ID, or -1 on failure, is returned. -1 also means no usable
     * database, so it cannot tell the two failures apart.
     */
    @Override
    public long insertOrUpdate(Draft draft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 11229,
                new Class[]{Draft.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase == null || !writableDatabase.isOpen()) {
            return -1;
        }
        if (draft.isExist()) {
            // The update writes every value that RecordTable.insert produces for the draft, not
            // only changed fields.
            ContentValues values = RecordTable.insert(draft);
            String[] whereArgs = {String.valueOf(draft.getId())};
            return !((Object) writableDatabase instanceof android.database.sqlite.SQLiteDatabase)
                    ? writableDatabase.update("draft_record", values, "id=?", whereArgs)
                    : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) writableDatabase, "draft_record", values, "id=?", whereArgs);
        } else {
            ContentValues contentValues = RecordTable.insert(draft);
            return !((Object) writableDatabase instanceof android.database.sqlite.SQLiteDatabase)
                    ? writableDatabase.insert("draft_record", null, contentValues)
                    : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) writableDatabase, "draft_record", null, contentValues);
        }
    }

    @Override
    public int updateStatus(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                11230, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Delegates with upload = false, so the checks and the -1 results come from the
        // two-argument overload.
        return updateStatus(id, false);
    }

    /**
     * Applies RecordTable.updateCount's values to one row. Returns the number of matched rows, so
     * 0 for an unknown id and -1 without a usable database.
     */
    @Override
    public int updateRemainCount(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                11231, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        ContentValues values = RecordTable.updateCount();
        String[] whereArgs = {String.valueOf(id)};
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                ? db.update("draft_record", values, "id=?", whereArgs)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "draft_record", values, "id=?", whereArgs);
    }

    /**
     * The status values come from RecordTable.update(upload). Returns the matched row count, or -1
     * when the helper or handle is missing or closed.
     */
    @Override
    public int updateStatus(int id, boolean upload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Byte(upload ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 11232, new Class[]{int.class, boolean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        ContentValues values = RecordTable.update(upload);
        String[] whereArgs = {String.valueOf(id)};
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                ? db.update("draft_record", values, "id=?", whereArgs)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "draft_record", values, "id=?", whereArgs);

    }

    @Override
    public Observable<List<Draft>> queryPublishingDraft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11233, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable<List<Draft>>) result.result;
        }
        // Nothing runs until someone subscribes. Each subscription then runs DraftDbHelper$1 again
        // on the io scheduler, and its list or error is delivered on the main thread.
        return Observable.create(new DraftDbHelper$1(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the columns that RecordTable.updateVideo puts in the values change; the rest of the row
     * stays as stored. The result is the matched row count, or -1.
     */
    @Override
    public int updateVideo(int id, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), path}, this, changeQuickRedirect, false,
                11234, new Class[]{int.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        ContentValues values = RecordTable.updateVideo(path);
        String[] whereArgs = {String.valueOf(id)};
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                ? db.update("draft_record", values, "id=?", whereArgs)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "draft_record", values, "id=?", whereArgs);
    }

    /**
     * The thumbnail path and both dimensions are written in a single update. The result is the
     * matched row count, or -1.
     */
    @Override
    public int updateThumb(int id, String path, int thumbWidth, int thumbHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), path, new Integer(thumbWidth), new Integer(thumbHeight)},
                this, changeQuickRedirect, false, 11235, new Class[]{int.class, String.class, int.class, int.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        ContentValues values = RecordTable.updateThumb(path, thumbWidth, thumbHeight);
        String[] whereArgs = {String.valueOf(id)};
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                ? db.update("draft_record", values, "id=?", whereArgs)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "draft_record", values, "id=?", whereArgs);
    }

    /**
     * The caller-supplied key and value go to RecordTable.update to build the values for row id.
     * The result is the matched row count, or -1.
     */
    @Override
    public int update(int id, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), key, value}, this, changeQuickRedirect,
                false, 11236, new Class[]{int.class, String.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDbOpenHelper == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        ContentValues values = RecordTable.update(key, value);
        String[] whereArgs = {String.valueOf(id)};
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                ? db.update("draft_record", values, "id=?", whereArgs)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "draft_record", values, "id=?", whereArgs);
    }

    /**
     * 登录后关闭已打开的数据库，并为当前账号重新创建数据库帮助类
     */
    public void onLogin(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11237, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The lock makes close-and-replace a single step for the accessors. An accessor that finds
        // its cached handle null waits here, then opens from the new helper instead of the old
        // one.
        synchronized (databaseLock) {
            // A login event that arrives while isLogin is still false leaves every field as it
            // was.
            if (BaseYMTApp.getInstance().getUserInfoProvider().isLogin()) {
                if (writableDatabase != null && writableDatabase.isOpen()) {
                    writableDatabase.close();
                }
                writableDatabase = null;
                if (readableDatabase != null && readableDatabase.isOpen()) {
                    readableDatabase.close();
                }
                // Nulled also when already closed above: the helper usually hands out one handle
                // for both fields.
                readableDatabase = null;
                if (mDbOpenHelper != null) {
                    mDbOpenHelper.close();
                    mDbOpenHelper = null;
                }
                // A helper is created even when onLogout had left none, which makes the data
                // methods usable again. Handles are fetched from it on first access through the
                // accessors.
                mDbOpenHelper = new DatabaseOpenHelper(BaseYMTApp.getContext());
            }
        }
    }


    /**
     * 登出后关闭并释放数据库
     */
    public void onLogout(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11238, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Holds the same lock as onLogin and the accessors' slow path, so no handle can be opened
        // from the helper while it is being closed.
        synchronized (databaseLock) {
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            readableDatabase = null;
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            writableDatabase = null;
            if (mDbOpenHelper != null) {
                mDbOpenHelper.close();
            }
            // From here until the next onLogin, the data methods return their empty, null or -1
            // results, and queryPublishingDraft reports "db is close".
            mDbOpenHelper = null;
        }
    }

    /**
     * Package-private so DraftDbHelper$1 can use it. The volatile field is read without the lock,
     * and only a null value leads to taking databaseLock, re-reading and opening from the helper.
     * Concurrent first callers therefore share one handle.
     */
    final SQLiteDatabase getWritableDatabase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11239, new Class[0],
                SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase) result.result;
        }
        SQLiteDatabase db = writableDatabase;
        if (db == null) {
            synchronized (databaseLock) {
                db = writableDatabase;
                if (db == null) {
                    // Null when onLogout dropped the helper after a caller's unlocked check;
                    // callers treat null like a closed handle.
                    db = mDbOpenHelper == null ? null : mDbOpenHelper.getWritableDatabase();
                    // A null result is stored as well, so the next call tries the helper again.
                    writableDatabase = db;
                }
            }
        }
        return db;
    }

    /**
     * Mirrors getWritableDatabase for the read handle. It is cached in its own field, which is why
     * onLogin and onLogout clear both fields.
     */
    private SQLiteDatabase getReadableDatabase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11240, new Class[0],
                SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase) result.result;
        }
        // A cached handle is returned even if it has since been closed; callers check isOpen
        // themselves.
        SQLiteDatabase db = readableDatabase;
        if (db == null) {
            synchronized (databaseLock) {
                db = readableDatabase;
                if (db == null) {
                    db = mDbOpenHelper == null ? null : mDbOpenHelper.getReadableDatabase();
                    readableDatabase = db;
                }
            }
        }
        return db;
    }
}
