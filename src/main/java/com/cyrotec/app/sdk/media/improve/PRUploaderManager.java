/*
 * Static entry point for draft uploads: every call goes to the PRUploaderHolder singleton, with
 * storage calls (query, delete, insert, remaining count) handled by its database helper and upload
 * state by its uploader. Uploader objects are turned into Draft records through Convert.toDraft
 * before they are stored or uploaded, so both overloads of upload, and insert and update, end up
 * on the same Draft-based path. Like the other utilities, each method first offers its arguments
 * to PatchProxy.proxy with changeQuickRedirect and returns that result when it is supported.
 */
package com.cyrotec.app.sdk.media.improve;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Uploader;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Convert;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;

import java.util.List;

import rx.Observable;

public class PRUploaderManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 11208, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only fetches the database helper and discards it, so that whatever setup getDbHelper
        // performs happens before the first real call.
        PRUploaderHolder.getInstance().getDbHelper();
    }


    public static void upload(Uploader upload) {
        if (PatchProxy.proxy(new Object[]{upload}, null, changeQuickRedirect, true, 11209, new Class[]{Uploader.class}, Void.TYPE).isSupported) {
            return;
        }
        // Conversion happens here, so an Uploader and a Draft built from it take the same
        // upload(Draft) path.
        upload(Convert.toDraft(upload));
    }

    public static void upload(Draft draft) {
        if (PatchProxy.proxy(new Object[]{draft}, null, changeQuickRedirect, true, 11210, new Class[]{Draft.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the draft straight to the holder's uploader; nothing is saved to the database
        // here, so callers wanting a stored record must call insert or update as well.
        PRUploaderHolder.getInstance().getUploader().uploader(draft);
    }

    public static Draft query(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 11211, new Class[]{int.class}, Draft.class);
        if (result.isSupported) {
            return (Draft) result.result;
        }

        // Looks up one draft by its integer id; what comes back for an unknown id is decided by
        // the database helper.
        return PRUploaderHolder.getInstance().getDbHelper().query(id);
    }

    public static List<Draft> queryAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 11212, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<Draft>) result.result;
        }

        return PRUploaderHolder.getInstance().getDbHelper().queryAll();
    }

    public static int delete(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 11213, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // The int returned is passed through unchanged from the database helper's delete.
        return PRUploaderHolder.getInstance().getDbHelper().delete(id);
    }


    public static void deleteAll(List<Integer> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, null, changeQuickRedirect, true, 11214, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes a batch of drafts in one call to the helper instead of calling delete once per
        // id.
        PRUploaderHolder.getInstance().getDbHelper().deleteAll(ids);
    }

    /**
     * @return if inserted upload with already id, then PR would update this upload
     */
    public static long insert(Uploader upload) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{upload}, null, changeQuickRedirect, true, 11215, new Class[]{Uploader.class}, Long.TYPE);
        if (result.isSupported) {
            return (long) result.result;
        }

        // Insert has no separate path: it converts the Uploader and reuses update, so both methods
        // share insertOrUpdate and return the same long value.
        return update(Convert.toDraft(upload));
    }

    public static long update(Draft d) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{d}, null, changeQuickRedirect, true, 11216, new Class[]{Draft.class}, Long.TYPE);
        if (result.isSupported) {
            return (long) result.result;
        }


        // The helper decides whether to insert or update the draft; its long result is returned to
        // both update and insert.
        return PRUploaderHolder.getInstance().getDbHelper().insertOrUpdate(d);
    }

    public static boolean isPublishing() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 11217, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }


        // Asks the uploader, not the database, so the answer reflects in-memory upload state
        // rather than stored draft records.
        return PRUploaderHolder.getInstance().getUploader().isPublishing();
    }

    public static Observable<List<Draft>> queryPublishingDraft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 11218, new Class[]{}, Observable.class);
        if (result.isSupported) {
            return (Observable<List<Draft>>) result.result;
        }


        // Returns an rx Observable of draft lists from the helper; callers subscribe to it to
        // receive the drafts.
        return PRUploaderHolder.getInstance().getDbHelper().queryPublishingDraft();
    }

    public static int updateRemainCount(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, null, changeQuickRedirect, true, 11219, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }


        // The count goes to the database helper unchanged, and its int result is returned as is.
        return PRUploaderHolder.getInstance().getDbHelper().updateRemainCount(count);
    }
}
