/*
 * Keeps media-editing state between screens. Static fields hold the large and small video cover
 * bitmap lists, the chosen cover bitmap, a save flag and an ordered photo list. The static getters
 * and setters share this state directly, and the setters store the caller's list objects
 * themselves. Only getEditBitmapEntity and setEditBitmapEntity need an instance, obtained from
 * getInstance, because the cover's edit settings are kept as JSON in MMKV.
 */
package com.cyrotec.app.plugin.common.util;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.entity.EditBitmapEntity;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

/**
 * @description: 暂存数据
 */
public class MediaCoverUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 封面图list(大图list)
     */
    private static List<Bitmap> videoCoverList;

    /**
     * 封面图list(小图list)
     */
    private static List<Bitmap> videoCoverSmallList;

    /**
     * 当前选中的小图封面图片bitmap
     */
    private static Bitmap coverBitmap;

    /**
     * 是否直接保存标记
     */
    private static boolean saveStatus;

    /**
     * 暂存图片排序数据
     */
    private static List<PhotoItem> cacheOrderPics;

    public MediaCoverUtil() {
        // Each instance takes the default MMKV store; getInstance makes sure only one instance is
        // created.
        mmkv = MMKV.defaultMMKV();
    }

    private MMKV mmkv;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile MediaCoverUtil instance;


    public static MediaCoverUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7559, new Class[0], MediaCoverUtil.class);
        if (result.isSupported) {
            return (MediaCoverUtil) result.result;
        }
        // The outer null check avoids locking once the instance exists. The inner check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {

            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new MediaCoverUtil();
                }
            }
        }
        return instance;
    }


    public static List<Bitmap> getVideoCoverList() {
        return videoCoverList;
    }

    public static void setCoverList(List<Bitmap> coverList) {
        videoCoverList = coverList;
    }

    public static void clearCoverList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoCoverList == null) {
            return;
        }
        // clear() empties the list object itself, so a caller still holding the reference passed
        // to setCoverList also sees it empty; the field is then reset to null.
        videoCoverList.clear();
        videoCoverList = null;
    }

    public static Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public static void setCoverBitmap(Bitmap coverBitmap) {
        MediaCoverUtil.coverBitmap = coverBitmap;
    }

    public static List<Bitmap> getVideoCoverSmallList() {
        return videoCoverSmallList;
    }

    public static void setCoverSmallList(List<Bitmap> coverSmallList) {
        MediaCoverUtil.videoCoverSmallList = coverSmallList;
    }

    /**
     * Unlike clearCoverList, this also clears the small list and resets saveStatus to false;
     * coverBitmap and the cached photo order are left as they are.
     */
    public static void clearAllCoverList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoCoverList != null) {
            videoCoverList.clear();
            videoCoverList = null;
        }
        if (videoCoverSmallList != null) {
            videoCoverSmallList.clear();
            videoCoverSmallList = null;
        }
        saveStatus = false;
    }

    public static boolean getSaveStatus() {
        return saveStatus;
    }

    public static void setSaveStatus(boolean saveStatus) {
        MediaCoverUtil.saveStatus = saveStatus;
    }

    public static List<PhotoItem> getCacheOrderPic() {
        return cacheOrderPics;
    }

    public static void clearCacheOrderItems() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty list is kept rather than set to null, so getCacheOrderPic returns null only
        // after a non-empty list was cleared or when none was set.
        if (cacheOrderPics != null && cacheOrderPics.size() > 0) {
            cacheOrderPics.clear();
            cacheOrderPics = null;
        }
    }

    public static void setCacheOrderPic(List<PhotoItem> orderPic) {
        cacheOrderPics = orderPic;
    }


    public EditBitmapEntity getEditBitmapEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7563, new Class[0], EditBitmapEntity.class);
        if (result.isSupported) {
            return (EditBitmapEntity) result.result;
        }
        // Reads the JSON that setEditBitmapEntity saved under "cover_add_text" and parses it back
        // into an EditBitmapEntity.
        return JsonHelper.fromJson(mmkv.getString("cover_add_text", ""), EditBitmapEntity.class);
    }


    public void setEditBitmapEntity(EditBitmapEntity editBitmapEntity) {
        if (PatchProxy.proxy(new Object[]{editBitmapEntity}, this, changeQuickRedirect, false, 7564, new Class[]{EditBitmapEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each save overwrites the previous entity under the same key, so only the latest one is
        // kept.
        mmkv.putString("cover_add_text", JsonHelper.toJson(editBitmapEntity));
    }
}
