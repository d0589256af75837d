/*
 * Launches the camera or an image picker and turns the activity result into compressed image files
 * or into lists of preview and upload entities, all through one shared instance. Before a launch,
 * a permission request runs and a ForegroundService is started. For the camera, a fresh output
 * path under DCIM/Camera or the app cache is generated and saved both in a field and in
 * AppPreferences. Every result handler first stops that service and then switches on the request
 * code. Camera results are read from the saved path, a returned thumbnail bitmap or a returned
 * URI; gallery results come from a URI or a serialized "pictures" list of PhotoItem. Pictures are
 * compressed through PluginBitmapUtil, and the list branches fall back to the original path, while
 * videos are passed on by their path.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.util.PluginBitmapUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.push.service.ForegroundService;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 拍照/选择相册 逻辑合并成 工具类
 */
public class TakePhotoManager {
    /**
     * Request codes passed to startActivityForResult and matched again in the handlers' switches.
     * They sit beside PluginWorkHelper's media codes as case labels, so all of them must stay
     * distinct for those switches to compile.
     */
    public static final int REQUEST_TAKE_PHOTO = 1111;
    public static final int REQUEST_GALLERY = 2222;
    /**
     * Directory for camera output, chosen by initPhotoDir the first time a path is needed and then
     * kept for the life of the instance.
     */
    private String photoDir;
    /**
     * Path of the latest camera output file. When this is null, for example on an instance that
     * never generated a path, the handlers read the copy saved in AppPreferences instead.
     */
    private String photoFilePath;

    private static TakePhotoManager instance;

    private TakePhotoManager() {
    }

    /**
     * Creates the instance on the first call. The camera path fields live on this object, so
     * launching and result handling should both go through it.
     */
    public static TakePhotoManager getInstance() {
        if (instance == null) {
            instance = new TakePhotoManager();
        }
        return instance;
    }


    /**
     * Each call makes a new file name and overwrites both photoFilePath and the stored preference,
     * so the persisted path is always the most recently generated one.
     */
    public String getPhotoFilePath(Context context) {
        if (TextUtils.isEmpty(photoDir)) {
            initPhotoDir(context);
        }
        photoFilePath = photoDir + "/" + getPhotoName();
        // Saving the path lets a handler recover it later when photoFilePath is null.
        AppPreferences.getInstance().saveTakePhotoPath(photoFilePath);
        return photoFilePath;
    }

    /**
     * Returns the target file for the camera. A new file is not created here; only an existing
     * file at that path is replaced by an empty one.
     */
    public File getPhotoFile(Context context) {
        File file = new File(getPhotoFilePath(context));
        if (file.exists()) {

            // Deleting and then recreating leaves a zero-length file at the path. A failure to
            // create it is only logged, and the File is returned anyway.
            file.delete();
            try {
                file.createNewFile();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/TakePhotoManager");
                e.printStackTrace();
            }
        }
        return file;
    }

    public String getPhotoName() {
        String name_str = "";
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Seventeen digits from the pattern are followed by a random 0 to 99 with no padding. A name
        // is 18 or 19 digits plus ".jpg"; with random 7 the digit before ".jpg" is 7, with 42 the
        // last two are 42.
        name_str = df.format(date) + new Random().nextInt(100) + ".jpg";
        return name_str;
    }

