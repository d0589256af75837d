/*
 * Maps video draft records between a WCDB cursor or ContentValues and Draft objects, and holds the
 * SQL that creates the draft_record table. read turns one cursor row into a Draft, insert builds
 * the full row for a new draft, and the update builders return small ContentValues sets for
 * changing only some columns. Most update builders also write the step column, so each stored
 * change carries the step it moves the draft to. Every method first asks PatchProxy whether a
 * replacement result exists, and returns that instead of running its own body when one does.
 */
package com.cyrotec.app.sdk.media.improve.database.ymtinternal;

import android.content.ContentValues;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Check;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

public class RecordTable {

    /**
     * Each method hands this to PatchProxy.proxy along with its own numeric id; a result whose
     * isSupported is set replaces the method's normal work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final int DB_VERSION = 3;
    /**
     * The same table name is written out as a literal inside CREATE, so renaming it means changing
     * both places.
     */
    static final String TABLE_NAME = "draft_record";
    static final String COLUMN_ID = "id";
    static final String COLUMN_VIDEO_PATH = "video_path";
    static final String COLUMN_THUMB_PATH = "thumb_path";
    static final String COLUMN_BUSINESS = "business";
    static final String COLUMN_BGM_PATH = "bgm_path";
    static final String COLUMN_STEP = "step";
    static final String COLUMN_REMAIN_COUNT = "remain_count";
    static final String COLUMN_ROTATION = "rotation";
    static final String COLUMN_CLIP_START_TIME = "clip_start_time";
    static final String COLUMN_CLIP_END_TIME = "clip_end_time";
    static final String COLUMN_VIDEO_WIDTH = "video_width";
    static final String COLUMN_VIDEO_HEIGHT = "video_height";
    static final String COLUMN_TAG_TYPE = "tagType";
    static final String COLUMN_LOCATION = "location";
    static final String COLUMN_DESC = "desc";
    static final String COLUMN_CUSTOMER_ID = "customer_id";
    static final String COLUMN_SEND_TARGET_URL = "send_target_url";
    static final String COLUMN_TARGET_URL = "target_url";
    static final String COLUMN_SUCCESS_URL = "target_success_url";
    static final String COLUMN_TARGET_ACTION = "target_action";
    static final String COLUMN_DURATION = "duration";
    static final String COLUMN_IS_SHARED = "isShared";
    static final String COLUMN_TAGS = "tags";
    static final String COLUMN_LAT = "lat";
    static final String COLUMN_LNG = "lng";
    static final String COLUMN_VIDEO_FROM = "video_from";
    static final String COLUMN_BUCTET = "bucket";
    static final String COLUMN_PUBLISHING = "publishing";

    RecordTable() {
    }

