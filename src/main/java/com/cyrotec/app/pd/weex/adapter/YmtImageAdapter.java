/*
 * Loads images into Weex image views, rewriting scalable URLs first. setImage screens out empty,
 * null and blank URLs. It sends any URL that PicUtil.canScaleSize accepts through parseImageUrl,
 * then passes the result, the view and the strategy to ImageLoadManager.loadImageWeex.
 * parseImageUrl reads a width-height suffix from the file name. When both sizes are present it
 * rebuilds the URL through PicUtil.PicUrlParse; otherwise it appends .webp unless the name already
 * ends in GIF or WebP.
 */
package com.cyrotec.app.pd.weex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YmtImageAdapter implements IWXImgLoaderAdapter {
    private static final String TAG = "YmtImageAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Pattern sizeSuffixPattern = Pattern.compile("^(.+)(\\-(\\d+)\\-(\\d*)C*)(\\.\\w+)(\\.\\w+)*$");

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (PatchProxy.proxy(new Object[]{url, view, quality, strategy}, this, changeQuickRedirect, false, 3123, new Class[]{String.class, ImageView.class, WXImageQuality.class, WXImageStrategy.class}, Void.TYPE).isSupported) {
            return;
        }


        // An empty URL leaves the view untouched, whereas a null URL below clears it.
        if ("".equals(url)) {
            return;
        }

        if (url == null) {
            if (view != null) {
                view.setImageBitmap(null);
                view.setImageDrawable(null);
            }
            return;
        }

        // Trimming can leave an empty string, such as from "  ", and that also returns without
        // loading.
        url = url.trim();
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(PicUtil.canScaleSize(url)) {
            url = parseImageUrl(url);
        }

        // The context comes from the view. The current activity is used only when the view's
        // context is null and an activity exists.
        Context context = view.getContext();
        if(context == null && BaseYMTApp.getInstance().getCurrentActivity()!=null){
            context= BaseYMTApp.getInstance().getCurrentActivity();
        }
        ImageLoadManager.loadImageWeex(context, url, view, strategy);
    }

    private String parseImageUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3124, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
            int widthParam = 0;
            int heightParam = 0;

            Matcher matcher = sizeSuffixPattern.matcher(url);
            // groupCount() is the pattern's fixed count of 6, so only matches() decides this
            // branch.
            if(matcher.matches() && matcher.groupCount()== 6) {
                try {
                    // A width too large for an int throws NumberFormatException and leaves
                    // widthParam at 0, which sends the URL to the .webp branch below.
                    widthParam = Integer.parseInt(matcher.group(3));
                } catch (NumberFormatException e) {
                    LocalLog.log(e,"com/ymt360/app/pd/weex/adapter/YmtImageAdapter");
                    e.printStackTrace();
                }

                //实际可能没有传 高度
                if (!TextUtils.isEmpty(matcher.group(4))) {
                    try {
                        heightParam = Integer.parseInt(matcher.group(4));
                    } catch (NumberFormatException e) {
                        LocalLog.log(e,"com/ymt360/app/pd/weex/adapter/YmtImageAdapter");
                        e.printStackTrace();
                    }
                }
                // Example: "pic-200-300.jpg.webp" becomes "pic" + ".jpg" = "pic.jpg". Group 6 is
                // dropped, and PicUrlParse gets 200 by 300.
                if(widthParam>0 && heightParam>0){

                    String finalUrl = new StringBuilder(matcher.group(1)).append(matcher.group(5)).toString();

                    url = PicUtil.PicUrlParse(finalUrl, widthParam, heightParam);
                    com.tencent.mars.xlog.Log.i(TAG, "native parsed finalUrl:" + url);
                }else{
                    // Example: for "pic-200-.jpg", group 5 is ".jpg", which neither contains webp
                    // nor equals .gif. So the URL becomes "pic-200-.jpg.webp", with the size
                    // suffix kept.
                    if (!matcher.group(5).contains("webp") && !".gif".equalsIgnoreCase(matcher.group(5))) {
                        url = new StringBuilder(url).append(".webp").toString();
                        com.tencent.mars.xlog.Log.i(TAG, "native parsed finalUrl1:" + url);
                    }

                    if(YMTSupportApp.getInstance2().isDebugMode()) {
                        com.tencent.mars.xlog.Log.i(TAG, "widthParam:" + widthParam);
                        com.tencent.mars.xlog.Log.i(TAG, "heightParam:" + heightParam);
                    }
                }
            } else {
                // An unmatched URL gets .webp unless it ends in .gif or .webp in all-lowercase or
                // all-uppercase. "b.png" becomes "b.png.webp", and a mixed-case ending like ".Gif"
                // is still extended.
                if (!url.endsWith(".gif")
                        && !url.endsWith(".GIF")
                        && !url.endsWith(".webp")
                        && !url.endsWith(".WEBP")) {
                    url = new StringBuilder(url).append(".webp").toString();
                    com.tencent.mars.xlog.Log.i(TAG, "native parsed finalUrl2:" + url);
                }
                if(YMTSupportApp.getInstance2().isDebugMode()) {
                    com.tencent.mars.xlog.Log.i(TAG, "matcher matches:" + matcher.matches());
                    com.tencent.mars.xlog.Log.i(TAG, "matcher groupCount:" + matcher.groupCount());
                }
            }

            return url;
    }

}