    /**
     * 初始化拍照目录，SD卡不可用时使用缓存目录
     */
    private void initPhotoDir(Context context) {
        // hidePicDir becomes the directory that BitmapUtil uses for compressed pictures.
        File hidePicDir;
        String SDState = Environment.getExternalStorageState();
        // Any storage state other than MEDIA_MOUNTED, including read-only, sends photos to the app
        // cache directory.
        if (!Environment.MEDIA_MOUNTED.equals(SDState)) {

            // The cache path ends with a separator, and compressed pictures go into a
            // "CompressPics" subfolder of it.
            photoDir = context.getCacheDir().getAbsolutePath() + File.separator + "pics" + File.separator;
            hidePicDir = new File(photoDir, "CompressPics");
        } else {
            photoDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
            hidePicDir = new File(ImageConstants.compressedPicturesDirectory);
        }
        // This is a static field on BitmapUtil, so each run of initPhotoDir changes it for every
        // user of that class.
        BitmapUtil.compressPicDir = hidePicDir;
        File f = new File(photoDir);
        // Only photoDir is created here, not hidePicDir; mkdirs also creates any missing parent
        // directories.
        if (!f.exists()) {
            f.mkdirs();
        }

    }


    /**
     * 统一处理返回值 压缩图片,选择单张图片
     */
    public File handlerTakePhoto(int requestCode, Intent data, Context context) {
        LogUtil.info("图片返回成功");
        // Stopping the service balances the start in takePhoto or phoneAlbum. It runs for every
        // request code, whether or not the code is matched below.
        context.stopService(new Intent(context, ForegroundService.class));
        File tempFile = null;
        switch (requestCode) {

            // Four sources are tried in order. A null intent means the camera wrote to the saved
            // path; extras mean a thumbnail bitmap; a URI with a path gets compressed; otherwise
            // the saved path is used again.
            case REQUEST_TAKE_PHOTO://拍照
                if (data == null) {
                    // The last path saved by getPhotoFilePath is read back when this instance
                    // holds none.
                    if (photoFilePath == null) {
                        photoFilePath = AppPreferences.getInstance().getTakePhotoPath();
                    }
                    // Only a compressed file that exists on disk is returned; this branch never
                    // returns the uncompressed capture.
                    tempFile = PluginBitmapUtil.compress(photoFilePath);
                    if (tempFile != null && tempFile.exists()) {
                        return tempFile;
                    } else {
                        return null;
                    }

                }

                Bundle extras = data.getExtras();
                if (extras != null) {
                    //这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
                    //获取到bitmap进行判断是否存储
                    Bitmap bm = (Bitmap) extras.get("data");
                    // getPhotoFilePath makes a brand-new path here, replacing the one given to the
                    // camera in both photoFilePath and the preference. This file is returned
                    // without compression, and a zero-length or missing result gives null.
                    File file = BitmapUtil.bitmapToFile(bm, getPhotoFilePath(context));
                    if (file == null || file.length() <= 0) {
                        return null;
                    }
                    tempFile = file;
                } else {
                    // The encoded form of the path is passed on as is, so for a URI path holding
                    // an escape such as %20, compress receives the escaped text.
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
                        String picPath = data.getData().getEncodedPath();
                        tempFile = PluginBitmapUtil.compress(picPath);
                        if (tempFile == null || !tempFile.exists())
                            return null;
                    } else {
                        if (photoFilePath == null) {
                            photoFilePath = AppPreferences.getInstance().getTakePhotoPath();
                        }

                        tempFile = PluginBitmapUtil.compress(photoFilePath);
                        if (tempFile == null || !tempFile.exists())
                            return null;
                    }

                }
                // After the break, tempFile is returned; every sub-branch above has either set it
                // to a file or already returned null.
                break;

            case REQUEST_GALLERY://相册
                // Each missing piece (intent, URI or scheme) ends the call with null.
                if (data == null) return null;

                Uri uri = data.getData();
                if (uri == null) return null;

                String scheme = uri.getScheme();
                if (scheme == null) return null;

                // "file" is matched ignoring case, "content" exactly; any other scheme leaves
                // tempFile null, and so null is returned.
                if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
                    String picPath = uri.getPath();
                    // With keep_original true, the original is returned without any check, even if
                    // no file exists at that path. Otherwise compression runs, and an empty or
                    // missing result gives null, since a missing file has length 0.
                    if (data.getBooleanExtra("keep_original", false))
                        tempFile = new File(picPath);
                    else {
                        // compress_level is used only when the extra is present. getIntExtra falls
                        // back to 5 only if the extra is there with a non-int type; when it is
                        // absent, plain compress is used.
                        if (data.hasExtra("compress_level"))
                            tempFile = PluginBitmapUtil.compressFile(picPath, data.getIntExtra("compress_level", 5));
                        else
                            tempFile = PluginBitmapUtil.compress(picPath);
                        if (tempFile == null || tempFile.length() <= 0)
                            return null;
                    }

                } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    // The content URI is resolved to a file path. When that fails, picPath is
                    // null, tempFile stays null and null is returned.
                    String picPath = FileUtil.getImagePathFromUri(uri, context);
                    if (picPath != null) {
                        if (data.getBooleanExtra("keep_original", false))
                            tempFile = new File(picPath);
                        else {
                            if (data.hasExtra("compress_level"))
                                tempFile = PluginBitmapUtil.compressFile(picPath, data.getIntExtra("compress_level", 5));
                            else
                                tempFile = PluginBitmapUtil.compress(picPath);
                            if (tempFile == null || tempFile.length() <= 0)
                                return null;
                        }

                    }
                }
                break;
        }
        // Also reached for request codes that match no case, which gives null.
        return tempFile;

    }


    /**
     * 统一处理返回值 压缩图片,多选图片
     */
    public List<VideoPicPreviewEntity> handlerTakePhoto(int requestCode, Intent data, Context context, Object tag) {
        // Returns a list of preview entities instead of a file. Null means there is no usable
        // result, while an empty list can come back when compressing a thumbnail fails or every
        // listed picture is missing.
        LogUtil.info("图片返回成功");
        context.stopService(new Intent(context, ForegroundService.class));
        File tempFile = null;
        VideoPicPreviewEntity entity;
        ArrayList<VideoPicPreviewEntity> fileList;
        switch (requestCode) {

            // Each camera sub-branch ends in a return, so control never falls through into the
            // gallery case below.
            case REQUEST_TAKE_PHOTO://拍照
                if (data == null) {
                    if (photoFilePath == null) {
                        photoFilePath = AppPreferences.getInstance().getTakePhotoPath();
                    }
                    tempFile = PluginBitmapUtil.compress(photoFilePath);
                    if (tempFile != null && tempFile.exists()) {
                        fileList = new ArrayList<>();
                        entity = new VideoPicPreviewEntity();
                        entity.setFile_type(VideoPicPreviewEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        // Only this saved-path result is marked PROGRESS; the entities built from
                        // a thumbnail or a URI set no status.
                        entity.setStatus(VideoPicPreviewEntity.PROGRESS);
                        fileList.add(entity);
                        return fileList;
                    } else {
                        return null;
                    }

                }

                Bundle extras = data.getExtras();
                if (extras != null) {
                    //这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
                    //获取到bitmap进行判断是否存储
                    Bitmap bm = (Bitmap) extras.get("data");
                    File file = BitmapUtil.bitmapToFile(bm, getPhotoFilePath(context));
                    if (file == null || file.length() <= 0) {
                        return null;
                    } else {
                        fileList = new ArrayList<>();
                        // Unlike the single-file overload, the thumbnail file is compressed here;
                        // if compress returns null, the list comes back empty rather than null.
                        tempFile = PluginBitmapUtil.compress(file.getPath());
                        if (tempFile != null) {
                            entity = new VideoPicPreviewEntity();
                            entity.setFile_type(VideoPicPreviewEntity.PIC_TYPE);
                            entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                            entity.setPre_url(tempFile.getAbsolutePath());
                            fileList.add(entity);
                        }
                        return fileList;
                    }

                } else {
                    // When there are no extras and no URI path, the result is null; the saved
                    // photoFilePath is not tried in this overload.
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
                        String picPath = data.getData().getEncodedPath();
                        tempFile = PluginBitmapUtil.compress(picPath);
                        if (tempFile == null || !tempFile.exists())
                            return null;
                        fileList = new ArrayList<>();
                        entity = new VideoPicPreviewEntity();
                        entity.setFile_type(VideoPicPreviewEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        fileList.add(entity);
                        return fileList;
                    } else {
                        return null;
                    }


                }

            // This branch reads a "pictures" list of PhotoItem for REQUEST_GALLERY, while the
            // single-file handler reads a URI for the same code. A result must be passed
            // to the handler whose format it matches.
            case REQUEST_GALLERY://相册
                if (data == null) return null;

                // Element types are not checked by this cast. A value that is not a list throws
                // ClassCastException at this line, while a list of another element type fails only
                // inside the loop.
                ArrayList<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (pictures == null) return null;
                fileList = new ArrayList<>();
                File srcPic = null;

                // Pictures whose file is missing are skipped, while videos are listed without any
                // existence check, so the list can be shorter than pictures, down to empty.
                for (PhotoItem item : pictures) {
                    if (item.getAlbumType() == PhotoItem.TYPE_PIC) {//图片
                        srcPic = new File(item.getPath());
                        if (!srcPic.exists()) continue;

                        // These are the same keep_original and compress_level extras as in the
                        // single-file gallery branch, read again from the result intent for each
                        // item.
                        if (data.getBooleanExtra("keep_original", false))
                            tempFile = new File(item.getPath());
                        else {
                            if (data.hasExtra("compress_level"))
                                tempFile = PluginBitmapUtil.compressFile(item.getPath(), data.getIntExtra("compress_level", 5));
                            else
                                tempFile = PluginBitmapUtil.compress(item.getPath());
                        }
                        // When compression gives no file or one that is not on disk, the original
                        // image is listed instead.
                        if (tempFile == null || !tempFile.exists())
                            tempFile = new File(item.getPath());

                        entity = new VideoPicPreviewEntity();
                        entity.setFile_type(VideoPicPreviewEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                        // Always true after the fallback above, so pre_url is set for every
                        // picture.
                        if (tempFile != null) {
                            entity.setPre_url(tempFile.getAbsolutePath());
                        }
                        fileList.add(entity);
                    } else {//视频
                        entity = new VideoPicPreviewEntity();
                        entity.setFile_type(VideoPicPreviewEntity.VIDEO_TYPE);
                        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                        // For videos, the original path serves as both the preview URL and the
                        // video URL.
                        entity.setPre_url(item.getPath());
                        entity.setV_url(item.getPath());
                        fileList.add(entity);

                    }
                }
                return fileList;

            // For these PluginWorkHelper codes, the keep_original and compress_level extras are
            // ignored, and compress always runs without a level.
            case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY:
                if (data == null) {
                    return null;
                }

                ArrayList<PhotoItem> pictures1 = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (pictures1 == null) return null;
                fileList = new ArrayList<>();
                File tempFile1 = null;

                for (PhotoItem item : pictures1) {
                    if (item.getAlbumType() == PhotoItem.TYPE_PIC) {//图片
                        tempFile1 = new File(item.getPath());
                        if (!tempFile1.exists()) continue;
                        tempFile = PluginBitmapUtil.compress(item.getPath());
                        if (tempFile == null || !tempFile.exists()) {
                            tempFile = new File(item.getPath());
                        }
                        entity = new VideoPicPreviewEntity();
                        entity.setFile_type(VideoPicPreviewEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        fileList.add(entity);
                    } else {//视频
                        entity = new VideoPicPreviewEntity();
                        entity.setFile_type(VideoPicPreviewEntity.VIDEO_TYPE);
                        entity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
                        entity.setPre_url(item.getPath());
                        fileList.add(entity);
                    }
                }
                return fileList;
        }
        // Request codes that match no case return null.
        return null;

    }


    /**
     * 统一处理返回值 压缩图片,多选图片 （上传）
     */
    public List<VideoPicUploadEntity> handlerTakeUpLoadPhoto(int requestCode, Intent data, Context context, Object tag) {
        // Mirrors the preview overload but builds VideoPicUploadEntity objects. Its gallery branch
        // differs by ignoring keep_original and compress_level and by stamping videos with
        // add_time.
        LogUtil.info("图片返回成功");
        context.stopService(new Intent(context, ForegroundService.class));
        File tempFile = null;
        VideoPicUploadEntity entity;
        ArrayList<VideoPicUploadEntity> fileList;
        switch (requestCode) {

            case REQUEST_TAKE_PHOTO://拍照
                if (data == null) {
                    if (photoFilePath == null) {
                        photoFilePath = AppPreferences.getInstance().getTakePhotoPath();
                    }
                    tempFile = PluginBitmapUtil.compress(photoFilePath);
                    if (tempFile != null && tempFile.exists()) {
                        fileList = new ArrayList<>();
                        entity = new VideoPicUploadEntity();
                        entity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        // As in the preview handler, only the saved-path result gets PROGRESS.
                        entity.setStatus(VideoPicUploadEntity.PROGRESS);
                        fileList.add(entity);
                        return fileList;
                    } else {
                        return null;
                    }

                }

                Bundle extras = data.getExtras();
                if (extras != null) {
                    //这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
                    //获取到bitmap进行判断是否存储
                    Bitmap bm = (Bitmap) extras.get("data");
                    File file = BitmapUtil.bitmapToFile(bm, getPhotoFilePath(context));
                    if (file == null || file.length() <= 0) {
                        return null;
                    } else {
                        fileList = new ArrayList<>();
                        // If compressing the thumbnail fails, an empty list is returned, not null.
                        tempFile = PluginBitmapUtil.compress(file.getPath());
                        if (tempFile != null) {
                            entity = new VideoPicUploadEntity();
                            entity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                            entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                            entity.setPre_url(tempFile.getAbsolutePath());
                            fileList.add(entity);
                        }
                        return fileList;
                    }

                } else {
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
                        String picPath = data.getData().getEncodedPath();
                        tempFile = PluginBitmapUtil.compress(picPath);
                        if (tempFile == null || !tempFile.exists())
                            return null;
                        fileList = new ArrayList<>();
                        entity = new VideoPicUploadEntity();
                        entity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        fileList.add(entity);
                        return fileList;
                    } else {
                        return null;
                    }


                }

            // Needs a "pictures" PhotoItem list, not a URI, so a result intent that carries only a
            // URI gives null here.
            case REQUEST_GALLERY://相册
                if (data == null) return null;

                ArrayList<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (pictures == null) return null;
                fileList = new ArrayList<>();
                File srcPic = null;

                for (PhotoItem item : pictures) {
                    if (item.getAlbumType() == PhotoItem.TYPE_PIC) {//图片
                        srcPic = new File(item.getPath());
                        if (!srcPic.exists()) continue;

                        // Compression always uses the call without a level; on failure or a
                        // missing output, the original path is listed instead.
                        tempFile = PluginBitmapUtil.compress(item.getPath());
                        if (tempFile == null || !tempFile.exists())
                            tempFile = new File(item.getPath());

                        entity = new VideoPicUploadEntity();
                        entity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        fileList.add(entity);
                    } else {//视频
                        entity = new VideoPicUploadEntity();
                        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
                        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        entity.setPre_url(item.getPath());
                        // add_time is the wall-clock time in milliseconds when the result is
                        // handled, so all videos in one call get nearly equal values.
                        entity.setAdd_time(System.currentTimeMillis());
                        fileList.add(entity);

                    }
                }
                return fileList;

            case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY:
                if (data == null) {
                    return null;
                }

                ArrayList<PhotoItem> pictures1 = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (pictures1 == null) return null;
                fileList = new ArrayList<>();
                File tempFile1 = null;

                for (PhotoItem item : pictures1) {
                    if (item.getAlbumType() == PhotoItem.TYPE_PIC) {//图片
                        tempFile1 = new File(item.getPath());
                        if (!tempFile1.exists()) continue;
                        tempFile = PluginBitmapUtil.compress(item.getPath());
                        if (tempFile == null || !tempFile.exists()) {
                            tempFile = new File(item.getPath());
                        }
                        entity = new VideoPicUploadEntity();
                        entity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        entity.setPre_url(tempFile.getAbsolutePath());
                        fileList.add(entity);
                    } else {//视频
                        entity = new VideoPicUploadEntity();
                        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
                        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        entity.setPre_url(item.getPath());
                        // A null music path becomes an empty string, so bgm_url is never null on
                        // videos from these codes.
                        if (item.getMusic_path() != null) {
                            entity.setBgm_url(item.getMusic_path());
                        }else {
                            entity.setBgm_url("");
                        }
                        entity.setAdd_time(System.currentTimeMillis());
                        fileList.add(entity);
                    }
                }
                return fileList;
        }
        // Request codes that match no case return null.
        return null;

    }

    /**
     * 跳转到默认的拍照
     */
    public void takePhoto(final Activity activity) {
        // Requests storage read, storage write and camera permissions; the camera is launched only
        // from ymtGanted.
        YMTPeimissionDialog.startRequestPermissiononChick("没有存储权限和相机权限可没法拍照片，请您一定不要拒绝哦～", "请在“权限”设置中开启存储权限和相机权限，您才可以拍照片。",
                new PermissionPluglnUtil.PermissionCallback() {
                    @Override
                    public void ymtGanted() {
                        try {
                            // The service is started before the camera launches. Every result
                            // handler stops it, and the catch below stops it when the launch
                            // throws.
                            activity.startService(new Intent(activity, ForegroundService.class));
                            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // getPhotoFile generates and stores the output path, so the
                            // REQUEST_TAKE_PHOTO handler can still find the picture when the
                            // result intent comes back null.
                            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile(activity)));
                            activity.startActivityForResult(intentPhoto, REQUEST_TAKE_PHOTO);
                        } catch (Throwable ex) {
                            LocalLog.log(ex, "com/cyrotec/app/plugin/common/manager/TakePhotoManager$1");
                            activity.stopService(new Intent(activity, ForegroundService.class));
                            ex.printStackTrace();
                            ToastUtil.show("启动相机失败");
                        }
                    }

                    @Override
                    public void ymt2Menu() {

                    }

                    // Cancelling shows the same toast as a failed launch; no service was started
                    // in that case, so none is stopped.
                    @Override
                    public void ymtCancel() {
                        ToastUtil.show("启动相机失败");
                    }
                }, "为了方便您上传语音和视频信息，是否可以获取您的麦克风和摄像头及读写权限？", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * 打开系统相册
     */

    public void phoneAlbum(final Activity activity) {

        // Only storage permissions are requested here, not camera.
        PermissionPluglnUtil.getInstance()
                .setTitle("没有存储权限可没法拍照片，请您一定不要拒绝哦～")
                .setContent("请在“权限”设置中开启相机权限，您才可以打开系统相册。")
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
                    @Override
                    public void ymtGanted() {
                        try {
                            activity.startService(new Intent(activity, ForegroundService.class));
                            // A picked image comes back as the result intent's data URI, which the
                            // single-file handler resolves by its scheme.
                            Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //打开相册
                            intentAlbum.setType("image/*"); //过滤为所有类型图片
                            activity.startActivityForResult(intentAlbum, REQUEST_GALLERY);
                        } catch (Throwable ex) {
                            LocalLog.log(ex, "com/cyrotec/app/plugin/common/manager/TakePhotoManager$2");
                            activity.stopService(new Intent(activity, ForegroundService.class));
                            ToastUtil.show("相册不可用");
                        }
                    }

                    @Override
                    public void ymtCancel() {
                        ToastUtil.show("相册不可用");
                    }

                    @Override
                    public void ymt2Menu() {

                    }
                });
    }

    /**
     * 多选图片  选取相册
     */
    public void phoneAlumMultiSelect(Activity activity, int maxCount, boolean cancel) {
        // maxCount is sent to the picker as a decimal string, so 9 becomes "9". REQUEST_GALLERY
        // routes the result to the list handlers' gallery branch, which reads a "pictures" list.
        PluginWorkHelper.goGallery(maxCount + "", cancel, REQUEST_GALLERY);
    }

    public void phoneAlumMultiSelect(Activity activity, int maxCount, boolean cancel, boolean isPortrait) {
        // Same as the overload above, with the isPortrait flag forwarded unchanged.
        PluginWorkHelper.goGallery(maxCount + "", cancel, isPortrait, REQUEST_GALLERY);
    }

    /**
     * 多选图片  选取相册
     */
    public void phoneAlumMultiSelect(Activity activity, int maxCount, boolean cancel, boolean isPortrait, String template_list) {
        // template_list is forwarded exactly as given, along with the other arguments.
        PluginWorkHelper.goGallery(maxCount + "", cancel, isPortrait, template_list, REQUEST_GALLERY);
    }

    /**
     * 多选择处理照片
     */
    public List<VideoPicUploadEntity> handlerPicPickResult(int requestCode, Intent data, Context context, Object tag) {
        // Handles only the two PluginWorkHelper media codes; REQUEST_TAKE_PHOTO and
        // REQUEST_GALLERY give null here.
        LogUtil.info("图片返回成功");
        context.stopService(new Intent(context, ForegroundService.class));
        switch (requestCode) {
            case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY:
                if (data == null) return null;
                ArrayList<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (pictures == null) return null;

                ArrayList<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
                VideoPicUploadEntity videoPicUploadEntity;

                File tempFile = null;
                for (PhotoItem item : pictures) {
                    if (item.getAlbumType() == PhotoItem.TYPE_PIC) {   //图片

                        // Missing pictures are skipped, while videos are kept without any
                        // existence check.
                        if (!new File(item.getPath()).exists()) continue;
                        tempFile = PluginBitmapUtil.compress(item.getPath());
                        if (tempFile == null || !tempFile.exists()) {  //如果压缩失败
                            tempFile = new File(item.getPath());
                        }
                        videoPicUploadEntity = new VideoPicUploadEntity();
                        videoPicUploadEntity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                        videoPicUploadEntity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        // Always true after the fallback above, so pre_url is set for every
                        // picture.
                        if (tempFile != null) {
                            videoPicUploadEntity.setPre_url(tempFile.getAbsolutePath());
                        }
                        videoPicUploadEntities.add(videoPicUploadEntity);
                    } else {   //视频
                        videoPicUploadEntity = new VideoPicUploadEntity();
                        videoPicUploadEntity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
                        videoPicUploadEntity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        if (item.getMusic_path() != null) {
                            videoPicUploadEntity.setBgm_url(item.getMusic_path());
                        }else {
                            videoPicUploadEntity.setBgm_url("");
                        }
                        videoPicUploadEntity.setPre_url(item.getPath());
                        // Videos take pic_local_path, duration and add_time from the PhotoItem;
                        // pictures set none of these in this overload.
                        videoPicUploadEntity.setPic_local_path(item.getPic_local_path());
                        videoPicUploadEntity.setDuration(item.getDuration());
                        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());
                        videoPicUploadEntities.add(videoPicUploadEntity);
                    }
                }
                return videoPicUploadEntities;
        }
        return null;

    }

    /**
     * @param compress_level   压缩级别
     */
    public List<VideoPicUploadEntity> handlerPicPickResult(int compress_level, int requestCode, Intent data, Context context, Object tag) {
        // compress_level comes first in the arguments, which sets this overload apart. Each
        // picture is compressed at that level and also gets pic_local_path, its size and add_time.
        LogUtil.info("图片返回成功");
        context.stopService(new Intent(context, ForegroundService.class));
        switch (requestCode) {
            case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY:
                if (data == null) return null;
                ArrayList<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (pictures == null) return null;

                ArrayList<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
                VideoPicUploadEntity videoPicUploadEntity;

                File tempFile = null;
                for (PhotoItem item : pictures) {
                    if (item.getAlbumType() == PhotoItem.TYPE_PIC) {   //图片

                        if (!new File(item.getPath()).exists()) continue;

                        tempFile = PluginBitmapUtil.compressFile(item.getPath(), compress_level);

                        if (tempFile == null || !tempFile.exists()) {
                            tempFile = new File(item.getPath());
                        }
                        videoPicUploadEntity = new VideoPicUploadEntity();
                        videoPicUploadEntity.setFile_type(VideoPicUploadEntity.PIC_TYPE);
                        videoPicUploadEntity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);

                        if (tempFile != null) {
                            videoPicUploadEntity.setPre_url(tempFile.getAbsolutePath());
                            // Both fields point to the compressed file, or to the original when
                            // compression failed.
                            videoPicUploadEntity.setPic_local_path(tempFile.getAbsolutePath());
                        }
                        // TextUtils.isEmpty skips null and empty strings; any other value must be
                        // a decimal integer for parseInt, so "720" gives a width of 720.
                        if (!TextUtils.isEmpty(item.getVideo_w())) {
                            videoPicUploadEntity.setWidth(Integer.parseInt(item.getVideo_w()));
                        }
                        if (!TextUtils.isEmpty(item.getVideo_h())) {
                            videoPicUploadEntity.setHeight(Integer.parseInt(item.getVideo_h()));
                        }
                        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());
                        videoPicUploadEntities.add(videoPicUploadEntity);
                    } else {   //视频
                        videoPicUploadEntity = new VideoPicUploadEntity();
                        videoPicUploadEntity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
                        videoPicUploadEntity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                        videoPicUploadEntity.setPre_url(item.getPath());
                        videoPicUploadEntity.setBgm_url(item.getMusic_path() != null ? item.getMusic_path() : "");
                        videoPicUploadEntity.setPic_local_path(item.getPic_local_path());
                        videoPicUploadEntity.setDuration(item.getDuration());
                        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());

                        // The clip bounds, supply field and template fields are copied unchanged
                        // from the PhotoItem.
                        videoPicUploadEntity.setClipStartTime(item.getClipStartTime());
                        videoPicUploadEntity.setClipEndTime(item.getClipEndTime());

                        videoPicUploadEntity.setSupply_id(item.getSupply_id());
                        videoPicUploadEntity.setTemplate_id(item.getTemplate_id());  //模板ID
                        videoPicUploadEntity.setTemplate_name(item.getTemplate_name());  //模板名称

                        if (!TextUtils.isEmpty(item.getVideo_w())) {
                            videoPicUploadEntity.setWidth(Integer.parseInt(item.getVideo_w()));
                        }
                        if (!TextUtils.isEmpty(item.getVideo_h())) {
                            videoPicUploadEntity.setHeight(Integer.parseInt(item.getVideo_h()));
                        }
                        // video_from is set only when non-empty; otherwise the entity keeps its
                        // own value.
                        if (!TextUtils.isEmpty(item.getVideo_from())) {
                            videoPicUploadEntity.setVideo_from(item.getVideo_from());
                        }

                        videoPicUploadEntities.add(videoPicUploadEntity);
                    }
                }
                return videoPicUploadEntities;
        }
        // Request codes that match no case return null.
        return null;

    }
}
