/*
 * Builds the CursorLoader query that returns one page of images and videos from MediaStore's
 * external files table. create chooses the mime types from the album kind and the requested set,
 * decides whether to restrict to one bucket, and fills the positional arguments in the same order
 * as the ? marks. The constructor adds a sort string that orders rows newest-modified first and
 * carries the page's limit and offset.
 */
package com.cyrotec.app.sdk.media.tool.gallery.ymtinternal;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.bean.MimeType;

import java.util.ArrayList;
import java.util.Set;

public class PhotoItemLoader extends CursorLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Columns that PhotoItemDataSource reads by name; the display name is fetched as well.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DATE_MODIFIED
    };

    /**
     * Puts paging into the sort string. For example, page 3 with pageSize 20 gives "date_modified
     * DESC limit 20 offset 40".
     */
    private static String getOrderBy(int page, int pageSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pageSize)}, null, changeQuickRedirect, true, 12005, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MediaStore.MediaColumns.DATE_MODIFIED + " DESC limit " + pageSize + " offset " + (page - 1) * pageSize;
    }

    public PhotoItemLoader(Context context, String selection, String[] selectionArgs, int page, int pageSize) {
        // The query always targets the external files table; only the selection and its arguments
        // vary per album.
        super(context, MediaStore.Files.getContentUri("external"), PROJECTION, selection, selectionArgs, getOrderBy(page, pageSize));
    }


    /**
     * An all-media album uses the requested mime set, an all-video album always uses the video
     * types, and any other album also filters by bucket id. In that last case the bucket id fills
     * argument 0, so the index starts at 1 for the mime types.
     */
    public static Loader<Cursor> create(Context context, PhotoAlbum album, Set<MimeType> mimeTypeSet, int page, int pageSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, album, mimeTypeSet, new Integer(page), new Integer(pageSize)}, null, changeQuickRedirect, true, 12006, new Class[]{Context.class, PhotoAlbum.class, Set.class, Integer.TYPE, Integer.TYPE}, Loader.class);
        if (result.isSupported) {
            return (Loader<Cursor>) result.result;
        }
        ArrayList<String> list;
        String[] selectionArgs;
        String selectionBucketId = "";
        int index = 0;
        if (album.isAllMedia()) {
            list = MimeType.getMimeTypeList(mimeTypeSet);
            selectionArgs = new String[list.size()];
        } else if (album.isAllVideo()) {
            list = MimeType.getMimeTypeList(MimeType.ofVideo());
            selectionArgs = new String[list.size()];
        } else {
            list = MimeType.getMimeTypeList(mimeTypeSet);
            selectionArgs = new String[list.size() + 1];
            selectionArgs[0] = album.getId();
            selectionBucketId = " bucket_id=? AND ";
            index = 1;
        }
        String mimeTypeSelection = "";
        for (String mimeType : list) {
            selectionArgs[index] = mimeType;
            // Each pass puts another "mime_type =? OR " in front of the string, so two types give
            // "mime_type =? OR mime_type =? OR ". All placeholders are the same, so the arguments
            // still line up.
            mimeTypeSelection = String.format("%s =? OR %s", MediaStore.MediaColumns.MIME_TYPE,
                    mimeTypeSelection);
            index++;
        }

        // Removes the trailing " OR " left by the last pass.
        if (mimeTypeSelection.endsWith(" OR ")) {
            mimeTypeSelection = mimeTypeSelection.substring(0, mimeTypeSelection.length() - 4);
        }
        // For a bucket album with two types this gives " bucket_id=? AND (media_type=1 OR
        // media_type=3) AND _size>0 AND (mime_type =? OR mime_type =?)". Zero-size files are
        // excluded.
        String selection = selectionBucketId
                + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
                + " AND " + MediaStore.MediaColumns.SIZE + ">0 AND " + "(" + mimeTypeSelection + ")";


        return new PhotoItemLoader(context, selection, selectionArgs, page, pageSize);
    }

}
