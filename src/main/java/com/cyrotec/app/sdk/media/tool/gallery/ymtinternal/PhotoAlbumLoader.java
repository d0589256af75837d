/*
 * Builds the album cursor. The CursorLoader query returns every image or video row that matches
 * the mime filter, newest first, and loadInBackground reduces these to one row per bucket plus a
 * combined row placed in front. A first pass counts rows per bucket; a second pass keeps the
 * first, and therefore newest, row of each bucket as its cover. create turns a set of MimeType
 * values into the selection text and its arguments.
 */
package com.cyrotec.app.sdk.media.tool.gallery.ymtinternal;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.bean.MimeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 相册的加载器。<br>
 */

public class PhotoAlbumLoader extends CursorLoader {

    /**
     * Robust redirect consulted by each PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout of the rows returned to PhotoAlbumDataSource, which reads them by name. "uri" and
     * "count" are filled in by loadInBackground, and all values are stored as strings that
     * MatrixCursor converts when they are read as numbers.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            "uri",
            "count",
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT};

    /**
     * Columns read from MediaStore; MIME_TYPE is needed by getUri to pick the content URI.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT};

    //要查询的是图片和视频
    private static final String SELECTION_ALL =  //限定查询文件为图片，视频类型
            "("
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + ")"
                    + " AND "
                    + "_size>0";

    // 是否包含图片和视频
    private final boolean hasPic;
    private final boolean hasVideo;

    private PhotoAlbumLoader(Context context, String selection, String[] selectionArgs, boolean hasPic, boolean hasVideo) {
        // Images and videos come from one query on the external files table, sorted by
        // DATE_MODIFIED descending, so the first row of each bucket is its newest item.
        super(context, MediaStore.Files.getContentUri("external"), PROJECTION, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        this.hasPic = hasPic;
        this.hasVideo = hasVideo;
    }

    /**
     * 按相册统计数量，每个相册取第一条作为一行，并在最前面添加全部相册这一行
     * @return
     */
    @Override
    public Cursor loadInBackground() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11993, new Class[0], Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        // Runs the query; a null result produces only the combined row, with a total of 0 and a
        // null uri.
        Cursor result = super.loadInBackground();
        MatrixCursor matrixCursor = new MatrixCursor(COLUMNS);
        LongSparseArray<Long> bucketCountMap = new LongSparseArray<>();
        if(result != null){
            // First pass: counts rows per BUCKET_ID. For example, rows in buckets 5, 7, 5 give {5:
            // 2, 7: 1}. This pass leaves the cursor past the end, so the second pass starts with
            // moveToFirst.
            while (result.moveToNext()){
                long bucketID = result.getLong(result.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                Long count = bucketCountMap.get(bucketID);
                if(count == null){
                    count = 0L;
                }
                count++;
                bucketCountMap.put(bucketID,count);
            }
        }
        MatrixCursor allMediaItemMatrixCursor = new MatrixCursor(COLUMNS);
        long firstPictureWidth = 0L;
        long firstPictureHeight = 0L;
        int totalCount = 0;
        long firstPictureSize = 0L;
        Uri uri = null;
        // The first row is the newest match overall, so its URI becomes the combined row's cover.
        if (result != null && result.moveToFirst()) {
            uri = getUri(result);
            Set<Long> idSet = new HashSet<>();
            do {
                long bucket_id = result.getLong(result.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                // Skips a bucket already seen. continue inside a do-while still evaluates
                // moveToNext, so the loop advances. In the example, rows 5, 7, 5 yield cover rows
                // for buckets 5 and 7 only.
                if(idSet.contains(bucket_id)){
                    continue;
                }
                long _id = result.getLong(result.getColumnIndex(MediaStore.MediaColumns._ID));
                String bucket_display_name = result.getString(result.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                Uri uri1 = getUri(result);
                Long count = bucketCountMap.get(bucket_id);
                long size = result.getLong(result.getColumnIndex(MediaStore.MediaColumns.SIZE));
                long width = result.getLong(result.getColumnIndex(MediaStore.MediaColumns.WIDTH));
                long height = result.getLong(result.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
                // Copied only while both stored values are 0, so the combined row takes its size
                // from the first cover row that has either dimension non-zero.
                if( firstPictureWidth == 0 && firstPictureHeight ==0){
                    firstPictureWidth = width;
                    firstPictureHeight = height;
                }
                // Likewise, the size comes from the first cover row with a non-zero size.
                if( firstPictureSize == 0){
                    firstPictureSize = size;
                }
                matrixCursor.addRow(
                        new String[]{Long.toString(_id),
                                Long.toString(bucket_id),
                                bucket_display_name,
                                uri1.toString(),
                                String.valueOf(count),
                                String.valueOf(size),
                                String.valueOf(width),
                                String.valueOf(height)
                        });
                idSet.add(bucket_id);
                // Each bucket is added once, so totalCount ends as the number of result rows, 3 in
                // the example.
                totalCount +=count;
            } while (result.moveToNext());
        }
        //添加全部视频或图片相册
        allMediaItemMatrixCursor.addRow(new String[]{
                "-1",
                "-1",
                hasPic&&hasVideo?"图片和视频": hasPic?"图片": hasVideo?"视频":"",
                uri==null?null:uri.toString(),
                String.valueOf(totalCount),
                String.valueOf(firstPictureSize),
                String.valueOf(firstPictureWidth),
                String.valueOf(firstPictureHeight)
        });
        if (result != null) {
            result.close();
        }
        // The combined row comes first, which PhotoAlbumDataSource.run relies on when it inserts
        // the all-videos album at index 1. That row has id and bucket "-1", and its label is
        // picked from hasPic and hasVideo, empty when both are false.
        return new MergeCursor(new Cursor[]{allMediaItemMatrixCursor,matrixCursor});
    }

    /**
     * 获取指定Cursor的Uri
     * @param cursor
     * @return Uri
     */
    private static Uri getUri(Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 11994, new Class[]{Cursor.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        // Chooses the images, video or generic external files URI from the row's mime string and
        // appends the row's _ID.
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        Uri contentUri;
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        return ContentUris.withAppendedId(contentUri, id);
    }

    /**
     * 创建CursorLoader
     * @param context 上下文
     * @param mimeTypes 过滤的类型
     * @return CursorLoader
     */
    public static Loader<Cursor> create(Context context, Set<MimeType> mimeTypes, boolean hasPic, boolean hasVideo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,mimeTypes,new Byte(hasPic ? (byte) 1 : (byte) 0),new Byte(hasVideo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11995, new Class[]{Context.class,Set.class,Boolean.TYPE,Boolean.TYPE}, Loader.class);
        if (proxyResult.isSupported) {
            return (Loader) proxyResult.result;
        }
        ArrayList<String> list = MimeType.getMimeTypeList(mimeTypes);
        int index = 0;
        String selectionSql = "";
        String[] selectionArgs = new String[list.size()];
        Iterator<String> iterator = list.iterator();
        // Each mime string adds a "mime_type =? OR " term in front of the text built so far, and
        // arguments keep the list order. Two types give "mime_type =? OR mime_type =? OR ".
        while (iterator.hasNext()) {
            selectionArgs[index] = iterator.next();
            selectionSql = String.format("%s =? OR %s", MediaStore.Files.FileColumns.MIME_TYPE, selectionSql);
            index++;
        }
        // Cuts the four-character " OR " tail and ANDs the group onto SELECTION_ALL. An empty list
        // leaves an empty "()" group with no arguments.
        selectionSql = SELECTION_ALL + " AND (" + (selectionSql.endsWith(" OR ") ? selectionSql.substring(0, selectionSql.length() - 4) : selectionSql) + ")";
        return new PhotoAlbumLoader(context, selectionSql, selectionArgs,hasPic,hasVideo);
    }

}
