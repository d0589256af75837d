/*
 * Builds a full-screen share drawer inside a PopupWindow and handles its buttons. The constructor
 * inflates the layout and wires each button to a handler; for share type 1 it also fetches
 * share-control data, and that network callback is what shows the window, at the anchor that
 * show() stored. For other types, show() opens the window directly. Share buttons choose a style
 * on the caller's ShareBuilder from its type and the target, then build it; save buttons ask for
 * storage permission and write either the template view's bitmap or a cached image into the
 * gallery. Fields filled by the response (h5Url, supplyInfo, needTemplate, shareView) decide what
 * the copy, save and template handlers do later.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.plugin.common.entity.SupplyShareInfo;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.ReflectUtil;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for just two views, the template row and the template hint. Every
 * other view is wired through a method reference to one of the private handlers below.
 */
public class SocialSharePop implements View.OnClickListener {
    /**
     * Event ID sent as the first element of the open, close, save and channel tracking events.
     */
    public static final String SOCIAL_SHARE_POP = "social_share_pop";
    /**
     * Read by each PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns at once (or returns the proxy's result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Grey backdrop: hidden in initView and made visible only by show() for share type 1.
     */
    private FrameLayout maskLayout;

    private LinearLayout shareListLayout;
    /**
     * Created at the end of initView; the close, dismiss and template handlers check it for null
     * before use.
     */
    PopupWindow popupWindow;
    /**
     * The application's current activity at construction time; used for screen metrics, inflation,
     * the template views and SMS verification.
     */
    Activity activity;
    /**
     * Shared with the caller: handleShareChannel writes the style and target into it and, for one
     * type, changes its share type in place.
     */
    ShareManager.ShareBuilder shareBuilder;
    ImageView shareImage;
    TextView templateHint;
    LinearLayout copyLayout;
    LinearLayout templateLayout;
    private LinearLayout contentLayout;
    LinearLayout templateContainer;
    /**
     * Stays null unless the pre-share response carries a template; savePicture uses it to choose
     * between the bitmap path and the URL-cache path.
     */
    ShareBaseView shareView;
    /**
     * Filled from the pre-share response; copying a link does nothing while it is empty.
     */
    String h5Url;
    /**
     * Set from the response; decides whether the copy row (together with h5Url) and the template
     * row and hint are shown.
     */
    boolean needTemplate;
    /**
     * Set from the response; the template click opens the template page only when this is
     * non-null.
     */
    SupplyShareInfo supplyInfo;

    /**
     * initView runs at once, so an activity must be current at construction; its window manager is
     * read immediately.
     */
    public SocialSharePop(ShareManager.ShareBuilder shareBuilder) {
        this.shareBuilder = shareBuilder;
        initView();
    }

