/*
 * Builds a WeChat share from builder settings and resolves its image through a chain of
 * asynchronous callbacks until a bitmap reaches one of three hand-off methods. NewShareBuilder
 * collects the settings, and build() copies them into a manager that also keeps the builder
 * itself. toShare branches on the share style. For the PNG and mini-program styles,
 * getShareImageUrl either uses a URL the caller already set or asks the server for a rendered
 * template image, and the PNG style first fetches a mini-program code to put into that image.
 * urlToBitmap then loads the image on the main thread with ImageLoader and hands the bitmap, or
 * null, onward; many methods first let the Robust PatchProxy take over the call and return early
 * when it does.
 */
package com.cyrotec.app.plugin.common.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.PicUtil;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;

/**
 * Only the H5 branch of toShare reads a copied field (imageUrl). The other paths read shareStyle,
 * the image URLs, the template settings, path and shareId from the kept builder.
 */
public class WxShareManager {

    /**
     * android微信开放平台申请的appID
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String DEFAULT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * Prefix that requestPicTemplate joins directly to a filename returned by the server, with no
     * separator added.
     */
    public static final String HTTP_IMG_URL = "http://img.example/";
    /**
     * Values toShare switches on; any other value, including the builder's default of 0, makes
     * toShare do nothing.
     */
    public static final int SHARE_STYLE_MINI = 1;
    public static final int SHARE_STYLE_PNG = 2;
    public static final int SHARE_STYLE_H5 = 3;
    public static final int SHARE_TARGET_WXFRIEND = 1;
    public static final int SHARE_TARGET_FRIENDCRICLE = 2;
    public static final int SHARE_TARGET_SAVEPIC = 3;
    /**
     * Robust hook: when PatchProxy reports a call as supported, the patched result is returned
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title = "";
    private String description = "";
    private String imageUrl;
    private int shareStyle;
    private int shareMode;
    private String shareScene;
    private String shareMaterial;
    private String shareMaterialType;
    private String path;
    private String webpageUrl;
    private String templateId;
    private String templateParam;
    private String param;
    private String shareImageUrl;
    private boolean showSavePic;//分享面板显示保存按钮，默认不显示
    /**
     * Shared with the caller, so setter calls made on the builder after build() are still seen by
     * toShare, getShareImageUrl and urlToBitmap.
     */
    public NewShareBuilder newShareBuilder;


    /**
     * Resets APP_ID first, so a value assigned to the public static APP_ID elsewhere is
     * overwritten whenever a manager is built. Every builder field except shareId is copied;
     * shareId is only ever read from the builder.
     */
    private WxShareManager(NewShareBuilder newShareBuilder) {
        initAppId();
        this.newShareBuilder = newShareBuilder;
        this.title = newShareBuilder.title;
        this.description = newShareBuilder.description;
        this.imageUrl = newShareBuilder.imageUrl;
        this.shareStyle = newShareBuilder.shareStyle;
        this.shareMode = newShareBuilder.shareMode;
        this.shareScene = newShareBuilder.shareScene;
        this.shareMaterial = newShareBuilder.shareMaterial;
        this.shareMaterialType = newShareBuilder.shareMaterialType;
        this.path = newShareBuilder.path;
        this.webpageUrl = newShareBuilder.webpageUrl;
        this.templateId = newShareBuilder.templateId;
        this.templateParam = newShareBuilder.templateParam;
        this.param = newShareBuilder.param;
        this.shareImageUrl = newShareBuilder.shareImageUrl;
        this.showSavePic = newShareBuilder.showSavePic;
    }

    /**
     * Writes the static field, so the reset applies to every instance, not just this one.
     */
    private void initAppId() {
        APP_ID = "YOUR_WECHAT_APP_ID";
    }

    /**
     * Fluent builder whose setters return this so that calls chain. Each build() returns a new
     * manager that shares this same builder.
     */
    public static class NewShareBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title = "";
        private String description = "";
        private String imageUrl;
        private int shareStyle;
        private int shareMode;
        private String shareScene;
        private String shareMaterial;
        private String shareMaterialType;
        private String path;
        private String webpageUrl;
        /**
         * Template used by requestPicTemplate when setTemplateId is never called.
         */
        private String templateId = "1";
        private String templateParam;
        private String param;
        private String shareImageUrl;
        private boolean showSavePic;//分享面板显示保存按钮，默认不显示，
        /**
         * Sent as share_id=<value> with the mini-program code request; if setShareId is never
         * called it stays 0, which sends share_id=0.
         */
        private long shareId;

