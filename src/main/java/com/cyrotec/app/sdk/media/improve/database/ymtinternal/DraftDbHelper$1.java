/*
 * Supplies the body of the Observable that queryPublishingDraft builds. On each subscription it
 * loads the current customer's drafts with publishing = 1 and remain_count = 0, highest id first,
 * and emits them as one list. It reads DraftDbHelper's package-private mDbOpenHelper and
 * writable-handle accessor directly, so it sees whatever state onLogin or onLogout last left.
 */
package com.cyrotec.app.sdk.media.improve.database.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DraftDbHelper$1 implements Observable.OnSubscribe<List<Draft>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DraftDbHelper dbHelper;


    DraftDbHelper$1(DraftDbHelper dh) {
         this.dbHelper = dh;
    }

    @Override
    public void call(Subscriber<? super List<Draft>> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 11244,
                new Class[]{Subscriber.class}, void.class).isSupported) {
            return;
        }
        // After onLogout has dropped the helper, the subscriber receives an error rather than an
        // empty list, unlike queryAll.
        if (dbHelper.mDbOpenHelper == null) {
            subscriber.onError(new Throwable("db is close"));
            return;
        }
        // Although the query only reads, the writable accessor is used, so the handle it opens is
        // cached in writableDatabase for later writes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null || !db.isOpen()) {
            subscriber.onError(new Throwable("query db error"));
            return;
        }
        Cursor cursor = db.rawQuery("select * from draft_record where customer_id = ? and publishing = 1 and remain_count = 0 order by id desc", new String[]{BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId()});
        Throwable error = null;
        try{
            List<Draft> drafts = new ArrayList<>();
            while (cursor.moveToNext()) {
                Draft draft = RecordTable.read(cursor);
                // Rows that RecordTable.read turns into null are skipped, so the list can be
                // shorter than the cursor. When no rows match, an empty list is emitted, not an
                // error.
                if (draft != null) {
                    drafts.add(draft);
                }
            }
            subscriber.onNext(drafts);
        } catch (Throwable e) {
            LocalLog.log(e, "com/cyrotec/app/sdk/media/improve/database/ymtinternal/DraftDbHelper$1");
            error = e;
            throw e;
        } finally {
            if (cursor != null) {
                if (error != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        LocalLog.log(closeError, "com/cyrotec/app/sdk/media/improve/database/ymtinternal/DraftDbHelper$1");
                    }
                } else {
                    cursor.close();
                }
            }
        }
    }
}