    @EventInfo(value = {"{'eventID':'social_share_pop','eventName':'分享抽屉弹窗','function':'pop_close:关闭','position':'','source':'弹框当前页','relatedID':'','selectType':'','page':'分享抽屉弹窗','owner':'张三'}",
            "{'eventID':'social_share_pop','eventName':'分享抽屉弹窗','function':'open_pop:打开弹窗','position':'','source':'弹框当前页','relatedID':'','selectType':'','page':'分享抽屉弹窗','owner':'张三'}"})
    private void initView() {
        // When the patch proxy takes this call, nothing is built and popupWindow stays null, so
        // show() returns without doing anything.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Stored before any other use, because the metrics, the inflater and the later template
        // views all need this activity.
        activity = BaseYMTApp.getInstance().getCurrentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenheight = displayMetrics.heightPixels;
        int screenweight = displayMetrics.widthPixels;
        View view = LayoutInflater.from(activity).inflate(R.layout.wallet_share_activity, null);
        LinearLayout ll_get_pic_share = (LinearLayout) view.findViewById(R.id.ll_get_pic_share);
        LinearLayout rl_share = view.findViewById(R.id.rl_share);
        /**
         * 处理view动画
         */
        rl_share.setOnClickListener(this::onPopCloseClick);
        Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.wallet_share_up);
        LayoutAnimationController lac = new LayoutAnimationController(mAnimation);
        // The delay is a fraction of the animation's duration, so each child of rl_share starts
        // 0.3 durations after the one before it; with a 300 ms animation, the third child starts
        // at 180 ms.
        lac.setDelay(0.3f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        rl_share.setLayoutAnimation(lac);

        // This handler only logs the tapped view.
        ll_get_pic_share.setOnClickListener(SocialSharePop::onLayoutClick);
        //设置点击事件
        //海报
        LinearLayout poster = view.findViewById(R.id.img_poster);
        poster.setOnClickListener(this::onPosterClick);
        //海报2
        LinearLayout poster_two = view.findViewById(R.id.img_poster_two);
        poster_two.setOnClickListener(this::onPosterTwoClick);

        //保存图片
        shareListLayout = view.findViewById(R.id.shareList);
        shareListLayout.setOnClickListener(this::onSaveClick);
        //复制链接
        copyLayout = view.findViewById(R.id.ll_copy);
        copyLayout.setOnClickListener(this::onCopyClick);
        //编辑模板 template_share
        templateLayout = view.findViewById(R.id.ll_template);
        templateLayout.setOnClickListener(this);
        //内容区域
        contentLayout = view.findViewById(R.id.ll_content);
        // Both sides get px_74 of horizontal padding; show() resets this to zero for share type 1.
        contentLayout.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.px_74), 0, activity.getResources().getDimensionPixelSize(R.dimen.px_74), 0);
        templateContainer = view.findViewById(R.id.share_template_container);
        shareImage = view.findViewById(R.id.iv_share_img);
        templateHint = view.findViewById(R.id.tv_share_to_template);
        //灰色背景
        maskLayout = view.findViewById(R.id.ll_mask);

        // Every optional row starts hidden; show() and the pre-share response reveal them case by
        // case.
        maskLayout.setVisibility(View.GONE);
        shareListLayout.setVisibility(View.GONE);
        templateLayout.setVisibility(View.GONE);
        copyLayout.setVisibility(View.GONE);
        templateHint.setOnClickListener(this);
        //关闭
        TextView rl_close = view.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this::onCloseClick);
        // Only type 1 requests share-control data. For that type, the window is shown from the
        // response callback and not from show().
        if (shareBuilder.getShare_type() == 1) {
            requestPreShare(shareBuilder.getShare_type(), shareBuilder.getArg(), shareBuilder.getShare_url(), shareBuilder.getShareScene());
        }
        // The last argument makes the window focusable; it is sized to match the parent in both
        // directions.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // On Lollipop and later, the PopupWindow's private mLayoutInScreen flag is set by
                // reflection; if that throws, the error is logged and the window is still set up.
                ReflectUtil.writeField(popupWindow, "mLayoutInScreen", true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/SocialSharePop");
                e.printStackTrace();
            }
        }
        // #80000000 is black with alpha 0x80, which is about 50 percent opacity behind the drawer.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        //设置窗口显示为获取焦点
        popupWindow.setFocusable(true);
        //点击外部可消失
        popupWindow.setOutsideTouchable(true);
        // 设置窗口的高度
        popupWindow.setHeight(Math.max(getRealScreenHeight(), DisplayUtil.getScreenHeight()));
        // The height set above is the larger of the real display height (which includes system
        // bars) and DisplayUtil's height; for example, 2400 and 2260 give 2400.
        LogUtil.info(DisplayUtil.getScreenHeight() + "--getScreenHeight");
        // Clipping is turned off so the window may extend beyond the normal screen bounds at that
        // height.
        popupWindow.setClippingEnabled(false);
        // The source is the current page name, or an empty string when no activity is current.
        StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "open_pop", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
    }

    /**
     * Dismisses only; no close event is tracked here.
     */
    private void onPopCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9850, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Static, since it only logs the view and touches no instance state.
     */
    private static void onLayoutClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 9849, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(view.toString());
    }

    /**
     * Shares to SHARE_TARGET_WXFRIEND and then tracks the first poster event.
     */
    private void onPosterClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9848, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleShareChannel(ShareManager.SHARE_TARGET_WXFRIEND);
        trackEventMultiParams("FR_OP_XCXWXFXSP01");
    }

    /**
     * Same flow as onPosterClick, but for SHARE_TARGET_FRIENDCRICLE.
     */
    private void onPosterTwoClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9847, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleShareChannel(ShareManager.SHARE_TARGET_FRIENDCRICLE);
        trackEventMultiParams("FR_OP_XCXWXFXSP02");
    }

    /**
     * The event is tracked as soon as the save starts, before the permission result or the file
     * write.
     */
    private void onSaveClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9846, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        savePicture();
        trackEventMultiParams("FR_OP_XCXWXFXSP03");
    }

    /**
     * Before the pre-share response arrives, or when it has no h5url, a tap copies nothing, shows
     * no toast and tracks no event.
     */
    private void onCopyClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9845, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(h5Url)) {
            setClipboard(h5Url);
            ToastUtil.show("链接已复制");
            trackEventMultiParams("FR_OP_XCXWXFXSP04");
        }
    }

    /**
     * The pop_close event is sent only when the window exists and has been dismissed.
     */
    private void onCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9844, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "pop_close", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
        }
    }

    // 通过getRealMetrics获取屏幕真实高度
    private int getRealScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9834, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenheight = displayMetrics.heightPixels;
        LogUtil.info(screenheight + "--getRealScreenHeight");
        return screenheight;
    }

    /**
     * Toggles the window: a second call while it is showing dismisses it.
     */
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9835, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the null check, because the pre-share response callback shows the window
        // at this anchor.
        this.anchorView = view;
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The share type is sent as a string, for example "1".
            StatServiceUtil.trackEvent("share_show", null, shareBuilder.getShare_type() + "", null, null);
            // Type 1 only reveals the mask and save list and drops the padding; the window itself
            // appears once the response arrives.
            if (shareBuilder.getShare_type() == 1) {
                maskLayout.setVisibility(View.VISIBLE);
                shareListLayout.setVisibility(View.VISIBLE);
                contentLayout.setPadding(0, 0, 0, 0);
            } else {
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                popupWindow.update();
            }
        }
        //分享类型16以外需要弹出手机号验证
        if (shareBuilder.getShare_type() != 16) {
            // Runs on each call except for type 16, including calls that only dismiss the window.
            PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", activity);
        }
    }

    /**
     * A template view means the rendered bitmap is saved; without one, the builder's image URL is
     * saved from cache.
     */
    private void savePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareBaseView shareBaseView = shareView;
        if (shareBaseView != null) {
            saveBitmap(shareBaseView.getDefBitmap());
        } else {
            saveImageFromUrl();
        }
    }

    /**
     * Permission is requested first; the write happens only in the granted callback.
     */
    private void saveBitmap(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9837, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both storage permissions are requested together, with this text as the explanation; the
        // callback below receives the result.
        PermissionPluglnUtil.getInstance().setContent("请在“权限”设置中开启读写权限，您才可以保存图片。").setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ymtGanted() {
                // On grant: the bitmap is written and compressed on the io scheduler, and results
                // come back on the main thread.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9851, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //写入相册，返回一个file
                Observable.just(bitmap)
                        .subscribeOn(Schedulers.io())
                        .map(b -> PicUtil.saveImageToSDForEdit(b))
                        .map(file -> compressImage(file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> onSaveSuccess(file), e -> onSaveError(e));
                // Tracked right after subscribing, so it records the attempt and not a successful
                // save.
                StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "save_pic", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
            }

            // A FileNotFoundException is wrapped in a RuntimeException so it travels down the
            // stream and ends in onSaveError.
            private static File compressImage(File source) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 9855, new Class[]{File.class}, File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                try {
                    return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), source);
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/SocialSharePop$1");
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            // A null file counts as a failure; otherwise a media-scanner broadcast for the file's
            // URI makes the gallery pick it up.
            private static void onSaveSuccess(File imageFile) {
                if (PatchProxy.proxy(new Object[]{imageFile}, null, changeQuickRedirect, true, 9854, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (imageFile != null) {
                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(imageFile);
                    intent.setData(uri);
                    BaseYMTApp.getAppContext().sendBroadcast(intent);
                    ToastUtil.show("图片已保存到相册");
                } else {
                    ToastUtil.show("保存图片失败");
                }
            }

            // Any error in the write or compress steps ends here with the failure toast.
            private static void onSaveError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 9853, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            // A denied permission shows the same failure toast as a failed write.
            @Override
            public void ymtCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9852, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            @Override
            public void ymt2Menu() {
            }
        });
    }

    /**
     * Saves the file cached for shareBuilder's image URL; for type 1 that URL is set from the
     * pre-share response.
     */
    private void saveImageFromUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setContent("请在“权限”设置中开启读写权限，您才可以保存图片。").setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ymtGanted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9856, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //取缓存图片写入相册，返回一个file
                Observable.just(shareBuilder.getImageUrl())
                        .subscribeOn(Schedulers.io())
                        .map(s -> downloadCachedImage(s))
                        .map(file -> compressImage(file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> onSaveSuccess(file), e -> onSaveError(e));
                StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "save_pic", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
            }

            // Looks up the file for the URL via ImageLoadManager.getCache; a null result reaches
            // onSaveSuccess and gives the failure toast.
            private static File downloadCachedImage(String imageUrl) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 9861, new Class[]{String.class}, File.class);
                return proxy.isSupported ? (File) proxy.result : ImageLoadManager.getCache(BaseYMTApp.getAppContext(), imageUrl);
            }

            // Same wrapping as in the bitmap path: a missing file becomes a RuntimeException for
            // onSaveError.
            private static File compressImage(File source) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 9860, new Class[]{File.class}, File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                try {
                    return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), source);
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/SocialSharePop$2");
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            // Same handling as the bitmap path: null gives a failure toast, otherwise the gallery
            // scan is broadcast.
            private static void onSaveSuccess(File imageFile) {
                if (PatchProxy.proxy(new Object[]{imageFile}, null, changeQuickRedirect, true, 9859, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (imageFile != null) {
                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(imageFile);
                    intent.setData(uri);
                    BaseYMTApp.getAppContext().sendBroadcast(intent);
                    ToastUtil.show("图片已保存到相册");
                } else {
                    ToastUtil.show("保存图片失败");
                }
            }

            private static void onSaveError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 9858, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            @Override
            public void ymtCancel() {
                // A denied permission gives the failure toast.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9857, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            @Override
            public void ymt2Menu() {
            }
        });
    }

    /**
     * i is the share target; the event tracks it as the function value, for example
     * SHARE_TARGET_WXFRIEND as its number.
     */
    private void handleShareChannel(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9839, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", i + "", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});

        // The drawer closes before the share is built, whether or not a style case below matches.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // With no builder, only the event and the dismiss take effect.
        if (shareBuilder != null) {
            // 按分享类型和分享目标设置分享样式
            switch (shareBuilder.getShare_type()) {
                // For these types, WXFRIEND uses the mini style and FRIENDCRICLE the merge style;
                // other targets keep the builder's current style.
                case ShareManager.SHARE_TYPE_MY_PRODUCT:
                case ShareManager.SHARE_TYPE_SUPPLY:
                case ShareManager.SHARE_LIVE:
                case ShareManager.SHARE_TYPE_SQUARE:
                case ShareManager.SHARE_TYPE_XIGUA_ACTIVITY:
                case ShareManager.SHARE_TYPE_USER:
                case ShareManager.SHARE_FIND_TREASURE:
                    if (i == ShareManager.SHARE_TARGET_WXFRIEND) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_MINI);
                    } else if (i == ShareManager.SHARE_TARGET_FRIENDCRICLE) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_MERGE);
                    }
                    break;
                // Only WXFRIEND sets a style here; any other target keeps the style already on the
                // builder.
                case ShareManager.SHARE_XINNONG:
                    if (i == ShareManager.SHARE_TARGET_WXFRIEND) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_MINI);
                    }
                    break;
                case ShareManager.SHARE_TYPE_DYNAMIC_NINE_PIC:
                    if (i == ShareManager.SHARE_TARGET_WXFRIEND) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_MINI);
                        // The builder's type is changed in place. Later calls on this pop see
                        // SHARE_TYPE_DYNAMIC_MINI, which matches no case.
                        shareBuilder.setShare_type(ShareManager.SHARE_TYPE_DYNAMIC_MINI);
                    } else if (i == ShareManager.SHARE_TARGET_FRIENDCRICLE) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_MERGE);
                    }
                    break;
                // Both targets use the web style for this type.
                case ShareManager.SHARE_FEIGE_PRODUCT:
                    if (i == ShareManager.SHARE_TARGET_WXFRIEND || i == ShareManager.SHARE_TARGET_FRIENDCRICLE) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_WEB);
                    }
                    break;
                // Video types use the mini style for WXFRIEND and a single picture for
                // FRIENDCRICLE.
                case ShareManager.SHARE_TYPE_VIDEO:
                case ShareManager.SHARE_TYPE_VIDEO_GROUND:
                    if (i == ShareManager.SHARE_TARGET_WXFRIEND) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_MINI);
                    } else if (i == ShareManager.SHARE_TARGET_FRIENDCRICLE) {
                        shareBuilder.setShare_style(ShareManager.SHARE_STYLE_ONE_PIC);
                    }
                    break;
            }
            // Types not listed above reach this line with the builder's existing style; the target
            // is set last and the share runs through build().
            shareBuilder.setShare_target(i).build().getShareUrl();
        }
    }

    /**
     * Puts the text on the clipboard as plain text labelled "h5url", through the application
     * context.
     */
    public void setClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) BaseYMTApp.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("h5url", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取分享控制信息
     */
    private void requestPreShare(final int share_type, String share_arg, String share_url, String share_from) {
        // A progress dialog opens on the current activity; both the success and the failure
        // callback close it.
        if (PatchProxy.proxy(new Object[]{new Integer(share_type), share_arg, share_url, share_from}, this, changeQuickRedirect, false, 9841, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        API.fetch(new UserInfoApi.AppPreShareRequest(share_type, 10, share_arg, share_url, share_from), new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                // The response is cast to AppShareResponse without a check before it is handled.
                handleShareResponse(request, (UserInfoApi.AppShareResponse) response);
            }

            public void handleShareResponse(IAPIRequest request, UserInfoApi.AppShareResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9862, new Class[]{IAPIRequest.class, UserInfoApi.AppShareResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closed first, so the early return below still removes the dialog.
                DialogHelper.dismissProgressDialog();
                // On an error status or a missing share block, the method returns before any
                // showAtLocation, so the window does not appear for type 1.
                if (response.isStatusError() || response.share == null) {
                    return;
                }

                // Only a non-empty URL beginning with "http" counts as a usable image; anything
                // else falls to the logo branch.
                if (!TextUtils.isEmpty(response.share.imgUrl) && response.share.imgUrl.startsWith("http")) {
                    shareBuilder.setImageUrl(response.share.imgUrl);
                    //添加圆角
                    String imgRoundUrl = response.share.imgUrl;
                    // The rounding suffix joins the URL's query if there is one: "a.jpg" becomes
                    // "a.jpg?roundPic/radius/24", and "a.jpg?w=1" becomes
                    // "a.jpg?w=1&roundPic/radius/24".
                    if (response.share.imgUrl.indexOf('?') != -1) {
                        imgRoundUrl += "&roundPic/radius/24";
                    } else {
                        imgRoundUrl += "?roundPic/radius/24";
                    }
                    //保存h5url
                    h5Url = response.share.h5url;
                    //供应信息——用于模板生成
                    supplyInfo = response.share.supply_info;
                    if (supplyInfo != null) {
                        // The response's min_pic is copied into the supply info, so the template
                        // page receives it through supplyInfo.
                        supplyInfo.mini_code = response.share.min_pic;
                    }
                    //接口请求回来，是否有模板可以使用
                    needTemplate = response.share.need_template;
                    //复制链接
                    if (!TextUtils.isEmpty(h5Url) && needTemplate) {
                        copyLayout.setVisibility(View.VISIBLE);
                    } else {
                        copyLayout.setVisibility(View.GONE);
                    }
                    //编辑模板
                    if (needTemplate) {
                        templateLayout.setVisibility(View.VISIBLE);
                        templateHint.setVisibility(View.VISIBLE);
                    } else {
                        templateLayout.setVisibility(View.GONE);
                        templateHint.setVisibility(View.GONE);
                    }
                    Log.d("SharePop", "ll_copy" + h5Url + "needTemplate" + needTemplate);
                    //后台是否配置模板
                    PicTemplateEntity picTemplateEntity = response.share.template;
                    // A template from the response replaces the plain image with a rendered
                    // template view, which also becomes the source for saving.
                    if (picTemplateEntity != null) {
                        //接口数据
                        picTemplateEntity.supplyInfo = response.share.supply_info;
                        // Template view
                        shareImage.setVisibility(View.GONE);
                        templateContainer.setVisibility(View.VISIBLE);
                        //取value值判断样式
                        shareView = new ShareDemoOneView(activity, picTemplateEntity);
                        if (picTemplateEntity.type == 2) {
                            shareView = new ShareDemoTwoView(activity, picTemplateEntity);
                        } else if (picTemplateEntity.type == 3) {
                            shareView = new ShareDemoThreeView(activity, picTemplateEntity);
                        } else if (picTemplateEntity.type == 4) {
                            shareView = new ShareDemoFourView(activity, picTemplateEntity);
                        } else if (picTemplateEntity.type == 5) {
                            shareView = new ShareDemoFiveView(activity, picTemplateEntity);
                        } else if (picTemplateEntity.type == 6) {
                            shareView = new ShareDemoSixView(activity, picTemplateEntity);
                        }
                        // The template is shown at 0.6 scale in both directions inside the
                        // container.
                        shareView.setThumbStyle(0.6F, 0.6F);
                        templateContainer.addView(shareView);
                    } else {
                        //原图分享
                        templateContainer.setVisibility(View.GONE);
                        shareImage.setVisibility(View.VISIBLE);
                        // The rounded URL is used only for display; the builder keeps the
                        // unrounded URL for sharing and saving.
                        ImageLoadManager.loadImage(activity, imgRoundUrl, shareImage, R.drawable.icon_logo);
                    }
                    // anchorView comes from show(); this is where type 1 finally opens the drawer.
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                    popupWindow.update();
                } else {
                    // Without a usable image URL the logo is set and the window is shown with it.
                    templateContainer.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);
                    shareImage.setImageResource(R.drawable.icon_logo);
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                    popupWindow.update();
                }
            }

            @Override
            public void failedResponse(int code, String message, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message, headers}, this, changeQuickRedirect, false, 9863, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                DialogHelper.dismissProgressDialog();
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Written by show() and read by the pre-share callback when it opens the window.
     */
    View anchorView;

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9842, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/SocialSharePop");
        if (shareBuilder != null) {
            // Without supplyInfo from the response, no page opens, but the event is still tracked
            // and the drawer still closes.
            if (supplyInfo != null) {
                // supply_info is the JSON of supplyInfo, and it and arg are URI-encoded; a null
                // share source is sent as an empty value.
                PluginWorkHelper.jump("share_template?share_type=" + shareBuilder.getShare_type() +
                        "&supply_info=" + Uri.encode(JsonHelper.toJson(supplyInfo)) +
                        "&arg=" + Uri.encode(shareBuilder.getArg()) +
                        "&share_scene=" + shareBuilder.getShareScene() +
                        "&share_source=" + (shareBuilder.getShareSource() != null ? shareBuilder.getShareSource() : "")
                );
            }
        }
        trackEventMultiParams("template");
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends nothing when the builder or its share source is null.
     */
    public void trackEventMultiParams(String function) {
        if (PatchProxy.proxy(new Object[]{function}, this, changeQuickRedirect, false, 9843, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.shareBuilder != null) {
            String share_source = shareBuilder.getShareSource();
            if (share_source != null) {
                // "supply_detail" maps to "supply_details_share", "supply_list" maps to
                // "my_supply_mgr_share", and any other source maps to "other".
                String appendFromPage = share_source.equals("supply_detail") ? "supply_details_share" :
                        share_source.equals("supply_list") ? "my_supply_mgr_share" : "other";
                // The source value in this event is fixed at "normal".
                String pageName = "normal";
                StatServiceUtil.trackEvent(new String[]{appendFromPage, "function", function, "source", pageName});
            }
        }
    }
}
