/*
 * Builds a share from a ShareBuilder, asks the server for the share content, and sends it out by
 * target: SMS opens a compose intent, and image targets download pictures. In merge style, those
 * targets draw a product picture and a mini-program code onto one 750-pixel-wide card. shareToTemp
 * and getShareUrl send the same request and fold the response into this instance's title, summary,
 * URLs and picture list before calling shareByTarget, which records the target and type in static
 * fields and in preferences. Picture loading is asynchronous: each picture becomes one
 * SharePicEntity, and the merge starts only when the entity count reaches the picture count.
 * Downloads are started on the main looper, and calls from another thread are posted there.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.SharePicEntity;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareManager {
    public static final String SHARE_COMPLETE = "share_complete"; //分享完成
    public static final String SHARE_TARGET = "share_target"; //分享目标
    public static final String SHARE_TRAINSACTION_QRCODE = "share_qrcode"; //点击二维码
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final int SHARE_TARGET_QQ = 1;
    public static final int SHARE_TARGET_QQZONE = 2;
    public static final int SHARE_TARGET_WXFRIEND = 3;
    public static final int SHARE_TARGET_FRIENDCRICLE = 4;
    public static final int SHARE_TARGET_SMS = 5;
    public static final int SHARE_TARGET_IMG = 10;
    public static final int SHARE_TARGET_COPY = 13;
    public static final int SHARE_TYPE_SUPPLY = 1;//供应
    public static final int SHARE_TYPE_SHOP = 2;//店铺
    public static final int SHARE_TYPE_PUBLISH_PURCHASE = 12; //发布求购
    public static final int SHARE_TYPE_REFRESH_PRODUCT = 37;//商城 刷新产品
    public static final int SHARE_TYPE_MY_PRODUCT = 38;//商城 帮我卖产品
    public static String SHARE_SHOP_URL = "";
    public static final int SHARE_TYPE_LOTTERY = 40;//年终抽奖
    public static final int SHARE_LIVE = 42;//直播
    public static final int SHARE_FIND_TREASURE = 43;//寻宝
    public static final int SHARE_FEIGE_PRODUCT = 61;//飞鸽分享
    public static final int SHARE_TYPE_SQUARE = 67;//广场文章分享
    public static final int SHARE_TYPE_NEWS = 16;//活动

    public static final int SHARE_STYLE_WEB = 0;
    public static final int SHARE_STYLE_MINI = 1;
    public static final int SHARE_STYLE_MERGE = 2;
    public static final int SHARE_STYLE_ONE_PIC = 3;
    public static final int SHARE_TARGET_QR = 4097;
    public static final int SHARE_TYPE_OLD = 0;
    public static final int SHARE_TYPE_PUBLISH_SUPPLY = 4;//发布供应成功
    public static final int SHARE_TYPE_USER = 3;//用户
    public static final int SHARE_TYPE_ARTICLE = 30;
    public static final int SHARE_TYPE_DYNAMIC_NINE_PIC = 31;//九宫图
    public static final int SHARE_TYPE_DYNAMIC_MINI = 32;//普通小程序
    public static final int SHARE_XINNONG = 66;//新农插入广告
    public static final int SHARE_TYPE_SQUARE_NICE_PIC = 62;//广场文章九宫格分享
    public static final int SHARE_TYPE_XIGUA_ACTIVITY = 65;//西瓜幸运币活动
    public final static String DEFAULT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";//默认的小程序id
    /**
     * The last target and type passed through shareByTarget, shared by all instances and also
     * saved to preferences under the same key names.
     */
    public static int currTarget;
    public static int currType;
    /**
     * Worked out when the class loads, so the BaseYMTApp instance must already exist by then.
     */
    public static String SHARE_PIC_CACHE = BaseYMTApp.getInstance().getBuildTag() + "/sharePicCache";
    public static String SHARE_SUPPLY_URL = "";
    public static String SHARE_USER_URL = "";
    public static String SHARE_PUBLISH_SUPPLY_URL = "";
    public static final int SHARE_TYPE_VIDEO = 73;//分享视频
    public static final int SHARE_TYPE_VIDEO_GROUND = 75;//分享新农头条
    public static String APP_ID = "YOUR_WECHAT_APP_ID"; // 商家侧
    public static String randomWechatState = "";
    private static final int UNUSED_ID = 553779201;
    public static final int IMAGE_SIZE_MIN = 750;
    public static boolean isLoadingComplete = false;
    /**
     * Side length in pixels for the mini-program code in a merged card, the same 172 that
     * mergePics writes as a literal.
     */
    public static final int MINI_PROGRESS_SIZE_TO_MERGE = 172;
    /**
     * Gets one entry per picture in pics as loads finish, in completion order until mergePics
     * sorts them; it is reused and cleared across loadMergeBitmap calls.
     */
    private ArrayList<SharePicEntity> sharePicEntities;
    int shareStyle;
    private String shareScene;
    private int shareType;
    /**
     * These start as the builder's values; a good share response replaces each text field only
     * when it sends a non-empty value.
     */
    String title = "", summary = "", imageUrl = "", targetUrl = "", shareUrl = "", miniProgramId;
    int miniProgramType;
    List<String> pics;
    private Bitmap bitmap;
    private Activity activity;
    private String arg = "";
    private String channel = "";
    int shareTarget;

    public ShareManager(ShareBuilder builder) {
        // 未指定Activity时使用当前Activity
        if (builder.activity == null) {
            activity = BaseYMTApp.getInstance().getCurrentActivity();
        } else {
            activity = builder.activity;
        }
        shareTarget = builder.shareTarget;
        shareScene = builder.shareScene;
        shareType = builder.shareType;
        shareStyle = builder.shareStyle;
        arg = builder.arg;
        title = builder.title;
        summary = builder.summary;
        imageUrl = builder.imageUrl;
        targetUrl = builder.targetUrl;
        shareUrl = builder.shareUrl;
        pics = builder.pics;
        bitmap = builder.bitmap;
        channel = builder.channel;
    }

    /**
     * Resets the static APP_ID before returning it, so any value stored there elsewhere is
     * replaced on each call.
     */
    public String getAPP_ID() {
        APP_ID = "YOUR_WECHAT_APP_ID";
        return APP_ID;
    }

    /**
     * Turns each entry of pics into a SharePicEntity tagged with its position, and
     * checkAllPicsLoaded starts the merge once all have reported; a null or empty list stops here
     * with a toast.
     */
    public void loadMergeBitmap() {
        if (pics == null || pics.size() == 0) {
            ToastUtil.show("获取图片失败");
            return;
        }

        if (sharePicEntities == null) {
            sharePicEntities = new ArrayList<>();
        } else if (!ListUtil.isEmpty(sharePicEntities)) {
            sharePicEntities.clear();
        }

        for (int i = 0; i < pics.size(); i++) {
            String pic = pics.get(i);
            final SharePicEntity sharePicEntity = new SharePicEntity();
            sharePicEntity.index = i;
            // Entries not starting with http are treated as local file paths and decoded at once,
            // so they are counted before any download finishes.
            if (!pic.startsWith("http")) {
                handlePicResult(false, true, sharePicEntity, i, null);
                checkAllPicsLoaded();
            } else {
                // Off the main thread, the download start is posted to the main looper with final
                // copies of the index and the entity.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    loadPic(i, sharePicEntity);
                } else {
                    final int index = i;
                    new Handler(Looper.getMainLooper()).post(() -> loadPicOnMain(index, sharePicEntity));
                }
            }
        }
    }

    private void loadPicOnMain(int index, SharePicEntity sharePicEntity) {
        loadPic(index, sharePicEntity);
    }

    private void loadPic(int index, final SharePicEntity sharePicEntity) {
        // Skips indexes outside the current pics list, since the share response handlers can
        // replace that list.
        if (pics != null && index < pics.size()) {
            String pic = pics.get(index);
            // The version query set to the current milliseconds makes each request URL different.
            // A failure reaches onPicLoadFailed through doOnError, and the empty error consumer in
            // subscribe stops it going further.
            ImageLoadManager.loadBitmap(activity, pic + "?version=" + System.currentTimeMillis())
                    .doOnError(it -> onPicLoadFailed(sharePicEntity, index, it))
                    .subscribe(it -> onPicLoaded(sharePicEntity, index, it), e -> { });
        }
    }

    /**
     * A failed download still yields an entity with status 1, so the count can still reach
     * pics.size() and the merge runs without that picture.
     */
    private void onPicLoadFailed(SharePicEntity sharePicEntity, int index, Throwable e) {
        handlePicResult(false, false, sharePicEntity, index, null);
        checkAllPicsLoaded();
    }

    private void onPicLoaded(SharePicEntity sharePicEntity, int index, Bitmap bitmap) {
        handlePicResult(true, false, sharePicEntity, index, bitmap);
        checkAllPicsLoaded();
    }

    /**
     * Both outcomes add the entity to sharePicEntities, except when index is outside pics; then
     * nothing is recorded and that picture never counts toward completion.
     */
    private void handlePicResult(boolean isSuccess, boolean isLocal, SharePicEntity sharePicEntity, int index, Bitmap bitmap) {
        if (pics == null || index >= pics.size()) {
            return;
        }

        String pic = pics.get(index);
        if (isLocal) {
            sharePicEntity.status = 0;
            // decodeFile gives null for an unreadable path while status stays 0; mergePics later
            // drops entries whose bitmap is null.
            sharePicEntity.bitmap = BitmapFactory.decodeFile(pic);
        } else {
            if (isSuccess) {
                LogUtil.info("图片下载成功");
                sharePicEntity.status = 0;
                sharePicEntity.bitmap = bitmap;
            } else {
                LogUtil.info("图片下载失败");
                sharePicEntity.status = 1;
            }
        }

        if (sharePicEntities != null) {
            sharePicEntities.add(sharePicEntity);
        }
    }

    /**
     * Called after each result, but only the call that makes sharePicEntities as large as pics
     * closes the dialogs and merges. With three pictures, for example, the merge runs after the
     * third result, whether each one loaded or failed.
     */
    private void checkAllPicsLoaded() {
        if (sharePicEntities == null || pics == null) {
            return;
        }

        if (sharePicEntities.size() != pics.size()) {
            return;
        }

        DialogHelper.dismissProgressDialog();
        RxEvents.getInstance().post("close_dialog", "");

        mergePics();
    }

    /**
     * For example, index 2 gives SHARE_PIC_CACHE followed by /share_pic_2.jpg.
     */
    private String picCachePath(int index) {
        return SHARE_PIC_CACHE + "/share_pic_" + index + ".jpg";
    }

    /**
     * 将bitmap以JPEG格式保存为图片文件
     */
    public File bitmap2File(Bitmap bit, String path) {
        // Writes at JPEG quality 100 over any file already at path, and returns null when opening
        // or writing the stream throws IOException.
        File file = new File(path);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/ShareManager");

            e.printStackTrace();
            return null;
        }

        return file;

    }

    /**
     * Copies the file ImageLoader keeps in its disk cache for url to targetPath, and returns null
     * without copying when url is not cached.
     */
    private File cacheImageToFile(String url, String targetPath) {
        File cache = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        if (cache == null) {
            return null;
        } else {
            File target = new File(targetPath);
            FileUtil.copyFile(cache.getAbsolutePath(), target.getAbsolutePath(), true);

            return target;
        }
    }

    /**
     * In merge style, entity 0 is the product picture and entity 1 the mini-program code, because
     * the response handlers cut pics to its first picture and then append imgUrl.
     */
    private void mergePics() {
        if (sharePicEntities == null) {
            ToastUtil.show("获取图片失败");
            return;
        }

        //获取图片需要根据顺序拼接的顺序排一下
        Collections.sort(sharePicEntities);

        // Leaves out failed entries and null bitmaps, so this list can be shorter than pics.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (SharePicEntity sharePicEntity : sharePicEntities) {
            if (sharePicEntity.status == 0 && sharePicEntity.bitmap != null) {
                bitmaps.add(sharePicEntity.bitmap);
            }
        }

        // A merge needs exactly two good bitmaps, and the second is scaled to 172 by 172 first.
        // One bitmap does nothing, and any other count or style shows the failure toast.
        if (shareStyle == ShareManager.SHARE_STYLE_MERGE && bitmaps.size() == 2) {//小程序图+商品图合并风格
            final Bitmap bitmapAdd = bitmaps.get(0);
            final Bitmap bitmap = bitmaps.get(1);//小程序图
            composeShareImage(bitmapAdd, scaleBitmap(bitmap, 172, 172));
        } else if (shareStyle == ShareManager.SHARE_STYLE_MERGE && bitmaps.size() == 1) {
            // 只有一张图时不做处理
        } else {
            ToastUtil.show("获取图片失败");
        }
    }


    /**
     * Scales mainBitmap to 750 pixels wide keeping its aspect ratio, and adds a 236-pixel white
     * strip below it for the code and text. For example, 1500x1000 scales to 750x500 and the
     * canvas becomes 750x736. A 172-pixel code at x 538 then ends at 710, leaving the same
     * 40-pixel margin the text keeps on the left.
     */
    private Bitmap composeShareImage(Bitmap mainBitmap, Bitmap qrCodeBitmap) {
        float width = mainBitmap.getWidth();
        float paddingX = 750;
        float height = mainBitmap.getHeight() * (paddingX / width);

        // scaleBitmap recycles the bitmap it is given, so only the scaled copy is used from here
        // on.
        mainBitmap = scaleBitmap(mainBitmap, (int) paddingX, (int) height);

        Bitmap.Config config = mainBitmap.getConfig();
        Bitmap bitmap = Bitmap.createBitmap((int) paddingX, (int) (height + 236), config);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.WHITE);

        // 先绘制网络图，再绘制小程序码
        canvas.drawBitmap(mainBitmap, new Matrix(), null);
        // The code's top sits 32 pixels below the picture; everything in the strip is placed
        // relative to height.
        canvas.drawBitmap(qrCodeBitmap, 538, 32 + height, null);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(32);
        // Live shares draw the title at baseline height+43, a prompt at height+203 and the summary
        // wrapped between them; other types draw one fixed prompt.
        if (shareType == SHARE_LIVE) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor("#444444"));
            textPaint.setTextSize(34);
            canvas.drawText(title, 40, 43 + height, textPaint);
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setTextSize(28);
            canvas.drawText("长按识别小程序码 立即观看", 40, 203 + height, textPaint);
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor("#999999"));
            textPaint.setTextSize(28);
            // Assigns to the summary field itself rather than a local, so the # marks stay on the
            // instance.
            summary = "#" + summary + "#";
            StaticLayout myStaticLayout;
            // StaticLayout.Builder exists from API 23 and caps the summary at two lines of 356
            // pixels ending in an ellipsis; the older constructor wraps at 356 pixels with no line
            // cap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myStaticLayout = StaticLayout.Builder.obtain(summary, 0, summary.length(), textPaint, 356)
                        .setMaxLines(2)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0.f, 1.2f)
                        .setIncludePad(false)
                        .build();
            } else {
                myStaticLayout = new StaticLayout(summary, textPaint, 356, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
            }

            // A StaticLayout draws from the canvas origin, so the canvas is moved to the text's
            // top-left corner first.
            canvas.translate(40, height + 68);
            myStaticLayout.draw(canvas);
        } else {
            StaticLayout myStaticLayout = new StaticLayout("长按识别小程序码进店看货", textPaint, 256, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
            canvas.translate(40, height + 73);
            myStaticLayout.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Uses separate x and y factors, so the aspect ratio changes unless the target matches it; for
     * example, 344x516 to 172x172 uses 0.5 and one third. The origin is recycled afterwards unless
     * it already was.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Encodes as JPEG at quality 100. An already recycled bitmap gives an empty array, and
     * recycled set to true frees the bitmap after encoding.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean recycled) {
        //创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        if (bitmap.isRecycled()) {
            return new byte[0];
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (recycled) {
            bitmap.recycle();
        }
        //将字节数组输出流转化为字节数组byte[]
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/ShareManager");

            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Encodes as PNG first. While the result is over maxSize kilobytes, it re-encodes as JPEG at
     * 100, 90 and so on, stopping after the quality-20 pass, so at most nine JPEG passes run and
     * the result can still be over maxSize. Size is measured in whole kilobytes by integer
     * division: with maxSize 32, 33,791 bytes counts as 32 and passes.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize, boolean recycled) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A recycled bitmap is not encoded, so the empty stream's bytes are returned.
        if (!bitmap.isRecycled()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 超过maxSize(KB)时逐步降低JPEG质量重新压缩
            int quality = 100;
            while ((baos.toByteArray().length / 1024) > maxSize && quality != 10) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
        }
        if (recycled) {
            bitmap.recycle();
        }
        return baos.toByteArray();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("onActivityResult ===== ");
    }

    private String appendTimestamp(String prefix) {
        // With prefix "s", for example, the result is s followed by the current milliseconds; null
        // gives the milliseconds alone.
        if (prefix == null) return String.valueOf(System.currentTimeMillis());
        return prefix + System.currentTimeMillis();
    }

    /**
     * 请求分享信息，分享目标为复制或图片时交由callback处理，否则按分享目标进行分享
     */
    public void shareToTemp(final ShareCallback callback) {
        // The dialog shown here is closed by the error branches, by the copy and image branch, or
        // by the matching case in shareByTarget.
        DialogHelper.showProgressDialog(activity);
        // Unlike the request in getShareUrl, this one also carries channel.
        API.fetch(new UserInfoApi.AppShareRequest(shareType, shareTarget, arg, shareUrl, channel, shareScene), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                UserInfoApi.AppShareResponse response = (UserInfoApi.AppShareResponse) apiResponse;

                if (!response.isStatusError()) {
                    if (response.share != null) {
                        // Copy and image targets pass the raw response to callback and skip
                        // shareByTarget, so none of this instance's fields take values from it.
                        if (shareTarget == SHARE_TARGET_COPY || shareTarget == SHARE_TARGET_IMG) {
                            if (callback != null) {
                                callback.shareResponse(response);
                            }
                            DialogHelper.dismissProgressDialog();
                            return;
                        }
                        if (response.share.pictures != null && response.share.pictures.size() > 0) {
                            // Server pictures are used only when the builder gave no pics; merge
                            // style then keeps just the first picture.
                            if (pics == null) {
                                pics = new ArrayList<>();
                                pics.addAll(response.share.pictures);
                            }
                            if (shareStyle == ShareManager.SHARE_STYLE_MERGE && pics.size() > 0) {//合并风格只取第一张
                                List pics2 = new ArrayList();
                                pics2.add(pics.get(0));
                                pics = pics2;
                            }
                        }
                        // An http imgUrl joins pics. With more than seven pictures, the first
                        // eight are kept and imgUrl is inserted at index 4, so ten pictures become
                        // pictures 0 to 3, imgUrl, then pictures 4 to 7. Otherwise it is appended,
                        // which in merge style gives the two-entry list mergePics composes.
                        if (!TextUtils.isEmpty(response.share.imgUrl) && response.share.imgUrl.startsWith("http")) {
                            imageUrl = response.share.imgUrl;
                            if (pics != null) {
                                if (pics.size() > 7) {
                                    List pics2 = new ArrayList();
                                    for (int i = 0; i < 8; i++) {
                                        pics2.add(pics.get(i));
                                    }
                                    pics = pics2;
                                    pics.add(4, imageUrl);
                                } else {
                                    pics.add(imageUrl);
                                }
                            } else {
                                pics = new ArrayList<>();
                                pics.add(imageUrl);
                            }
                        }
                        if (!TextUtils.isEmpty(response.share.summary) && response.share.summary.length() > 0) {
                            summary = response.share.summary;
                        }
                        if (!TextUtils.isEmpty(response.share.title) && response.share.title.length() > 0) {
                            title = response.share.title;
                        }
                        if (!TextUtils.isEmpty(response.share.targetUrl)) {
                            targetUrl = response.share.targetUrl;
                            // Mini style also uses the server's target URL as shareUrl.
                            if (shareStyle == ShareManager.SHARE_STYLE_MINI) {
                                shareUrl = targetUrl;
                            }
                        }
                        // Both values are replaced from the response with no check, even by null
                        // or zero.
                        miniProgramId = response.share.mini_program_id;
                        miniProgramType = response.share.miniprogramType;
                        shareByTarget();
                    } else {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showInCenter("分享出错");
                    }
                } else {
                    DialogHelper.dismissProgressDialog();
                }
            }

            @Override
            public void failedResponse(int statusCode, String message, Header[] headers) {
                DialogHelper.dismissProgressDialog();
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * 获取分享信息后按分享目标进行分享
     */
    public void getShareUrl() {
        // SHARE_TYPE_OLD with a target URL already set shares directly, with no request.
        if (shareType == SHARE_TYPE_OLD && !TextUtils.isEmpty(targetUrl)) {
            shareByTarget();
            return;
        }
        DialogHelper.showProgressDialog(activity);
        // This request has no channel; the response handling below matches shareToTemp except that
        // it has no copy or image callback branch.
        API.fetch(new UserInfoApi.AppShareRequest(shareType, shareTarget, arg, shareUrl, shareScene), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                UserInfoApi.AppShareResponse response = (UserInfoApi.AppShareResponse) apiResponse;

                if (!response.isStatusError()) {
                    if (response.share != null) {
                        if (response.share.pictures != null && response.share.pictures.size() > 0) {
                            if (pics == null) {
                                pics = new ArrayList<>();
                                pics.addAll(response.share.pictures);
                            }
                            if (shareStyle == ShareManager.SHARE_STYLE_MERGE && pics.size() > 0) {
                                List pics2 = new ArrayList();
                                pics2.add(pics.get(0));
                                pics = pics2;
                            }
                        }
                        if (!TextUtils.isEmpty(response.share.imgUrl) && response.share.imgUrl.startsWith("http")) {
                            imageUrl = response.share.imgUrl;
                            if (pics != null) {
                                if (pics.size() > 7) {
                                    List pics2 = new ArrayList();
                                    for (int i = 0; i < 8; i++) {
                                        pics2.add(pics.get(i));
                                    }
                                    pics = pics2;
                                    pics.add(4, imageUrl);
                                } else {
                                    pics.add(imageUrl);
                                }
                            } else {
                                pics = new ArrayList<>();
                                pics.add(imageUrl);
                            }
                        }
                        if (!TextUtils.isEmpty(response.share.summary) && response.share.summary.length() > 0) {
                            summary = response.share.summary;
                        }
                        if (!TextUtils.isEmpty(response.share.title) && response.share.title.length() > 0) {
                            title = response.share.title;
                        }
                        if (!TextUtils.isEmpty(response.share.targetUrl)) {
                            targetUrl = response.share.targetUrl;
                            if (shareStyle == ShareManager.SHARE_STYLE_MINI) {
                                shareUrl = targetUrl;
                            }
                        }
                        miniProgramId = response.share.mini_program_id;
                        miniProgramType = response.share.miniprogramType;
                        shareByTarget();
                    } else {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showInCenter("分享出错");
                    }
                } else {
                    DialogHelper.dismissProgressDialog();
                }
            }

            @Override
            public void failedResponse(int statusCode, String message, Header[] headers) {
                DialogHelper.dismissProgressDialog();
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Records the target and type in statics and preferences and logs an app_share event before
     * dispatching. Targets outside the five cases here are only recorded and logged.
     */
    final void shareByTarget() {
        currTarget = shareTarget;
        currType = shareType;
        AppPreferences.getInstance().getSharedPreferences().edit().putInt("currTarget", currTarget).apply();
        AppPreferences.getInstance().getSharedPreferences().edit().putInt("currType", currType).apply();
        StatServiceUtil.trackEvent("app_share", "0", "", shareType + "", shareTarget + "");
        switch (shareTarget) {
            case SHARE_TARGET_QQ:
                DialogHelper.dismissProgressDialog();
                shareUrl2QQFriend();
                break;
            case SHARE_TARGET_QQZONE:
                DialogHelper.dismissProgressDialog();
                shareToQzone();
                break;
            case SHARE_TARGET_WXFRIEND:
            case SHARE_TARGET_FRIENDCRICLE:
                DialogHelper.dismissProgressDialog();
                // This combination loads the image at its full size, not the 645x504 request
                // loadShareImage would make for mini style.
                if (shareTarget == SHARE_TARGET_WXFRIEND && shareType == ShareManager.SHARE_TYPE_USER && shareStyle == ShareManager.SHARE_STYLE_MINI) {
                    loadImageForShare();
                } else {
                    switch (shareStyle) {
                        case ShareManager.SHARE_STYLE_WEB:
                        case ShareManager.SHARE_STYLE_MINI:
                            loadShareImage();
                            break;
                        case ShareManager.SHARE_STYLE_MERGE:
                            loadMergeBitmap();
                            break;
                        case ShareManager.SHARE_STYLE_ONE_PIC:
                            loadImageForShare();
                            break;
                    }
                }

                break;
            case SHARE_TARGET_SMS:
                DialogHelper.dismissProgressDialog();
                // smsto: with no number leaves the recipient for the user to pick in the messaging
                // app.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", "分享自预制商城商家版app：【" + title + "】" + summary + " " + targetUrl);
                activity.startActivity(sendIntent);
                break;
        }
    }

    /**
     * Closes the progress dialog and posts close_dialog on both success and failure.
     */
    private void onImageDownloaded(boolean isSuccess, Bitmap bitmap) {
        DialogHelper.dismissProgressDialog();
        RxEvents.getInstance().post("close_dialog", "");
        if (isSuccess) {
            LogUtil.info("图片下载成功");
        } else {
            LogUtil.info("图片下载失败");
        }

    }

    private void loadShareImage() {
        int wdith = 100;
        int height = 100;
        // SHARE_STYLE_MINI requests 645x504; every other style asks for 100x100.
        if (shareStyle == SHARE_STYLE_MINI) {
            wdith = 645;
            height = 504;
        }
        final int finalWidth = wdith;
        final int finalHeight = height;

        // The rewritten URL is stored back in imageUrl, so later loads on this instance use it
        // too.
        imageUrl = PicUtil.PicUrlParse(imageUrl, wdith, height);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadImageSized(finalWidth, finalHeight);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> loadImageOnMain(finalWidth, finalHeight));
        }
    }

    private void loadImageOnMain(int width, int height) {
        loadImageSized(width, height);
    }

    private void loadImageForShare() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadImageToCache();
        } else {
            new Handler(Looper.getMainLooper()).post(this::runLoadImageToCache);
        }
    }

    private void runLoadImageToCache() {
        loadImageToCache();
    }

    private void loadImageSized(int width, int height) {
        // ImageSize has ImageLoader decode close to the requested size rather than at full
        // resolution.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                onImageDownloaded(true, bitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                onImageDownloaded(false, null);
            }
        });
    }

    private void loadImageToCache() {
        // No target size is passed here, so ImageLoader picks its default decode size.
        ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                onImageDownloaded(true, bitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                onImageDownloaded(false, null);
            }
        });
    }

    public void shareToQzone() {
    }


    public void shareUrl2QQFriend() {
    }

    public static void jumpMimiProgram(String toid, String pagepath, int miniprogramType) {
    }

    public static void wechatLogin() {
    }

    public interface ShareCallback {
        void shareResponse(UserInfoApi.AppShareResponse response);
    }

    /**
     * Fields not set keep their defaults: empty strings for the text and URL fields, null for
     * activity, shareScene, pics and bitmap, and 0 for the ints. That 0 makes the style
     * SHARE_STYLE_WEB and the type SHARE_TYPE_OLD.
     */
    public static class ShareBuilder {
        private Activity activity;
        //分享目标
        private int shareTarget;
        //分享类型
        private int shareType;
        private String arg = "";
        private String title = "";
        private String summary = "";
        //图片链接
        private String imageUrl = "";
        //目标连接
        private String targetUrl = "";
        private String shareUrl = "";
        private String channel = "";
        private String shareScene;
        private List<String> pics;
        private int shareStyle;
        private Bitmap bitmap;

        public ShareBuilder() {
        }

        /**
         * Copies the current field values into a new ShareManager, but the pics list is shared by
         * reference rather than copied.
         */
        public ShareManager build() {
            return new ShareManager(this);
        }

        public ShareBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareBuilder setShare_target(int shareTarget) {
            this.shareTarget = shareTarget;
            return this;
        }

        public ShareBuilder setShareScene(String scene) {
            this.shareScene = scene;
            return this;
        }

        public ShareBuilder setShare_type(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareBuilder setArg(String arg) {
            this.arg = arg;
            return this;
        }

        public ShareBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public ShareBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareBuilder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public ShareBuilder setShare_url(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShareBuilder setPics(List<String> pics) {
            this.pics = pics;
            return this;
        }

        public ShareBuilder setShare_style(int shareStyle) {
            this.shareStyle = shareStyle;
            return this;
        }

        public ShareBuilder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Activity getAct() {
            return activity;
        }

        public int getShare_target() {
            return shareTarget;
        }

        public int getShare_type() {
            return shareType;
        }

        public String getArg() {
            return arg;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }


        public String getTargetUrl() {
            return targetUrl;
        }

        public String getShare_url() {
            return shareUrl;
        }

        public String getShareScene() {
            return shareScene;
        }

        public List<String> getPics() {
            return pics;
        }


        public int getShare_style() {
            return shareStyle;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        /**
         * Only the builder holds this; the ShareManager constructor does not read it.
         */
        private String shareSource;

        public ShareBuilder setShareSource(String shareSource) {
            this.shareSource = shareSource;
            return this;
        }

        public String getShareSource() {
            return shareSource;
        }
    }
}
