/*
 * Flags oversized images after Glide has loaded them. onResourceReady treats a String model as the
 * image URL, reads the target view's size when there is one, unwraps a Bitmap from the resource
 * and hands all of it to transform. transform compares file size and pixel size against fixed
 * limits, using the type and byte size that must already sit in the shared static imgInfoMap for
 * that URL, and it removes those entries. A warning carrying the current page's details is
 * reported only for a sampled subset of users, and the listener never consumes Glide's event.
 */
package com.cyrotec.app.sdk.media.image.hook;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.sdk.media.image.entity.LargeImgConfigEntity;
import com.cyrotec.app.sdk.media.image.utils.YMTLargeImgCodeLogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Map;

public class GlideLargeImageListener<R> implements RequestListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by the URL plus "_type" or "_size". The type is compared to "png", and the size is a
     * decimal string that Long.parseLong must accept.
     */
    public static Map<String, String> imgInfoMap = new HashMap<>();

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves error handling to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0),
                new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11084,
                new Class[]{Object.class, Object.class, Target.class, boolean.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only String models are checked, because the URL is the key into imgInfoMap; other models
        // fall through to return false.
        if (model instanceof String) {
            String imageUrl = model.toString();
            // These stay 0 when the target has no view, or when the view has not been laid out
            // yet, which turns off the ratio checks in transform.
            int viewWidth = 0, viewHeight = 0;
            if(target instanceof ViewTarget) {
                ViewTarget viewTarget = (ViewTarget) target;
                View view = viewTarget.getView();
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
            }
            // Plain Bitmaps, BitmapDrawables and GlideBitmapDrawables are unwrapped; any other
            // resource type is not checked.
            if(resource instanceof Bitmap){
                this.transform(imageUrl,(Bitmap)resource,viewWidth,viewHeight);
            }else if(resource instanceof BitmapDrawable){
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                this.transform(imageUrl,bitmap,viewWidth,viewHeight);
            }else if(resource instanceof GlideBitmapDrawable){
                Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                this.transform(imageUrl,bitmap,viewWidth,viewHeight);
            }

        }
        // False lets Glide go on and set the resource on the target as usual.
        return false;
    }

    private void transform(String imageUrl, Bitmap bitmap, int viewWidth,int viewHeight){
        if (PatchProxy.proxy(new Object[]{imageUrl, bitmap, new Integer(viewWidth), new Integer(viewHeight)}, this, changeQuickRedirect, false, 11085,
                new Class[]{String.class, Bitmap.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // Both entries are read and then removed, so a later load of the same URL is checked only
        // if its info is stored again.
        String imgType = imgInfoMap.get(imageUrl.concat("_type"));
        String imgSize = imgInfoMap.get(imageUrl.concat("_size"));

        //干掉缓存
        imgInfoMap.remove(imageUrl.concat("_type"));
        imgInfoMap.remove(imageUrl.concat("_size"));

        // Without both a type and a size, nothing is checked.
        if(!TextUtils.isEmpty(imgType) && !TextUtils.isEmpty(imgSize)){

            String warnLogType = "";
            // Only the first limit hit is reported. A PNG over 204800 (200 × 1024) is flagged, and
            // any type, PNG included, over 2097152 (2 × 1024 × 1024) is flagged. A size that fails
            // to parse throws here, outside the try below, and leaves the method.
            if("png".equals(imgType) && Long.parseLong(imgSize) > 204800L){
                warnLogType = "PNG img_size too big";
            } else if (Long.parseLong(imgSize) > 2097152L){
                warnLogType = "other type img_size too big";
            } else if (viewHeight > 0 && bitmapHeight / viewHeight > 2){
                warnLogType = "height too big";
            } else if (viewWidth > 0 && bitmapWidth  / viewWidth > 2) {
                warnLogType = "width too big";
            }
            if(!TextUtils.isEmpty(warnLogType)){
                LargeImgConfigEntity largeImgStatParam = new LargeImgConfigEntity();
                largeImgStatParam.path = imageUrl;
                largeImgStatParam.size = Long.parseLong(imgSize);
                largeImgStatParam.brief = warnLogType;
                largeImgStatParam.type = imgType;
                largeImgStatParam.item1 = bitmapHeight;
                largeImgStatParam.item2 = bitmapWidth;
                largeImgStatParam.item3 = viewHeight;
                largeImgStatParam.item4 = viewWidth;

                //设置当前页面信息
                IYmtPage iYmtPage = (IYmtPage) BaseYMTApp.getInstance().getCurrentActivity();
                String pageName = iYmtPage.getAllPageName();
                long weexVersion = iYmtPage.getWeexVersion();
                String business = iYmtPage.getBusiness() + "";
                largeImgStatParam.pageName = pageName;
                largeImgStatParam.weexVersion = weexVersion;
                largeImgStatParam.business =business;

                try{
                    String app_uid = BaseYMTApp.getInstance().getUserInfoProvider().getUserId();
                    // 按用户id后四位抽样上报
                    if(Integer.valueOf(app_uid.substring(app_uid.length()-4,app_uid.length())) % 9 == 0){
                        YMTLargeImgCodeLogUtil.getInstance().trackImgSizeCodeLog(largeImgStatParam);
                        Log.i("LARGE_IMG_WARN", warnLogType);
                        Log.i("LARGE_IMG_WARN", "imageUrl="+imageUrl);
                    }
                }catch(Exception e){
                    LocalLog.log(e, "com/ymt360/app/sdk/media/image/hook/GlideLargeImageListener");
                    Log.e("Exception","app_uid transform");
                }
            }
        }
    }
}
