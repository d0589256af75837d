/*
 * Supplies per-page title tips and binds them to views. loadCommonTips turns an Activity or
 * Fragment into a page key. While the cache is empty, it parses the tip list on an io thread from
 * the remote client_config JSON or a locally stored fallback, then on the main thread rebuilds the
 * page_path map and hands the matching entry to the callback; later calls answer from the map
 * synchronously. configCommonTipView then fills a tip layout from one entry: HTML text, optional
 * icon, dismiss button, click-through url and the styles from applyStyles. One lazily created
 * singleton owns the map.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.CommonTipsConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonTitleTipsManager {
    /**
     * Receives the entry for the requested page; on a cache hit it may get null when the page has
     * no tip, while after a fresh load it is called only for matching entries.
     */
    public interface LoadCallBack{
        void onLoad(CommonTipsConfigEntity entity);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile CommonTitleTipsManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    // page key -> tip config
    private HashMap<String,CommonTipsConfigEntity> pageConfigs=new HashMap<>();
    private CommonTitleTipsManager(){

    }
    /**
     * The outer null test avoids locking once the instance exists; the inner one stops two threads
     * that both saw null from creating two instances.
     */
    public static CommonTitleTipsManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5290, new Class[0],
                CommonTitleTipsManager.class);
        if (result.isSupported) {
            return (CommonTitleTipsManager) result.result;
        }
        if (instance == null){
            synchronized (CommonTitleTipsManager.class) {
                if (instance == null) {
                    instance = new CommonTitleTipsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the caller's page key and delivers its tip config through callBack; returns quietly
     * for a null obj, an obj that is neither an Activity nor an AndroidX Fragment, or an empty
     * key.
     */
    public void loadCommonTips(Object obj, LoadCallBack callBack){
        if (PatchProxy.proxy(new Object[]{obj, callBack}, this, changeQuickRedirect, false, 5291,
                new Class[]{Object.class, LoadCallBack.class}, void.class).isSupported) {
            return;
        }
        if (obj == null) {
            return;
        }

        String mPagePath;
        if(obj instanceof Activity){
            mPagePath=getActivityPageKey((Activity) obj);
        }else if(obj instanceof Fragment){
            mPagePath=getFragmentPageKey((Fragment)obj);
        }else {
            return;
        }
        LogUtil.debug(mPagePath);
        if(TextUtils.isEmpty(mPagePath)){
            return;
        }
        // An empty map counts as not loaded, so a failed or empty load is retried on the next
        // call, and two calls made before the first load finishes each start their own load.
        if(pageConfigs==null || pageConfigs.size()==0){
            // configs are parsed off the main thread, then cached and delivered on the main thread
            Observable.just("")
                    .observeOn(Schedulers.io())
                    .map(s -> loadConfigs(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(configs -> cacheConfigs(callBack, mPagePath, configs),
                            throwable -> LogUtil.debug(String.valueOf(throwable)));
        }else {
            // A page with no tip yields null here, and the callback still runs with it.
            CommonTipsConfigEntity entity=pageConfigs.get(mPagePath);
            if(callBack!=null){
                callBack.onLoad(entity);
            }
        }

    }

    /**
     * Runs on an io thread. Prefers the page_tips_config string from the remote client_config
     * object, falls back to the titleTipsConfigs preference, then parses a JSON array of entries
     * with Gson; a parse exception reaches the error handler in loadCommonTips, which only logs
     * it.
     */
    private ArrayList loadConfigs(String s){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5299,
                new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        String json="";
        JSONObject jsonObject = UniversalConfigManager.getInstance().getYmtConfigJsonObj("client_config");
        if (jsonObject != null) {
            json = jsonObject.optString("page_tips_config");
            // An empty value is traced as a config failure before falling back; a missing
            // client_config object falls back without tracing.
            if (TextUtils.isEmpty(json)) {
                Trace.info("get_config_fail", "page_tips_config null",
                        "com/ymt360/app/plugin/common/manager/CommonTitleTipsManager");
            }
        }

        // fall back to the locally stored configs
        if (TextUtils.isEmpty(json)) {
            json =  AppPreferences.getInstance().getString("titleTipsConfigs");
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the generic list type, so Gson builds
        // CommonTipsConfigEntity elements rather than maps.
        Type type = new TypeToken<ArrayList<CommonTipsConfigEntity>>() {
        }.getType();
        return (ArrayList) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson(gson, json, type));
    }

    /**
     * Runs on the main thread and replaces the whole map with the new list keyed by page_path, so
     * a later entry with the same path overwrites an earlier one. callBack runs once for each
     * entry whose path equals mPagePath, and not at all if the page has no tip. A null list leaves
     * the old map untouched.
     */
    private void cacheConfigs(LoadCallBack callBack, String mPagePath, ArrayList configs) {
        if (PatchProxy.proxy(new Object[]{callBack, mPagePath, configs}, this, changeQuickRedirect, false, 5298,
                new Class[]{LoadCallBack.class, String.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        if (configs != null) {
            pageConfigs.clear();
            for (int i = 0; i < configs.size(); i++) {
                CommonTipsConfigEntity configEntity = (CommonTipsConfigEntity) configs.get(i);
                pageConfigs.put(configEntity.page_path, configEntity);
                if (callBack != null && mPagePath.equals(configEntity.page_path)) {
                    if (callBack != null) {
                        callBack.onLoad(configEntity);
                    }
                }
            }
        }
    }

    /**
     * Binds one entry to targetView; a null config or empty content leaves the view as it is. The
     * lookups of tv_content, img_icon and img_dimiss assume the layout contains them.
     */
    public static void configCommonTipView(View targetView, final CommonTipsConfigEntity config){
        if (PatchProxy.proxy(new Object[]{targetView, config}, null, changeQuickRedirect, true, 5292,
                new Class[]{View.class, CommonTipsConfigEntity.class}, void.class).isSupported) {
            return;
        }
        if(config==null){
            return;
        }
        long tipConsume = System.currentTimeMillis();
        if(targetView!=null && !TextUtils.isEmpty(config.content)){
            targetView.setVisibility(View.VISIBLE);
            // The first bind inflates the stub and continues on the inflated layout; an inflated
            // stub leaves the hierarchy, so later binds find no stub and search targetView itself.
            ViewStub viewStub=(ViewStub)targetView.findViewById(R.id.stub_title_tip);
            if(viewStub!=null){
                targetView = viewStub.inflate();
            }
            TextView contentView=(TextView)targetView.findViewById(R.id.tv_content);
            contentView.setText(Html.fromHtml(config.content));

            final ImageView imgIcon=(ImageView)targetView.findViewById(R.id.img_icon);
            if(!TextUtils.isEmpty(config.icon_url)){
                imgIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(config.icon_url,imgIcon);
            }else {
                imgIcon.setVisibility(View.GONE);
            }

            ImageView imgDimiss=(ImageView)targetView.findViewById(R.id.img_dimiss);
            // The dismiss listener hides the layout being bound (the inflated one when a stub was
            // used), not the outer targetView made visible above.
            if(config.cancelable){
                imgDimiss.setVisibility(View.VISIBLE);
                imgDimiss.setOnClickListener(new CommonTitleTipsManager$2(targetView));
            } else {
                imgDimiss.setVisibility(View.GONE);

            }
            // With no target_url no listener is set, so a listener left from an earlier bind stays
            // attached.
            if (!TextUtils.isEmpty(config.target_url)) {
                targetView.setOnClickListener(new CommonTitleTipsManager$3(config, targetView));
            }

            if(config.styles!=null){
                applyStyles(targetView, config);
            }
        }
        // The elapsed milliseconds are logged even when nothing was bound.
        long consume=System.currentTimeMillis()-tipConsume;
        LogUtil.debug("commontips设置耗时:"+consume+"ms");
    }

    /**
     * Hides targetView only; a tip inflated from a stub inside it is hidden along with it.
     */
    public static void dismissCommonTipView(View targetView){
        if (PatchProxy.proxy(new Object[]{targetView}, null, changeQuickRedirect, true, 5293, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if(targetView!=null){
            targetView.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when styles is non-null. Each style is applied only when its string is
     * non-empty, so an absent style keeps what the layout already shows.
     */
    private static void applyStyles(View targetView, CommonTipsConfigEntity config) {
        if (PatchProxy.proxy(new Object[]{targetView, config}, null, changeQuickRedirect, true, 5294,
                new Class[]{View.class, CommonTipsConfigEntity.class}, void.class).isSupported) {
            return;
        }
        int bgcolor = 0;
        int bottomColor=0;
        int topColor=0;
        if(!TextUtils.isEmpty(config.styles.background_color)){
            try {
                 bgcolor = Color.parseColor(config.styles.background_color);
            }catch (Exception e){
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CommonTitleTipsManager");
                bgcolor = 0xFFFFF7E4;
            }
            targetView.setBackgroundColor(bgcolor);
        }
        if(!TextUtils.isEmpty(config.styles.top_border_width)){
            int width = 0;
            try {
                // A non-numeric width leaves 0, which hides the border; for example "2" gives a
                // strip 2 pixels tall, while "2px" hides it.
                width = Integer.parseInt(config.styles.top_border_width);
            }catch (NumberFormatException e){
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CommonTitleTipsManager");
            }
            ImageView imgTopBlank=(ImageView)targetView.findViewById(R.id.img_top_blank);

            if(width!=0){
                imgTopBlank.setVisibility(View.VISIBLE);
                // The cast requires the border image to sit in a LinearLayout; a view without
                // params gets MATCH_PARENT width and the parsed height.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) imgTopBlank.getLayoutParams();
                if(layoutParams==null){
                    layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width);
                }else {
                    layoutParams.height=width;
                }
                imgTopBlank.setLayoutParams(layoutParams);
                try {
                     // The colour is read only when the width is non-zero; any exception from
                     // parsing uses the fixed fallback colour.
                     topColor = Color.parseColor(config.styles.top_border_color);
                }catch (Exception e){
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CommonTitleTipsManager");
                    topColor = 0xFFE2E2E2;
                }
                imgTopBlank.setImageDrawable(new ColorDrawable(topColor));
            }else {
                imgTopBlank.setVisibility(View.GONE);
            }


        }
        // Same steps as the top border, for img_bottom_blank and bottom_border_width.
        if(!TextUtils.isEmpty(config.styles.bottom_border_width)){
            int width = 0;
            try {
                width = Integer.parseInt(config.styles.bottom_border_width);
            }catch (NumberFormatException e){
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CommonTitleTipsManager");
            }
            ImageView imgBottomBlank=(ImageView)targetView.findViewById(R.id.img_bottom_blank);

            if(width!=0){
                imgBottomBlank.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) imgBottomBlank.getLayoutParams();
                if(layoutParams==null){
                    layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width);
                }else {
                    layoutParams.height=width;
                }
                imgBottomBlank.setLayoutParams(layoutParams);
                try {
                     bottomColor = Color.parseColor(config.styles.top_border_color);
                }catch (Exception e){
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CommonTitleTipsManager");
                    bottomColor = 0xFFE2E2E2;
                }
                imgBottomBlank.setImageDrawable(new ColorDrawable(bottomColor));
            }else {
                imgBottomBlank.setVisibility(View.GONE);
            }


        }
    }

    // page key of a fragment: activity simple name, then "$" and the fragment path
    private static String getFragmentPageKey(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 5295,
                new Class[]{Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A detached fragment borrows the app's current activity; with neither, the key is "$"
        // followed by the fragment path alone.
        Activity acitivity = fragment.getActivity() == null ? BaseYMTApp.getApp().getCurrentActivity() : fragment.getActivity();
        String fragmentClassName = acitivity == null ? "" : acitivity.getClass().getSimpleName();
        if (fragment != null) fragmentClassName += "$" + buildFragmentPath("", fragment);
        return fragmentClassName;
    }

    // joins the simple names of the fragment and its parents with "$", outermost first
    private static String buildFragmentPath(String path, Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, fragment}, null, changeQuickRedirect, true, 5296,
                new Class[]{String.class, Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fragment == null) return path;
        // Recursion reaches the root first: for a ChildFragment inside a ParentFragment, the root
        // call returns "ParentFragment" and the child appends "$ChildFragment", so
        // getFragmentPageKey yields e.g. "MainActivity$ParentFragment$ChildFragment".
        if (fragment.getParentFragment() == null) {
            if (TextUtils.isEmpty(path)) {
                path += fragment.getClass().getSimpleName();
            } else {
                path += "$" + fragment.getClass().getSimpleName();
            }
        } else {
            path = buildFragmentPath(path, fragment.getParentFragment()) + "$" + fragment.getClass().getSimpleName();
        }
        return path;
    }

    /**
     * Keys an activity by its simple class name, so two activities with the same simple name in
     * different packages share a config; a null activity falls back to the current one, then to
     * "", which loadCommonTips rejects.
     */
    private static String getActivityPageKey(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5297,
                new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        activity = activity == null ? BaseYMTApp.getApp().getCurrentActivity() : activity;
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