        public NewShareBuilder() {

        }

        /**
         * Without a patch, returns a new manager that keeps a reference to this builder.
         */
        public WxShareManager build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6215, new Class[0], WxShareManager.class);
            if (result.isSupported) {
                return (WxShareManager) result.result;
            }
            return new WxShareManager(this);
        }

        public NewShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NewShareBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * 分享图地址：H5 分享时加载为缩略图；小程序分享时直接使用，为空则按模板生成
         */
        public NewShareBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * 1=小程序,2=PNG,3=H5
         */
        public NewShareBuilder setShare_style(int share_style) {
            this.shareStyle = share_style;
            return this;
        }

        public NewShareBuilder setShare_mode(int share_mode) {
            this.shareMode = share_mode;
            return this;
        }

        public NewShareBuilder setShareScene(String shareScene) {
            this.shareScene = shareScene;
            return this;
        }

        public NewShareBuilder setShareMaterial(String shareMaterial) {
            this.shareMaterial = shareMaterial;
            return this;
        }

        public NewShareBuilder setShareMaterialType(String shareMaterialType) {
            this.shareMaterialType = shareMaterialType;
            return this;
        }

        /**
         * 用于生成小程序码
         */
        public NewShareBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * 为空时保留原值
         */
        public NewShareBuilder setWebpageUrl(String webpageUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webpageUrl}, this, changeQuickRedirect, false, 6216, new Class[]{String.class}, NewShareBuilder.class);
            if (result.isSupported) {
                return (NewShareBuilder) result.result;
            }
            // Because null or empty input is ignored, this setter cannot clear a URL once one is
            // set.
            if (!TextUtils.isEmpty(webpageUrl)) {
                this.webpageUrl = webpageUrl;
            }
            return this;
        }

        /**
         * Replaces the default "1"; a null is passed unchanged to the template request.
         */
        public NewShareBuilder setTemplateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        /**
         * 模板参数（JSON），生成 PNG 分享图时会加入 min_pic
         */
        public NewShareBuilder setTemplateParam(String templateParam) {
            this.templateParam = templateParam;
            return this;
        }

        public NewShareBuilder setParam(String param) {
            this.param = param;
            return this;
        }

        /**
         * PNG 分享使用的图片地址，为空时通过小程序码和模板生成
         */
        public NewShareBuilder setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        /**
         * 分享面板显示保存按钮，默认不显示
         */
        public NewShareBuilder setIsShowSavePic(boolean isShowSavePic) {
            this.showSavePic = isShowSavePic;
            return this;
        }

        public NewShareBuilder setShareId(long shareId) {
            this.shareId = shareId;
            return this;
        }


        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getShare_style() {
            return shareStyle;
        }

        public int getShare_mode() {
            return shareMode;
        }

        public String getShare_scene() {
            return shareScene;
        }

        public String getShare_material() {
            return shareMaterial;
        }

        public String getShare_material_type() {
            return shareMaterialType;
        }

        public String getPath() {
            return path;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateParam() {
            return templateParam;
        }

        public String getParam() {
            return param;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public boolean isShowSavePic() {
            return showSavePic;
        }

        public long getShareId() {
            return shareId;
        }
    }

    /**
     * Starts the asynchronous chain and returns at once; the bitmap arrives later through
     * callbacks. H5 loads imageUrl as a 100x100 thumbnail, PNG loads the resolved URL at full
     * size, and mini-program loads it at 645x504.
     */
    public void toShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (newShareBuilder.shareStyle) {
            case SHARE_STYLE_H5:
                // Uses the copy taken at build time, unlike the other branches, which read the
                // builder.
                String imageUrl = this.imageUrl;
                urlToBitmap(imageUrl, true, bitmap -> this.shareWebBitmap(bitmap));
                break;
            case SHARE_STYLE_PNG:
                // isPng true: use shareImageUrl, or else a template image that contains a freshly
                // requested mini-program code.
                getShareImageUrl(url -> this.shareImageFromUrl(url), newShareBuilder, true);
                break;
            case SHARE_STYLE_MINI:
                // isPng false: use imageUrl, or else a template image rendered from templateId and
                // templateParam as given.
                getShareImageUrl(url -> this.shareMiniProgramFromUrl(url), newShareBuilder, false);
                break;
        }
    }

    /**
     * Gets whatever getShareImageUrl delivered, which is an empty string after a failed request.
     * Passing isMini true makes urlToBitmap use 645x504, because the style here is mini-program.
     */
    private void shareMiniProgramFromUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //小程序类型分享，根据图片宽高进行裁剪
        urlToBitmap(url, true, bitmap -> this.shareMiniProgramBitmap(bitmap));
    }

    /**
     * Receives null when loading failed and passes it on unchanged; the same holds for the image
     * and web variants.
     */
    private void shareMiniProgramBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6206, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        shareToMiniProgram(bitmap);
    }

    /**
     * isMini false loads the image at its own size, with no width, height or URL rewrite applied.
     */
    private void shareImageFromUrl(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 6203, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        urlToBitmap(path, false, bitmap -> this.shareImageBitmap(bitmap));
    }

    private void shareImageBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6204, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        shareToImage(bitmap);
    }

    private void shareWebBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6202, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        shareToWeb(bitmap);

    }

    /**
     * Hand-off points that receive the final bitmap; callers must expect null after a failed load.
     */
    public void shareToWeb(Bitmap bitmap) {
    }


    public void shareToMiniProgram(Bitmap bitmap) {
    }


    public void shareToImage(Bitmap bitmap) {
    }


    /**
     * Appends System.currentTimeMillis() directly to url with no separator, so any separator such
     * as "?t=" must already be part of url. A null url returns just the millisecond count.
     */
    private String appendTimestamp(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6190, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return url + System.currentTimeMillis();
    }

    /**
     * Writes bmp as lossless PNG first. While the size in whole kilobytes exceeds needRecycle, it
     * re-encodes as JPEG at quality 100, 90 and so on down to 20, so the returned bytes may be PNG
     * or JPEG. Sizes use integer division: with needRecycle 32, anything under 33792 bytes passes.
     * The result can still exceed the limit after the quality-20 pass. When needTargetSize is
     * true, bmp is recycled and must not be used afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final int needRecycle, final boolean needTargetSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bmp, new Integer(needRecycle), new Byte(needTargetSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6191, new Class[]{Bitmap.class, Integer.TYPE, Boolean.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Quality for the next JPEG pass. The loop stops once this has dropped to 10, so 20 is the
        // lowest quality ever written.
        int currentSize = 100;
        while (output.toByteArray().length / 1024 > needRecycle && currentSize != 10) {
            //清空输出流
            output.reset();
            //按当前质量压缩，把压缩后的数据存放到output中
            bmp.compress(Bitmap.CompressFormat.JPEG, currentSize, output);
            //每次都减少10
            currentSize -= 10;
        }
        // Recycling happens only after all encoding. toByteArray returns a separate copy, so the
        // returned bytes stay valid.
        if (needTargetSize) {
            bmp.recycle();
        }
        return output.toByteArray();
    }


    /**
     * Passes a share image URL to callback, either at once or from a server response. Failed
     * requests deliver an empty string instead of a URL. Static, so it depends only on the builder
     * passed in.
     */
    public static void getShareImageUrl(UrlCallBack callback, NewShareBuilder newShareBuilder, boolean isPng) {
        if (PatchProxy.proxy(new Object[]{callback, newShareBuilder, new Byte(isPng ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6192, new Class[]{UrlCallBack.class, NewShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isPng) {
            if (TextUtils.isEmpty(newShareBuilder.getShareImageUrl())) {
                // Two requests run one after the other: the code URL is merged into the template
                // parameters as min_pic, and only then is the template image requested.
                requestMiniCode(url -> buildMinPicParam(newShareBuilder, callback, url), newShareBuilder);
            } else {
                callback.callBack(newShareBuilder.getShareImageUrl());
            }

        } else {
            if (TextUtils.isEmpty(newShareBuilder.getImageUrl())) {
                // No ready image, so one is rendered from the template; here templateParam is sent
                // without any min_pic.
                requestPicTemplate(callback, newShareBuilder.templateId, newShareBuilder.templateParam);
            } else {
                callback.callBack(newShareBuilder.getImageUrl());
            }

        }
    }

    /**
     * Because min_pic is added after the parsed parameters, it replaces any existing key of that
     * name. For example, {"a":1,"min_pic":"old"} with url u becomes {"a":1,"min_pic":"u"}; key
     * order may differ. When parsing gives null, as for a null templateParam, only {"min_pic":u}
     * is sent. An empty url from a failed code request is sent as min_pic too.
     */
    private static void buildMinPicParam(NewShareBuilder newShareBuilder, UrlCallBack callback, String url) {
        if (PatchProxy.proxy(new Object[]{newShareBuilder, callback, url}, null, changeQuickRedirect, true, 6201, new Class[]{NewShareBuilder.class, UrlCallBack.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject paramJson = JSONObject.parseObject(newShareBuilder.templateParam);
        JSONObject picJson = new JSONObject();
        picJson.put("min_pic", url);
        JSONObject totalJson = new JSONObject();
        if (paramJson != null)
            totalJson.putAll(paramJson);
        totalJson.putAll(picJson);
        requestPicTemplate(callback, newShareBuilder.templateId, totalJson.toJSONString());
    }


    /**
     * Asks the server to render templateId with templateParam and reports the image URL through
     * callback. BaseYMTApp's getStagPage() is passed along with the request.
     */
    private static void requestPicTemplate(UrlCallBack callback, String templateId, String templateParam) {
        if (PatchProxy.proxy(new Object[]{callback, templateId, templateParam}, null, changeQuickRedirect, true, 6193, new Class[]{UrlCallBack.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new UserInfoApi.NodePicTemplateRequest(templateId, templateParam), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handlePicTemplateResponse(request, (UserInfoApi.NodePicTemplateResponse) response);
            }

            public void handlePicTemplateResponse(IAPIRequest request, UserInfoApi.NodePicTemplateResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6207, new Class[]{IAPIRequest.class, UserInfoApi.NodePicTemplateResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success needs status 0 and non-null data. The URL is HTTP_IMG_URL immediately
                // followed by the filename, so a.png yields the prefix plus a.png. A non-zero
                // status or null data reports an empty string.
                if (response.getStatus() == 0 && response.data != null) {
                    if (!TextUtils.isEmpty(response.data.filename)) {
                        callback.callBack(HTTP_IMG_URL + response.data.filename);
                    }
                } else {
                    callback.callBack("");
                }
            }

            @Override
            public void failedResponse(int statusCode, String error, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error, headers}, this, changeQuickRedirect, false, 6208, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs the base failure handling first, then reports an empty string so the chain
                // still proceeds.
                super.failedResponse(statusCode, error, headers);
                callback.callBack("");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Requests a mini-program code image for the builder's path, with share_id=<shareId> as the
     * second argument; for example, shareId 42 sends share_id=42.
     */
    private static void requestMiniCode(UrlCallBack callback, NewShareBuilder newShareBuilder) {
        if (PatchProxy.proxy(new Object[]{callback, newShareBuilder}, null, changeQuickRedirect, true, 6194, new Class[]{UrlCallBack.class, NewShareBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new UserInfoApi.getMiniCodeRequest(newShareBuilder.path, "share_id=" + newShareBuilder.shareId), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleMiniCodeResponse(request, (UserInfoApi.getMiniCodeResponse) response);
            }

            public void handleMiniCodeResponse(IAPIRequest request, UserInfoApi.getMiniCodeResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6209, new Class[]{IAPIRequest.class, UserInfoApi.getMiniCodeResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Status 0 with a non-empty code_url passes that URL on. A non-zero status passes
                // an empty string, which buildMinPicParam then sends as min_pic.
                if (response.getStatus() == 0) {
                    if (!TextUtils.isEmpty(response.code_url)) {
                        callback.callBack(response.code_url);
                    }
                } else {
                    callback.callBack("");
                }
            }

            @Override
            public void failedResponse(int statusCode, String error, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error, headers}, this, changeQuickRedirect, false, 6210, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, error, headers);
                callback.callBack("");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Loads url into a bitmap for callback, which gets null on a failed load. With isMini true,
     * the URL and a target size go through PicUtil.PicUrlParse first: 645x504 when the builder's
     * style is mini-program, and 100x100 otherwise (the H5 thumbnail). Off the main thread the
     * load is posted to the main looper, so ImageLoader is only started from the main thread.
     */
    public void urlToBitmap(String url, boolean isMini, BitMapCallBack callback) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isMini ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 6195, new Class[]{String.class, Boolean.TYPE, BitMapCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMini) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                load4OnePic(url, callback);
            } else {
                // loadBitmapSimple only forwards to load4OnePic, so both branches load the same
                // way.
                new Handler(Looper.getMainLooper()).post(() -> WxShareManager.loadBitmapSimple(url, callback));
            }
        } else {
            //加载的图是小程序的裁剪图，缩略图
            int imageWidth;
            int imageHeight;
            // Reads the builder's current style, not the copied shareStyle field.
            if (newShareBuilder.shareStyle == SHARE_STYLE_MINI) {
                imageWidth = 645;
                imageHeight = 504;
            } else {
                imageWidth = 100;
                imageHeight = 100;
            }
            String imageUrl = PicUtil.PicUrlParse(url, imageWidth, imageHeight);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadUrlPic(imageUrl, imageWidth, imageHeight, callback);
            } else {
                // Copies into effectively final locals so the posted lambda can capture them; the
                // originals are assigned in two branches and so are not effectively final.
                int finalImageWidth = imageWidth;
                int finalImageHeight = imageHeight;
                new Handler(Looper.getMainLooper()).post(() -> this.loadSizedUrlPic(imageUrl, finalImageWidth, finalImageHeight, callback));
            }
        }
    }

    /**
     * Static task posted by urlToBitmap; it has its own patch hook and otherwise only forwards to
     * load4OnePic.
     */
    private static void loadBitmapSimple(String url, BitMapCallBack callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, null, changeQuickRedirect, true, 6200, new Class[]{String.class, BitMapCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        load4OnePic(url, callback);
    }

    /**
     * Instance task posted by urlToBitmap; forwards its arguments to loadUrlPic unchanged.
     */
    private void loadSizedUrlPic(String imageUrl, int imageWidth, int imageHeight, BitMapCallBack callback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, new Integer(imageWidth), new Integer(imageHeight), callback}, this, changeQuickRedirect, false, 6199, new Class[]{String.class, Integer.TYPE, Integer.TYPE, BitMapCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        loadUrlPic(imageUrl, imageWidth, imageHeight, callback);
    }

    /**
     * Asks ImageLoader to decode newUrl for a target ImageSize of width by height. The callback
     * gets the bitmap, or null on failure. A cancelled load reaches neither override, so callback
     * is not called in that case.
     */
    public void loadUrlPic(String newUrl, int width, int height, BitMapCallBack callback) {
        if (PatchProxy.proxy(new Object[]{newUrl, new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 6196, new Class[]{String.class, Integer.TYPE, Integer.TYPE, BitMapCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().loadImage(newUrl, new ImageSize(width, height), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 6211, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.callBack(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 6212, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.callBack(null);
            }
        });
    }

    /**
     * Same as loadUrlPic but with no target size, so ImageLoader chooses the size from its own
     * configuration. Being public and static, it can be called without a manager.
     */
    public static void load4OnePic(String url, BitMapCallBack callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, null, changeQuickRedirect, true, 6197, new Class[]{String.class, BitMapCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 6213, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.callBack(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 6214, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.callBack(null);
            }
        });
    }


    /**
     * Sends share_id and share_mode to the server through ShareSendRequest. It needs no builder or
     * manager, and returns nothing to the caller.
     */
    public static void setShareIdShareMode(long share_id, String share_mode) {
        if (PatchProxy.proxy(new Object[]{new Long(share_id), share_mode}, null, changeQuickRedirect, true, 6198, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new UserInfoApi.ShareSendRequest(share_id, share_mode), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleShareResponse(request, (YmtResponse) response);
            }

            public void handleShareResponse(IAPIRequest request, YmtResponse response) {

            }
        }, BaseYMTApp.getInstance().getStagPage());
    }


    /**
     * Receives an image URL, or an empty string after a failed server request.
     */
    public interface UrlCallBack {
        void callBack(String imageUrl);
    }

    /**
     * Receives the loaded bitmap, or null when loading failed.
     */
    public interface BitMapCallBack {
        void callBack(Bitmap bitmap);
    }
}