    /**
     * Reads the cursor's current row only, without moving it. Each column is looked up with
     * getColumnIndexOrThrow, so the query must select every column named here (for example SELECT
     * *), or an IllegalArgumentException is thrown. Returns null for rows that Check.isDraftEnable
     * rejects, so callers must skip null results.
     */
    static Draft read(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 11245, new Class[]{Cursor.class}, Draft.class);
        if (result.isSupported) {
            return (Draft) result.result;
        }
        // Only these two columns are read before the check, so a row that is rejected costs no
        // further column lookups and no Draft object.
        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VIDEO_PATH));
        int step = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STEP));
        if (!Check.isDraftEnable(videoPath, step)) {
            return null;
        }
        Draft draft = new Draft();
        draft.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        draft.setVideoPath(videoPath);
        draft.setThumbPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_THUMB_PATH)));
        draft.setBusiness(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUSINESS)));
        draft.setBgmPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BGM_PATH)));
        draft.setCid(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_CUSTOMER_ID)));
        draft.setDesc(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESC)));
        draft.setStep(step);
        draft.setClipStartTime(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_CLIP_START_TIME)));
        draft.setRotation(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ROTATION)));
        draft.setClipEndTime(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_CLIP_END_TIME)));
        draft.setVideoWidth(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_VIDEO_WIDTH)));
        draft.setVideoHeight(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_VIDEO_HEIGHT)));
        draft.setTags(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TAGS)));
        // Stored as an integer and only exactly 1 counts as true: 1 gives true, while 0 or 2 give
        // false. Publishing below follows the same rule.
        draft.setShared(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_SHARED)) == 1);
        draft.setTagType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TAG_TYPE)));
        draft.setLocation(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOCATION)));
        draft.setLat(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LAT)));
        draft.setLng(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LNG)));
        draft.setTargetUrl(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TARGET_URL)));
        draft.setTargetAction(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TARGET_ACTION)));
        draft.setTargetSuccessUrl(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUCCESS_URL)));
        draft.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DURATION)));
        draft.setSendTargetUrl(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SEND_TARGET_URL)));
        draft.setPublishing(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PUBLISHING)) == 1);
        draft.setRemindCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_REMAIN_COUNT)));
        draft.setVideo_from(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VIDEO_FROM)));
        draft.setBucket(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCTET)));
        return draft;
    }

    /**
     * Builds a complete row for a new draft. The id column is left out, so SQLite assigns the next
     * AUTOINCREMENT value. CREATE marks video_path, business, desc, target_url, send_target_url
     * and target_action NOT NULL, so any of those getters returning null makes the insert fail.
     */
    static ContentValues insert(Draft draft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{draft}, null, changeQuickRedirect, true, 11246, new Class[]{Draft.class}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        YMTMediaLogger.getInstance().d("UploaderTask", draft.toString());
        ContentValues values = new ContentValues();
        values.put(COLUMN_VIDEO_PATH, draft.getVideoPath());
        values.put(COLUMN_THUMB_PATH, draft.getThumbPath());
        values.put(COLUMN_BUSINESS, draft.getBusiness());
        values.put(COLUMN_BGM_PATH, draft.getBgmPath());
        // customer_id always comes from the current user provider, never from the draft, so a
        // draft's own cid is ignored on insert. A guest's empty id is stored as 0.
        String customerId = BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId();
        // A non-empty id that is not a valid long, such as "abc", makes Long.valueOf throw a
        // NumberFormatException, and no values are returned.
        values.put(COLUMN_CUSTOMER_ID, TextUtils.isEmpty(customerId) ? 0L : Long.valueOf(customerId));
        values.put(COLUMN_DESC, draft.getDesc());
        values.put(COLUMN_STEP, draft.getStep());
        values.put(COLUMN_CLIP_START_TIME, draft.getClipStartTime());
        values.put(COLUMN_CLIP_END_TIME, draft.getClipEndTime());
        values.put(COLUMN_VIDEO_WIDTH, draft.getVideoWidth());
        values.put(COLUMN_VIDEO_HEIGHT, draft.getVideoHeight());
        values.put(COLUMN_TAGS, draft.getTags());
        // Booleans are written as 1 or 0 to match the == 1 test in read.
        values.put(COLUMN_IS_SHARED, draft.isShared() ? 1 : 0);
        values.put(COLUMN_LOCATION, draft.getLocation());
        values.put(COLUMN_TAG_TYPE, draft.getTagType());
        values.put(COLUMN_LAT, draft.getLat());
        values.put(COLUMN_LNG, draft.getLng());
        values.put(COLUMN_TARGET_ACTION, draft.getTargetAction());
        values.put(COLUMN_TARGET_URL, draft.getTargetUrl());
        values.put(COLUMN_SUCCESS_URL, draft.getTargetSuccessUrl());
        values.put(COLUMN_ROTATION, draft.getRotation());
        values.put(COLUMN_DURATION, draft.getDuration());
        values.put(COLUMN_SEND_TARGET_URL, draft.getSendTargetUrl());
        values.put(COLUMN_PUBLISHING, draft.isPublishing() ? 1 : 0);
        values.put(COLUMN_REMAIN_COUNT, draft.getRemindCount());
        values.put(COLUMN_VIDEO_FROM, draft.getVideo_from());
        values.put(COLUMN_BUCTET, draft.getBucket());
        return values;
    }

    /**
     * Stores the new thumbnail path and video size and moves step to VIDEO_UPLOADER's value. The
     * row being changed is chosen by the caller's where clause, not here.
     */
    static ContentValues updateThumb(String thumbPath, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thumbPath, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 11247, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_THUMB_PATH, thumbPath);
        values.put(COLUMN_VIDEO_WIDTH, width);
        values.put(COLUMN_VIDEO_HEIGHT, height);
        values.put(COLUMN_STEP, Step.VIDEO_UPLOADER.getStep());
        return values;
    }

    /**
     * Replaces only the video path and sets step to VIDEO_THUMB's value. All other columns keep
     * their stored values.
     */
    static ContentValues updateVideo(String videoPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 11248, new Class[]{String.class}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_VIDEO_PATH, videoPath);
        values.put(COLUMN_STEP, Step.VIDEO_THUMB.getStep());
        return values;
    }

    /**
     * Writes both paths at once and sets step to BUSINESS_UPLOADER's value.
     */
    static ContentValues update(String videoPath, String thumbPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPath, thumbPath}, null, changeQuickRedirect, true, 11249, new Class[]{String.class, String.class}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_VIDEO_PATH, videoPath);
        values.put(COLUMN_THUMB_PATH, thumbPath);
        values.put(COLUMN_STEP, Step.BUSINESS_UPLOADER.getStep());
        return values;
    }

    static ContentValues update(boolean isPublishing) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0, while the Class array
        // still declares Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isPublishing ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11250, new Class[]{Boolean.TYPE}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_PUBLISHING, isPublishing);
        return values;
    }

    /**
     * Sets remain_count to the fixed value 1 rather than adding to the stored count, so calling it
     * again still leaves 1.
     */
    static ContentValues updateCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11251, new Class[0], ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_REMAIN_COUNT, 1);
        return values;
    }

    /**
     * IF NOT EXISTS makes running this on an existing table a no-op, so it does not add columns to
     * a table that was created earlier. Columns with DEFAULT(0) read back as 0 when an insert
     * leaves them out, while the other nullable columns stay NULL.
     */
    static final String CREATE = "CREATE TABLE IF NOT EXISTS draft_record (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT(0)," +
            "video_path TEXT NOT NULL," +
            "thumb_path TEXT," +
            "business TEXT NOT NULL," +
            "video_width INTEGER," +
            "video_height INTEGER," +
            "tags TEXT," +
            "location TEXT," +
            "tagType TEXT," +
            "isShared INTEGER," +
            "duration INTEGER," +
            "bgm_path TEXT," +
            "customer_id INTEGER," +
            "lat DOUBLE," +
            "lng DOUBLE," +
            "desc TEXT NOT NULL," +
            "target_url TEXT NOT NULL," +
            "send_target_url TEXT NOT NULL," +
            "target_success_url TEXT," +
            "video_from TEXT," +
            "bucket TEXT," +
            "target_action TEXT NOT NULL," +
            "step INTEGER DEFAULT(0)," +
            "rotation INTEGER DEFAULT(0)," +
            "remain_count INTEGER DEFAULT(0)," +
            "clip_start_time INTEGER DEFAULT(0)," +
            "publishing INTEGER DEFAULT(0)," +
            "clip_end_time INTEGER DEFAULT(0) " +
            " )";
}
