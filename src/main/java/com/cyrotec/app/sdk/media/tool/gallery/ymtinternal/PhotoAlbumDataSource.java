/*
 * Loads the album list for the picker. loadPhotoAlbums registers this object with the activity's
 * LoaderManager, and onCreateLoader builds a PhotoAlbumLoader from the filter and flags set
 * earlier by setMimeType. onLoadFinished keeps the resulting cursor and starts a background thread
 * that executes run, which turns each row into a PhotoAlbum and adds an all-videos album from its
 * own MediaStore query. notifyMediaItem then hands the list to the provider on the UI thread and
 * destroys the loader. The cursor, provider and flags are state shared by the loader callbacks,
 * the worker thread and the UI step.
 */
package com.cyrotec.app.sdk.media.tool.gallery.ymtinternal;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.didiglobal.booster.instrument.ShadowThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.bean.MimeType;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PhotoAlbumDataSource extends DataSource implements
        LoaderManager.LoaderCallbacks<Cursor>, Runnable {

    /**
     * initLoader and destroyLoader both use this id. On the same activity, initLoader reuses a
     * live loader with this id instead of calling onCreateLoader.
     */
    private static final int LOADER_ID = 1;

    /**
     * Robust redirect checked at the top of each method, including the lambda in notifyMediaItem.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so a pending load does not keep a finished activity alive; each callback reads
     * it and stops when it has been cleared.
     */
    private final WeakReference<FragmentActivity> mContext;
    /**
     * Cursor delivered by the loader. It is written on the main thread in onLoadFinished and read
     * by the worker in run. It stays owned by the CursorLoader, which closes it when the loader is
     * destroyed.
     */
    private Cursor cursor;
    private PhotoAlbumsProvider photoAlbumsProvider;
    /**
     * Kept so that onLoadFinished starts a new worker only when no earlier one is still alive.
     */
    private Thread thread;
    private final LoaderManager mLoaderManager;

    // 要过滤的选择
    private Set<MimeType> mimeTypeSet = MimeType.ofAll();

    /**
     * Copies of the flags given to setMimeType. They are passed to the loader for its combined-row
     * label, and run uses them to decide whether to add the all-videos album.
     */
    private boolean hasPic;
    private boolean hasVideo;

    private PhotoAlbumDataSource(FragmentActivity context) {
        mContext = new WeakReference<>(context);
        // The activity acts as owner of the LoaderManager, so loaders created here follow its
        // lifecycle.
        mLoaderManager = LoaderManager.getInstance(mContext.get());
    }

    public static PhotoAlbumDataSource create(FragmentActivity context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11983, new Class[]{FragmentActivity.class}, PhotoAlbumDataSource.class);
        if (proxyResult.isSupported) {
            return (PhotoAlbumDataSource) proxyResult.result;
        }
        return new PhotoAlbumDataSource(context);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id),args}, this, changeQuickRedirect, false, 11984, new Class[]{Integer.TYPE,Bundle.class}, Loader.class);
        if (proxyResult.isSupported) {
            return (Loader) proxyResult.result;
        }
        // Reads mimeTypeSet and both flags, so setMimeType has to run before loadPhotoAlbums for
        // the filter to apply.
        return PhotoAlbumLoader.create(mContext.get(), mimeTypeSet,hasPic,hasVideo);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{loader,data}, this, changeQuickRedirect, false, 11985, new Class[]{Loader.class,Cursor.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Both checks run because of the non-short-circuit |. A null cursor or a collected
        // activity drops the result, and the provider is not called.
        boolean invalid = data == null | mContext.get() == null;
        if (invalid) {
            return;
        }
        if(data.isClosed()){
            return;
        }
        cursor = data;
        // At most one worker runs at a time. If an earlier run is still alive, no second thread
        // starts, and the field now points at the newer cursor.
        if (thread == null || !thread.isAlive()) {
            thread = new ShadowThread(this, "\u200bcom.ymt360.app.sdk.media.tool.gallery.ymtinternal.PhotoAlbumDataSource");
            ShadowThread.setThreadName(thread, "\u200bcom.ymt360.app.sdk.media.tool.gallery.ymtinternal.PhotoAlbumDataSource").start();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    public interface PhotoAlbumsProvider{
        void providerPhotoAlbums(List<PhotoAlbum> albums);
    }
    /**
     * Stores the provider before initLoader so it is in place by the time run finishes and
     * notifyMediaItem reads it.
     */
    public void loadPhotoAlbums(PhotoAlbumsProvider provider) {
        if (PatchProxy.proxy(new Object[]{provider}, this, changeQuickRedirect, false, 11986, new Class[]{PhotoAlbumsProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        this.photoAlbumsProvider = provider;
        mLoaderManager.initLoader(LOADER_ID, null, this);
    }

    public PhotoAlbumDataSource setMimeType(boolean hasPic, boolean hasVideo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasPic ? (byte) 1 : (byte) 0),new Byte(hasVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11987, new Class[]{Boolean.TYPE,Boolean.TYPE}, PhotoAlbumDataSource.class);
        if (proxyResult.isSupported) {
            return (PhotoAlbumDataSource) proxyResult.result;
        }
        this.hasPic = hasPic;
        this.hasVideo = hasVideo;
        // Picks the filter from the flags. When both are false, no branch matches and mimeTypeSet
        // keeps its prior value, which for a new instance is MimeType.ofAll().
        if(hasPic && hasVideo){
            mimeTypeSet = MimeType.ofAll();
        }else if(hasPic){
            mimeTypeSet = MimeType.ofImage();
        }else if(hasVideo){
            mimeTypeSet = MimeType.ofVideo();
        }
        // Returns this so calls chain as create(...).setMimeType(...).loadPhotoAlbums(...).
        return this;
    }

    // 将Cursor指向的数据赋给图片实体Model
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity context = mContext.get();
        // Runs on the worker thread; a collected activity ends the work without notifying the
        // provider.
        if (context == null) return;
        List<PhotoAlbum> photoAlbums = new ArrayList<>();
        PhotoAlbum photoAlbum;
        // The first row is the combined row that PhotoAlbumLoader puts in front, with id "-1".
        // Every later row is one bucket, with its newest item as the cover.
        if (!context.isDestroyed() && cursor.moveToFirst()) {
            do {
                // The loader can close its cursor while this thread reads, for example when the
                // loader is reset, so closure is checked before each row and again in the loop
                // condition.
                if (cursor.isClosed()) {
                    break;
                }
                photoAlbum = new PhotoAlbum();
                photoAlbum.setId(getString(cursor, MediaStore.Images.ImageColumns.BUCKET_ID));
                photoAlbum.setName(getString(cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                PhotoItem photoItem = new PhotoItem();
                // "uri" and "count" are the extra columns PhotoAlbumLoader adds. A missing column
                // yields "" or 0 through the DataSource getters.
                String uri = getString(cursor, "uri");
                photoItem.setPath(uri);
                photoItem.setSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
                // Album covers built here are always marked TYPE_PIC, even when the cover row is a
                // video.
                photoItem.setAlbumType(PhotoItem.TYPE_PIC);
                photoItem.setPicture_w(getLong(cursor, MediaStore.MediaColumns.WIDTH));
                photoItem.setPicture_h(getLong(cursor, MediaStore.MediaColumns.HEIGHT));
                photoAlbum.setPhotoItem(photoItem);
                // The number of media rows in the bucket, or the overall total for the combined
                // row.
                photoAlbum.setCount(getInt(cursor, "count"));
                photoAlbums.add(photoAlbum);
            } while (!context.isDestroyed() && cursor.moveToNext() && !cursor.isClosed());
        }
        // This separate query runs even when videos were not requested, but its album is used only
        // when the condition below holds.
        PhotoAlbum videoAlbum = createAllVideoAlbums(context);
        if(videoAlbum != null){
            boolean hasVideoItems = videoAlbum.getCount()>0;
            //是否展示全部视频相册？
            if(hasPic && hasVideo && hasVideoItems && !photoAlbums.isEmpty()){
                // Index 1 puts the all-videos album right after the combined row, so [combined,
                // Camera, Screenshots] becomes [combined, all videos, Camera, Screenshots]. The
                // non-empty check keeps add(1, ...) from throwing IndexOutOfBoundsException on an
                // empty list.
                photoAlbums.add(1,videoAlbum);
            }
        }
        notifyMediaItem(context, photoAlbums);
    }

    //读取所有视频列表信息，只取一条
    private PhotoAlbum createAllVideoAlbums(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11989, new Class[]{Context.class}, PhotoAlbum.class);
        if (proxyResult.isSupported) {
            return (PhotoAlbum) proxyResult.result;
        }
        // Counts every external video row with size >= 0 through getCount and takes the newest
        // one, by DATE_MODIFIED descending, as the cover. It returns an album with id "-2" and a
        // fixed name, or null when the query gives no cursor, no rows, or throws.
        Uri videoUri;
        String mimeType;
        // This local cursor shadows the field, so the finally block closes only this query's
        // cursor and not the loader's.
        Cursor cursor = null;
        PhotoAlbum photoAlbum;
        String AOSP_ALL_MEDIA_PROJECTION[] = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA};

        //要查询的是视频
        String AOSP_ALL_MEDIA_SELECTION = "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                + " AND "
                + MediaStore.MediaColumns.SIZE + " >= 0";
        //查询本地存储中的视频
        videoUri = MediaStore.Files.getContentUri("external");

        try {
            // The selection's single ? is bound to MEDIA_TYPE_VIDEO.
            cursor = context.getContentResolver().query(videoUri, AOSP_ALL_MEDIA_PROJECTION, AOSP_ALL_MEDIA_SELECTION,
                    new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)}, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    photoAlbum = new PhotoAlbum();
                    photoAlbum.setId("-2");
                    photoAlbum.setName("所有视频");
                    photoAlbum.setCount(count);

                    if (cursor.moveToFirst()) {
                        mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                        int albumType;
                        // The album type follows the first row's mime string and falls back to
                        // TYPE_PIC when MimeType.isVideo rejects it.
                        if (MimeType.isVideo(mimeType)) {
                            albumType = PhotoAlbum.TYPE_VIDEO;
                            photoAlbum.setAlbumType(albumType);
                        } else {
                            albumType = PhotoAlbum.TYPE_PIC;
                            photoAlbum.setAlbumType(albumType);
                        }

                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        // An empty DATA path is not set on the album, but the cover item receives
                        // it anyway, so the item's path can be empty or null.
                        if (!TextUtils.isEmpty(path)) {
                            photoAlbum.setPath(path);
                        }
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setPath(path);
                        photoItem.setAlbumType(albumType);
                        photoAlbum.setPhotoItem(photoItem);
                    }
                    // When moveToFirst fails, the album is returned with only its id, name and
                    // count set.
                    return photoAlbum;
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/gallery/ymtinternal/PhotoAlbumDataSource");
            e.printStackTrace();
        } finally {
            // Runs on every path, including the return above and a caught exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
    private static Uri getContentUri(String mimeType, long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mimeType,new Long(id)}, null, changeQuickRedirect, true, 11990, new Class[]{String.class,Long.TYPE}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        // Ids of 0 or less yield null. Otherwise the id is appended to the images, video or
        // generic external files URI chosen by MimeType; for example, id 42 with a mime that
        // isImage accepts gives the images EXTERNAL_CONTENT_URI with /42 appended.
        if (id <= 0) return null;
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
    private void notifyMediaItem(FragmentActivity context, List<PhotoAlbum> photoAlbums){
        if (PatchProxy.proxy(new Object[]{context, photoAlbums}, this, changeQuickRedirect, false, 11991, new Class[]{FragmentActivity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is built on the worker thread but delivered on the main thread, so the provider
        // can update views.
        context.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{context, photoAlbums}, this, changeQuickRedirect, false, 11992, new Class[]{FragmentActivity.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checked again because the activity can be destroyed between posting this block and
            // running it.
            if (context.isDestroyed()) {
                return;
            }
            if(photoAlbumsProvider!=null){
                photoAlbumsProvider.providerPhotoAlbums(photoAlbums);
            }
            // Destroying the loader after delivery lets it close its cursor once run has finished
            // reading. A later loadPhotoAlbums then creates a fresh loader.
            if(mLoaderManager!=null){
                mLoaderManager.destroyLoader(LOADER_ID);
            }
        });
    }
}
