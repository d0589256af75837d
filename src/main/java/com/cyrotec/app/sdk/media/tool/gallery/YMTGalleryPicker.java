/*
 * Static entry points for a media picker: album loading and paged item loading are handed to
 * PhotoAlbumDataSource and PhotoItemDataSource, which report back through the provider callbacks
 * passed in, and isBigPicture flags oversized still images. The nested callback class adapts
 * PermissionPluglnUtil.PermissionCallback so that callers only implement onAccept. Each method
 * starts with a Robust PatchProxy check that returns early with the patch's result when a patch
 * for that method is installed; otherwise the body runs.
 */
package com.cyrotec.app.sdk.media.tool.gallery;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.PhotoAlbumDataSource;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.PhotoItemDataSource;

public class YMTGalleryPicker {

    /** Runs onAccept once the asked permissions are granted. */
    public abstract static class YMTGalleryPickerAfterAcceptPermissionCallBack implements PermissionPluglnUtil.PermissionCallback {
        public abstract void onAccept();

        /**
         * Left empty, so this outcome is ignored; only ymtGanted below leads to onAccept.
         */
        @Override
        public void ymt2Menu() {
        }

        @Override
        public void ymtGanted() {
            onAccept();
        }

        /**
         * Cancelling is ignored as well, so onAccept is not called and the caller gets no signal.
         */
        @Override
        public void ymtCancel() {
        }
    }


    public static final int DEFAULT_PAGE = 1;

    public static final int DEFAULT_PAGE_SIZE = 60;

    /**
     * Robust redirect consulted by every PatchProxy.proxy call in this class; while it is unset,
     * the method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadPhotoAlbums(FragmentActivity activity, boolean hasPic, boolean hasVideo, PhotoAlbumDataSource.PhotoAlbumsProvider photoAlbumsProvider){
        if (PatchProxy.proxy(new Object[]{activity,new Byte(hasPic ? (byte) 1 : (byte) 0),new Byte(hasVideo ? (byte) 1 : (byte) 0),photoAlbumsProvider}, null, changeQuickRedirect, true, 11975, new Class[]{FragmentActivity.class,Boolean.TYPE,Boolean.TYPE, PhotoAlbumDataSource.PhotoAlbumsProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // The mime filter must be set before loadPhotoAlbums starts the loader, because the loader
        // is built from that filter.
        PhotoAlbumDataSource.create(activity).setMimeType(hasPic,hasVideo).loadPhotoAlbums(photoAlbumsProvider);
    }
    public static void loadPhotoFirstItems(FragmentActivity activity, PhotoAlbum photoAlbum, boolean hasPic, boolean hasVideo, int column_count,  PhotoItemDataSource.PhotoItemProvider photoItemProvider){
        if (PatchProxy.proxy(new Object[]{activity,photoAlbum,new Byte(hasPic ? (byte) 1 : (byte) 0),new Byte(hasVideo ? (byte) 1 : (byte) 0),new Integer(column_count),photoItemProvider}, null, changeQuickRedirect, true, 11976, new Class[]{FragmentActivity.class,PhotoAlbum.class,Boolean.TYPE,Boolean.TYPE, Integer.TYPE,PhotoItemDataSource.PhotoItemProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests page DEFAULT_PAGE (1). column_count is forwarded unchanged and ends up as the
        // page size in loadPhotoItems.
        loadPhotoItems(activity,photoAlbum,hasPic,hasVideo,DEFAULT_PAGE,column_count,photoItemProvider);
    }
    public static void loadPhotoItems(FragmentActivity activity, PhotoAlbum photoAlbum, boolean hasPic, boolean hasVideo, int page_num, int column_count, PhotoItemDataSource.PhotoItemProvider photoItemProvider){
        if (PatchProxy.proxy(new Object[]{activity,photoAlbum,new Byte(hasPic ? (byte) 1 : (byte) 0),new Byte(hasVideo ? (byte) 1 : (byte) 0),new Integer(page_num),new Integer(column_count),photoItemProvider}, null, changeQuickRedirect, true, 11977, new Class[]{FragmentActivity.class,PhotoAlbum.class,Boolean.TYPE,Boolean.TYPE, Integer.TYPE,Integer.TYPE,PhotoItemDataSource.PhotoItemProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        PhotoItemDataSource.create(activity,photoAlbum).setMimeType(hasPic,hasVideo).setPage(page_num).setPageSize(column_count).loadPhotoItems(photoItemProvider);
    }

    public static boolean isBigPicture(PhotoItem photinfo){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{photinfo}, null, changeQuickRedirect, true, 11978, new Class[]{PhotoItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any item not typed TYPE_PIC, such as a video, returns false here.
        if(photinfo.getAlbumType() != PhotoItem.TYPE_PIC){
            return false;
        }
        // The limits are 10000 pixels per side and 16 * 1024 * 1024 = 16,777,216 bytes. For
        // example, 12000 x 800 at 2 MB returns true because the width is over 10000, while 4000 x
        // 3000 at 5 MB passes all three checks and returns false.
        if(photinfo.getPicture_h() <=10000 && photinfo.getPicture_w() <=10000 && photinfo.getSize()  <= 16 * 1024 * 1024 ){
            return false;
        }

        return  true;
    }
}
