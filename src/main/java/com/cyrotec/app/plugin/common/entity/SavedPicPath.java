/*
 * Keeps the shared state of a picture and video upload flow: local picture paths, a map of upload
 * keys to results, a list of picture and video preview entries, two photo paths, and a static
 * draft. getInstance creates the single instance on first use and fills the static bucket list.
 * getUploadPic and getUploadVideo use that list to cut an http URL down to the part starting at a
 * bucket name. Until getInstance or getBuketType has run, the list is empty and every http URL
 * maps to an empty string. Most methods first ask the Robust PatchProxy, and when a patch handles
 * the call, its result is returned instead.
 */
package com.cyrotec.app.plugin.common.entity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedPicPath {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SavedPicPath savedPicPath;
    public int position = -1;
    public int on_sale = -1;//0表示下架，1表示上架
    /**
     * Local file paths in insertion order; duplicates are kept, and removePicPath drops only the
     * first equal entry.
     */
    private List<String> picPathList = new ArrayList<>();
    /**
     * Upload results by key; putting an existing key replaces its value.
     */
    private Map<String, String> upLoadFileMap = new HashMap<>();
    /**
     * Preview entries for pictures and videos; this list object is never reassigned, so references
     * handed out by getVideo_pic_url_list stay current.
     */
    private List<VideoPicPreviewEntity> video_pic_url_list = new ArrayList<>();


    private SavedPicPath() {
    }

    /**
     * Shared by all callers; every accessor below is synchronized on the class.
     */
    private static volatile Draft draft;//草稿箱

    /**
     * Discards any current draft and returns a new empty one; code still holding the old draft
     * keeps it, but getDraft now returns the new one.
     */
    public synchronized static Draft createDraft() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4938, new Class[0], Draft.class);
        if (proxyResult.isSupported) {
            return (Draft) proxyResult.result;
        }
        if (draft != null) {
            draft = null;
        }
        draft = new Draft();
        return draft;
    }

    public synchronized static Draft getDraft() {
        return draft;
    }

    public synchronized static void clearDraft() {
        draft = null;
    }


    /**
     * Creates the instance on first use and on every call makes sure the bucket list is filled;
     * getBuketType adds names only when the list is empty, so repeat calls add nothing.
     */
    public static SavedPicPath getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4939, new Class[0], SavedPicPath.class);
        if (proxyResult.isSupported) {
            return (SavedPicPath) proxyResult.result;
        }
        if (savedPicPath == null) {
            savedPicPath = new SavedPicPath();
        }
        getBuketType();
        return savedPicPath;
    }

    public void removeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        video_pic_url_list.clear();
    }

    public void removeMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        upLoadFileMap.clear();
    }


    public void clearPicPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        picPathList.clear();
    }

    public void putPicPath(String filepath) {
        if (PatchProxy.proxy(new Object[]{filepath}, this, changeQuickRedirect, false, 4945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        picPathList.add(filepath);
    }

    public void removePicPath(String filepath) {
        if (PatchProxy.proxy(new Object[]{filepath}, this, changeQuickRedirect, false, 4946, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        picPathList.remove(filepath);
    }

    public void putUpLoadFile(String key, String ret) {
        if (PatchProxy.proxy(new Object[]{key, ret}, this, changeQuickRedirect, false, 4947, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        upLoadFileMap.put(key, ret);
    }

    /**
     * Returns the live list, so a caller's changes alter the shared state.
     */
    public List<String> getPicPathList() {
        return picPathList;
    }

    public void deleteUploadFile(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4948, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        upLoadFileMap.remove(key);
    }

    /**
     * Live map, not a copy.
     */
    public Map<String, String> getUpLoadFileMap() {
        return upLoadFileMap;
    }

    private String idCardPhotoPath;
    private String personalPhotoPath;

    //重置图片数据
    public void setSavedPic(SavedPicPath savedPicPath) {
        this.savedPicPath = savedPicPath;
    }

    public void setIdCardPhotoPath(String path) {
        idCardPhotoPath = path;
    }

    public void setPersonalPhotoPath(String path) {
        personalPhotoPath = path;
    }

    public ArrayList<String> getApplySignedSupplierPicList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<String>) proxyResult.result;
        }
        // A new two-element list with the id card path first; unset paths appear as null entries,
        // and changing the list does not touch the fields.
        return new ArrayList<>(Arrays.asList(idCardPhotoPath, personalPhotoPath));
    }

    public List<VideoPicPreviewEntity> getVideo_pic_url_list() {
        return video_pic_url_list;
    }

    public void setVideo_pic_url_list(List<VideoPicPreviewEntity> video_pic_url_list) {
        if (PatchProxy.proxy(new Object[]{video_pic_url_list}, this, changeQuickRedirect, false, 4950, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies into the existing list instead of replacing it; a null argument leaves the
        // current entries in place.
        if (this.video_pic_url_list != null && video_pic_url_list != null) {
            this.video_pic_url_list.clear();
            this.video_pic_url_list.addAll(video_pic_url_list);
        }
    }

    public void setVideo_pic_url(ArrayList<VideoPicPreviewEntity> video_pic_url_list2) {
        if (PatchProxy.proxy(new Object[]{video_pic_url_list2}, this, changeQuickRedirect, false, 4951, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends without clearing, and only entries whose preview file exists on disk, so calling
        // this twice with the same list adds the surviving entries twice.
        for (VideoPicPreviewEntity picPreviewEntity : video_pic_url_list2) {
            File file = new File(picPreviewEntity.getPre_url());
            if (file.exists()) {
                this.video_pic_url_list.add(picPreviewEntity);
            }
        }
    }

    public void addVideo_pic_url(VideoPicPreviewEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4952, new Class[]{VideoPicPreviewEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        video_pic_url_list.add(entity);
    }

    public void delVideo_pic_url(VideoPicPreviewEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4953, new Class[]{VideoPicPreviewEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        video_pic_url_list.remove(entity);
    }

    public void setLocalVideoPreview(String imgStr, String videoStr) {
        if (PatchProxy.proxy(new Object[]{imgStr, videoStr}, this, changeQuickRedirect, false, 4954, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a local video entry from a preview image path and a video path and appends it at
        // the end.
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        entity.setFile_type(VideoPicPreviewEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);//本地
        entity.setPre_url(imgStr);
        entity.setV_url(videoStr);
        this.video_pic_url_list.add(entity);
    }

    public void delItemByPrePic(String prePicturePath) {
        if (PatchProxy.proxy(new Object[]{prePicturePath}, this, changeQuickRedirect, false, 4955, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input does nothing; otherwise only the first entry whose preview or video
        // path equals the argument is removed, and later matches stay.
        if (!TextUtils.isEmpty(prePicturePath)) {
            VideoPicPreviewEntity entity = null;
            for (VideoPicPreviewEntity dataEntity : video_pic_url_list) {
                if (dataEntity.getPre_url().equals(prePicturePath) || dataEntity.getV_url().equals(prePicturePath)) {
                    entity = dataEntity;
                    break;
                }
            }
            video_pic_url_list.remove(entity);
        }
    }

    private static List<String> bucketType = new ArrayList<>();

    public static void getBuketType() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bucketType == null) {
            bucketType = new ArrayList<>();
        }

        if (bucketType.size() == 0) {
            bucketType.add("idcard");
            bucketType.add("avatar");
            bucketType.add("news");
            bucketType.add("bigdata");
            bucketType.add("misc");
            bucketType.add("shop");
            bucketType.add("yyw");
            bucketType.add("im");
            bucketType.add("ye");
            bucketType.add("help");
            bucketType.add("crm");
            bucketType.add("truck");
            bucketType.add("sells");
            bucketType.add("product");
            bucketType.add("app");
            bucketType.add("bbs");
            bucketType.add("ka");
            bucketType.add("signed");
        }
    }

    public static String getUploadPic(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4940, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (!path.startsWith("http://")) {
            return path;
        }
        for (String aBucketType : bucketType) {
            if (path.contains(aBucketType + "/")) {
                return path.substring(path.lastIndexOf((aBucketType + "/")));
            }
        }
        return "";
    }


    /**
     * Same reduction as getUploadPic, except that http URLs on the media hosts tested below are
     * returned whole, as is every non-http path.
     */
    public static String getUploadVideo(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4941, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        } else if (path.startsWith("http://") && !path.startsWith("https://vod.console.aliyun.com") &&
                !path.startsWith("http://media-one.example") && !path.contains("http://YOUR_APP_ID.vod2.myqcloud.com") && !path.contains("http://media-two.example")) {
            for (String aBucketType : bucketType) {
                if (path.contains(aBucketType + "/")) {
                    return path.substring(path.lastIndexOf((aBucketType + "/")));
                }

            }
            return "";
        } else {
            return path;
        }
    }

    /**
     * Decodes a frame synchronously on the calling thread and writes it as a full-quality JPEG
     * beside the video, replacing any file already at that path. Returns the JPEG path, or an
     * empty string when no frame can be read or the file cannot be opened.
     */
    public static String createVideoThumbnail(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4957, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Bitmap bitmap = null;

        bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);

        if (bitmap != null) {
            String thumbnailPath = getVideoThumbnailPath(url);
            FileOutputStream fos = null;
            File file = new File(thumbnailPath);
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/entity/SavedPicPath");
                e.printStackTrace();
                return "";
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/plugin/common/entity/SavedPicPath");
                        e.printStackTrace();
                    }
                }
            }
            return thumbnailPath;
        }
        return "";
    }

    private static String getVideoThumbnailPath(String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 4958, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null path yields an empty string rather than an exception.
        if (videoPath == null) {
            return "";
        }
        // Every ".mp4" in the path becomes ".jpg", e.g. "/sdcard/v/a.mp4" gives "/sdcard/v/a.jpg".
        // A path without ".mp4" gets ".jpg" appended, so it never equals the video path.
        String videoThumbnailPath = videoPath.replace(".mp4", ".jpg");
        if (videoThumbnailPath.equals(videoPath)) {
            videoThumbnailPath = videoPath + ".jpg";
        }
        return videoThumbnailPath;
    }

}
