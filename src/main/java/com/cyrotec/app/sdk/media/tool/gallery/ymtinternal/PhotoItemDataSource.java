/*
 * Loads one page of device images and videos for an album from MediaStore and hands them to a
 * callback as PhotoItem objects. The caller sets the mime filter, page and page size, then calls
 * loadPhotoItems, which starts a LoaderManager loader built by PhotoItemLoader. When the cursor
 * arrives, a background thread turns each row into a PhotoItem. The list is then posted to the UI
 * thread, where the provider receives it and the loader is destroyed. The cursor and thread fields
 * are shared between the loader callback, which runs on the main thread, and run, which runs on
 * the worker.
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

/**
 * The class is its own Runnable, so the parsing thread started in onLoadFinished runs this
 * object's run method against the cursor field.
 */
public class PhotoItemDataSource extends DataSource implements LoaderManager.LoaderCallbacks<Cursor>, Runnable {
    /**
     * Each PatchProxy.proxy call below passes this field; when the call reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same id is used by initLoader and destroyLoader, so destroying it after each delivery
     * makes the next loadPhotoItems create a new loader with the current page settings instead of
     * reusing the old one.
     */
    private static final int LOADER_ID = 2;
    /**
     * Held weakly so this source does not keep the activity alive; each use checks get() for null
     * first.
     */
    private final WeakReference<FragmentActivity> mContext;
    private final LoaderManager mLoaderManager;
    /**
     * Defaults to all types; setMimeType with both flags false leaves whatever set is already
     * here.
     */
    private Set<MimeType> mimeTypeSet = MimeType.ofAll();
    private final PhotoAlbum mPhotoAlbum;
    private PhotoItemProvider photoItemProvider;
    /**
     * Page numbers start at 1: the loader's offset is (page - 1) * pageSize, and the provider's
     * flag is true for any page other than 1.
     */
    private int page;
    private int pageSize;

    private PhotoItemDataSource(FragmentActivity activity, PhotoAlbum mPhotoAlbum) {
        this.mContext = new WeakReference<>(activity);
        this.mLoaderManager = LoaderManager.getInstance(this.mContext.get());
        this.mPhotoAlbum = mPhotoAlbum;
    }

