/*
 * Backs the media content authority with an in-memory SQLite table of five files, then checks the
 * gallery's album list and album picking. PhotoAlbumDataSource is asked for pictures and videos,
 * and its callback result is caught in an AtomicReference while the main looper is idled. The
 * expected albums follow from the table: a combined one, a video one, and one per folder that
 * holds a non-empty picture or video. The second test opens the gallery page on a provider with
 * extra name and duration columns. It picks the Camera album from the drawer and waits for the
 * grid to drop from three items to two.
 */
package com.cyrotec.app.sdk.media.tool.gallery.ymtinternal;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The gallery lists the device's albums: all media first, then all videos, then one per folder with its count. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumDataSourceTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend's URL is set as the API base before either test opens a page.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    /** The device's media store (Robolectric has none): its files table in SQLite. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * One database per provider instance; DeviceMediaStoreWithItems alters it after
         * super.onCreate has filled it.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider set up starts from just
            // the five rows below.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, media_type INTEGER,"
                    + " date_modified INTEGER, _data TEXT)");
            // media_type 1 and 3 are MediaStore's image and video values and 0 is none, so of
            // these five rows only a.jpg, b.mp4 and c.png count as media with content.
            add(1, 10, "Camera", "image/jpeg", 2048, 1, 30, "/sdcard/DCIM/a.jpg");
            add(2, 10, "Camera", "video/mp4", 4096, 3, 20, "/sdcard/DCIM/b.mp4");
            add(3, 20, "Screenshots", "image/png", 512, 1, 10, "/sdcard/Pictures/c.png");
            // Zero _size: the expected Screenshots count of 1 relies on this row being left out.
            add(4, 20, "Screenshots", "image/png", 0, 1, 5, "/sdcard/Pictures/empty.png");
            // media_type 0, so the Download folder gets no album.
            add(5, 30, "Download", "application/pdf", 900, 0, 40, "/sdcard/Download/d.pdf");
            return true;
        }

        /**
         * Width and height are fixed at 1080 by 1920 for every row; only the passed fields differ.
         */
        private void add(long id, long bucket, String name, String mime, long size, int type, long date, String data) {
            ContentValues v = new ContentValues();
            v.put("_id", id);
            v.put("bucket_id", bucket);
            v.put("bucket_display_name", name);
            v.put("mime_type", mime);
            v.put("_size", size);
            v.put("width", 1080);
            v.put("height", 1920);
            v.put("media_type", type);
            v.put("date_modified", date);
            v.put("_data", data);
            db.insert("files", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored and projection, selection, args and order go straight to the one
            // table, so every media URI the data source queries reads these rows.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsAlbumsOfTheDevicesPicturesAndVideos() throws Exception {
        // Registering under the authority "media", the MediaStore authority, makes the page's
        // media queries reach this provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        FragmentActivity page = (FragmentActivity) Pages.start();

        AtomicReference<List<PhotoAlbum>> albums = new AtomicReference<>();
        // setMimeType(true, true) asks for both pictures and videos; the albums arrive through the
        // callback, which stores them in the reference.
        PhotoAlbumDataSource.create(page).setMimeType(true, true).loadPhotoAlbums(albums::set);
        // Idles the main looper each round so posted callbacks run, for up to 200 rounds of 20 ms,
        // about 4 s.
        for (int i = 0; i < 200 && albums.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<PhotoAlbum> list = albums.get();
        assertNotNull(list);
        assertEquals(4, list.size());
        // The combined album has id -1 and counts a.jpg, b.mp4 and c.png: 3.
        assertEquals("-1", list.get(0).getId());
        assertEquals("图片和视频", list.get(0).getName());
        assertEquals(3, list.get(0).getCount());
        // The video album has id -2, holds b.mp4 only, and takes that file as its path.
        assertEquals("-2", list.get(1).getId());
        assertEquals(1, list.get(1).getCount());
        assertEquals("/sdcard/DCIM/b.mp4", list.get(1).getPath());
        // Folder albums follow: Camera with a.jpg and b.mp4, then Screenshots with c.png alone.
        assertEquals("Camera", list.get(2).getName());
        assertEquals(2, list.get(2).getCount());
        assertEquals("Screenshots", list.get(3).getName());
        assertEquals(1, list.get(3).getCount());
    }

    /** The same media store with the name and duration columns that a page of an album reads. */
    public static class DeviceMediaStoreWithItems extends DeviceMediaStore {
        @Override
        public boolean onCreate() {
            super.onCreate();
            db.execSQL("ALTER TABLE files ADD COLUMN _display_name TEXT");
            db.execSQL("ALTER TABLE files ADD COLUMN duration INTEGER");
            return true;
        }
    }

    @Test
    public void albumPickedInTheGalleryShowsItsItems() throws Exception {
        Robolectric.setupContentProvider(DeviceMediaStoreWithItems.class, "media");
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/gallery");
        RecyclerView grid = page.findViewById(R.id.rcvView);
        // The grid starts with the combined album's three items.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        // Opens the album drawer and picks "Camera", which holds one picture and one video.
        page.findViewById(R.id.tv_bucket_name).performClick();
        ListView albums = page.findViewById(R.id.aibumGV);
        // Position 2 is Camera, after the combined and video albums.
        albums.performItemClick(null, 2, 2);
        // The grid reloads for the picked album.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }

    /**
     * Idles the main looper before each check, up to 200 rounds of 20 ms, then asserts once more
     * so a timeout fails with the condition still false.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