    public static PhotoItemDataSource create(FragmentActivity activity, PhotoAlbum mPhotoAlbum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, mPhotoAlbum}, null, changeQuickRedirect, true, 11996, new Class[]{FragmentActivity.class, PhotoAlbum.class}, PhotoItemDataSource.class);
        if (result.isSupported) {
            return (PhotoItemDataSource) result.result;
        }
        return new PhotoItemDataSource(activity, mPhotoAlbum);
    }

    /**
     * Written by onLoadFinished on the main thread and read row by row in run on the worker
     * thread.
     */
    private Cursor cursor;
    private Thread thread;

    /**
     * 加载所有媒体
     */
    public void loadPhotoItems(PhotoItemProvider photoItemProvider) {
        if (PatchProxy.proxy(new Object[]{photoItemProvider}, this, changeQuickRedirect, false, 11997, new Class[]{PhotoItemProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        this.photoItemProvider = photoItemProvider;
        // initLoader calls onCreateLoader only if no loader with this id exists; an existing one
        // is reused with its existing query.
        mLoaderManager.initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 11998, new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        if (result.isSupported) {
            return (Loader<Cursor>) result.result;
        }
        Context context = mContext.get();
        // With the activity gone no query is built and a null loader is returned.
        if (context == null) {
            return null;
        }
        return PhotoItemLoader.create(context, mPhotoAlbum, mimeTypeSet, page, pageSize);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 11999, new Class[]{Loader.class, Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || mContext.get() == null || data.isClosed()) {
            return;
        }
        this.cursor = data;
        // At most one parsing thread is started at a time; while one is still alive, a newly
        // delivered cursor only replaces the field.
        if (thread == null || !thread.isAlive()) {
            thread = new ShadowThread(this, "\u200bcom.ymt360.app.sdk.media.tool.gallery.ymtinternal.PhotoItemDataSource");
            ShadowThread.setThreadName(thread, "\u200bcom.ymt360.app.sdk.media.tool.gallery.ymtinternal.PhotoItemDataSource").start();
        }
    }

    private void notifyMediaItem(FragmentActivity activity, ArrayList<PhotoItem> photoItems) {
        if (PatchProxy.proxy(new Object[]{activity, photoItems}, this, changeQuickRedirect, false, 12000, new Class[]{FragmentActivity.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The provider callback and destroyLoader are posted to the UI thread because run calls
        // this from the worker thread.
        activity.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{activity, photoItems}, this, changeQuickRedirect, false, 12004, new Class[]{FragmentActivity.class, ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            // Results are dropped if the activity was destroyed while parsing.
            if (activity.isDestroyed()) return;
            if (photoItemProvider != null)
                photoItemProvider.providerPhotoItems(photoItems, page != 1);
            // Destroying the loader resets it, which closes its cursor, so this must come after
            // parsing has finished with that cursor.
            if (mLoaderManager != null)
                mLoaderManager.destroyLoader(LOADER_ID);
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Returns null for ids of zero or below. Otherwise the id is appended to the table matching
     * the mime type; for example an image with id 42 gives the images media URI ending in /42, and
     * a type that is neither image nor video uses the generic external files URI.
     */
    private static Uri getContentUri(String mimeType, long photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mimeType, new Long(photoId)}, null, changeQuickRedirect, true, 12001, new Class[]{String.class, Long.TYPE}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        if (photoId <= 0) return null;
        Uri contentUri;
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        return ContentUris.withAppendedId(contentUri, photoId);
    }

    /**
     * Only narrows or widens the filter; with both flags false the previous set is kept.
     */
    public PhotoItemDataSource setMimeType(boolean showImg, boolean showVideo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(showImg ? (byte) 1 : (byte) 0), new Byte(showVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12002, new Class[]{Boolean.TYPE, Boolean.TYPE}, PhotoItemDataSource.class);
        if (result.isSupported) {
            return (PhotoItemDataSource) result.result;
        }
        if (showImg && showVideo) {
            this.mimeTypeSet = MimeType.ofAll();
        } else if (showImg) {
            this.mimeTypeSet = MimeType.ofImage();
        } else if (showVideo) {
            this.mimeTypeSet = MimeType.ofVideo();
        }
        return this;
    }

    public PhotoItemDataSource setPage(int page) {
        this.page = page;
        return this;
    }

    public PhotoItemDataSource setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final FragmentActivity activity = mContext.get();
        if (activity == null) return;
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        // The same guard is checked again after every row, so parsing stops early if the activity
        // is destroyed or the cursor is closed.
        if (!activity.isDestroyed() && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                PhotoItem photoItem = new PhotoItem();
                try {
                    photoItem.setPhotoID(getInt(cursor, MediaStore.MediaColumns._ID));
                    String mimeType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
                    photoItem.setAlbumType(MimeType.isVideo(mimeType) ? PhotoItem.TYPE_VIDEO : PhotoItem.TYPE_PIC);
                    // A failure reading the data column is logged but not fatal; the row then gets
                    // its path from the content URI below.
                    try {
                        photoItem.setPath(getString(cursor, MediaStore.MediaColumns.DATA));
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/sdk/media/tool/gallery/ymtinternal/PhotoItemDataSource");
                    }
                    // Fall back to a content URI when no file path is available
                    if (TextUtils.isEmpty(photoItem.getPath())) {
                        Uri contentUri = getContentUri(mimeType, photoItem.getPhotoID());
                        if (contentUri != null)
                            photoItem.setPath(contentUri.toString());
                    }
                    photoItem.setDate_token(getLong(cursor, MediaStore.Files.FileColumns.DATE_MODIFIED));
                    if (MimeType.isVideo(mimeType)) {
                        // Duration is stored in milliseconds; 65432 ms gives duration 65 seconds
                        // by integer division, and millis keeps 65432.
                        int millis = getInt(cursor, MediaStore.MediaColumns.DURATION);
                        photoItem.setDuration(millis / 1000);
                        photoItem.setMillis(millis);
                    } else {
                        photoItem.setPicture_w(getLong(cursor, MediaStore.MediaColumns.WIDTH));
                        photoItem.setPicture_h(getLong(cursor, MediaStore.MediaColumns.HEIGHT));
                        photoItem.setSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/tool/gallery/ymtinternal/PhotoItemDataSource");
                    continue;
                }
                // Rows without a file path or content URI, for example with an id of zero or
                // below, are left out.
                if (!TextUtils.isEmpty(photoItem.getPath())) {
                    photoItems.add(photoItem);
                }
            } while (!activity.isDestroyed() && !cursor.isClosed() && cursor.moveToNext());
        }
        // Runs even when the cursor was empty or parsing stopped early, so the provider still
        // receives a list, possibly empty.
        notifyMediaItem(activity, photoItems);
    }

    /**
     * hasMore is passed as page != 1 by notifyMediaItem.
     */
    public interface PhotoItemProvider {
        void providerPhotoItems(List<PhotoItem> photoItems, boolean hasMore);
    }
}
