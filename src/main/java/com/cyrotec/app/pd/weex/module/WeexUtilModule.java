/*
 * Exposes native Android services to Weex pages as a module whose @JSMethod methods the script
 * calls by name, covering URL navigation, login, location, permissions, media upload, ads, status
 * bar styling, calls, messaging and cached data. Most methods first pass their arguments to
 * PatchProxy.proxy together with the shared static changeQuickRedirect, and return that result
 * instead of running their own body whenever isSupported is true. Results go back to the script
 * through JSCallback in one of three ways: directly, from RxJava chains observed on the main
 * thread, or from onActivityResult. onActivityResult matches request and result codes against
 * callbacks that the launching methods stored in fields, so each field holds only the latest
 * pending callback. onActivityDestroy unregisters the upload receiver and cancels the stored
 * subscriptions.
 */
package com.cyrotec.app.pd.weex.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.wcdb.database.SQLiteException;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.lib.update.manager.AppUpdateManager;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.pd.weex.entity.WeexException;
import com.cyrotec.app.pd.weex.fragment.WeexFragment;
import com.cyrotec.app.pd.weex.util.MessagePopupUtil;
import com.cyrotec.app.pd.weex.util.ScreenUtil;
import com.cyrotec.app.pd.weex.util.WeChatUtils;
import com.cyrotec.app.pd.weex.util.WeexStatUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.apiEntity.BossRightsDataEntity;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.plugin.common.apiEntity.CommonRightEntity;
import com.cyrotec.app.plugin.common.apiEntity.LocationEntity;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.entity.AdvertEntity;
import com.cyrotec.app.plugin.common.entity.AssuredMsgMeta;
import com.cyrotec.app.plugin.common.entity.ImageUrlEntity;
import com.cyrotec.app.plugin.common.entity.MainPageStructEntity;
import com.cyrotec.app.plugin.common.entity.NoticeEntity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.SearchEntity;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
import com.cyrotec.app.plugin.common.manager.AdvertDataManager;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.manager.FileUploadManager;
import com.cyrotec.app.plugin.common.manager.MainChannelManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.PurchaseChannelManager;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;
import com.cyrotec.app.plugin.common.manager.UserIdentityCategoryManager;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsBuyPopUp;
import com.cyrotec.app.plugin.common.ui.popup.CommonRIghtsBuyPopUp;
import com.cyrotec.app.plugin.common.ui.popup.CommonRIghtsDeductPopUp;
import com.cyrotec.app.plugin.common.util.ActivityUtil;
import com.cyrotec.app.plugin.common.util.AddHerUtil;
import com.cyrotec.app.plugin.common.util.AgricultureNearBuyUtil;
import com.cyrotec.app.plugin.common.util.BossPurchaseUtil;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.plugin.common.util.NotificationGuideUtil;
import com.cyrotec.app.plugin.common.util.PhoneUtil;
import com.cyrotec.app.plugin.common.util.ProductVideoInfoUtil;
import com.cyrotec.app.plugin.common.util.RealShootVideoUtil;
import com.cyrotec.app.plugin.common.util.RxPrefrences;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StatusbarColorUtils;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.util.UserCardVideoUtil;
import com.cyrotec.app.plugin.common.util.UserInfoUtil;
import com.cyrotec.app.plugin.common.view.ClassificationDialog;
import com.cyrotec.app.plugin.common.view.LoginGuideDialog;
import com.cyrotec.app.plugin.common.view.LoginGuideNewUserDialog;
import com.cyrotec.app.plugin.common.view.PermissionPopupView;
import com.cyrotec.app.plugin.common.view.SupplySkuChoosePopup;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.improve.PRUploaderManager;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Uploader;
import com.cyrotec.app.stat.AdvertTrackUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WeexUtilModule extends WXModule {
    /**
     * Stag fragment in JSON form, written into intents routed by handleMerchantJump, either alone
     * or merged with the intent's own stag through StagManager.mergeStags.
     */
    private static final String PUSH_STAG = "{\"st_channel\":\"商家推送列表\"}";
    private static final String SELLER_CONSULTOR_KEY = "seller_consultorCountNum_unread";
    private static final String SELLER_CONSULTORLOST_KEY = "seller_consultorLossCountNum_unread";
    private static final String SELLER_UNADER_KEY = "seller_seller_unread";
    /**
     * Request code passed by checkPassWord to jumpForResult; onActivityResult matches it together
     * with RESULT_OK and hands the returned value to checkPasswordCallback.
     */
    private static final int REQUESTCODE_CHECK_PSW = 7708;
    /**
     * Request code for the scan page opened by scanCode; onActivityResult only treats it as a scan
     * result when resultCode is RESULT_OK and an intent is present.
     */
    private static final int REQUESTCODE_SCAN_CODE = 7709;
    /**
     * onActivityResult compares against this request code before querying the contacts provider
     * for the picked contact's phone numbers.
     */
    private static final int REQUESTCODE_MAIL = 2201;
    /**
     * The market, location and choose-map request codes are small integers, compared in
     * onActivityResult together with specific result codes: 1 for market and location, RESULT_OK
     * for the map. chooseMarket passes 1 as the last argument of goSelectLocation, and
     * chooseLocation and chooseCityLocation pass 2.
     */
    private static final int REQUESTCODE_MARKET = 1;
    private static final int REQUESTCODE_LOCATION = 2;
    private static final int REQUESTCODE_CHOOSE_MAP = 3;
    /**
     * Static flag that wechatLogin sets to true before it starts the login; this class never sets
     * it back to false.
     */
    public static boolean weexWechatLogin;
    /**
     * Static handle passed to every PatchProxy.proxy call in this class, including the ones inside
     * lambdas, so all of those checks consult the same redirect object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each field holds only the most recent subscription returned by PluginWorkHelper for its kind
     * of request. A second call overwrites the first, and onActivityDestroy cancels only the ones
     * still referenced here.
     */
    Subscription CheckPhoneBookSubscription, addPhoneBookSubscription, isFocusSubscription, addFocusSubscription, removeFocusSubscription;
    CompositeSubscription mSubscription = new CompositeSubscription();
    Map<String, Subscription> mRegister = new HashMap<String, Subscription>();
    /**
     * Pending script callbacks, one per kind of result. The launching method stores each one, and
     * onActivityResult, the upload receiver or the upload manager callback reads it later. A newer
     * request of the same kind replaces the stored callback.
     */
    JSCallback uploadImageCallback, chooseMarketCallBack, chooseMapCallBack, codeScanCallBack, mailJSCallback, onActivityResultCallback;
    private JSCallback checkPasswordCallback;
    FileUploadManager fileUploadManager;
    private BroadcastReceiver uploadReceiver;
    private BDLocationListener bdLocationListener;
    /**
     * Volatile because saveGeo's delayed timeout runnable and its location callback can run on
     * different threads. Both read or write this flag to decide whether failure still has to be
     * reported.
     */
    private volatile boolean callbacked = false;
    private LocationClient mLocClient;
    private GeoCoder mSearch;
    /**
     * MMKV store that uploadData and the clear-count methods write to. It is created once for each
     * module instance, when the field is initialized.
     */
    private MMKV defaultMMKV = MMKV.defaultMMKV(2, null);
    /**
     * True while a pick or upload started by this module is in progress. onActivityResult forwards
     * media results to fileUploadManager only when it is set. The upload callback, the recorder
     * receiver and the cancel path each reset it to false.
     */
    boolean uploadFromThisClass = false;

    @JSMethod(uiThread = false)
    public boolean isNotificationEnabled() {
        // Runs off the UI thread (uiThread = false), so the boolean is returned to the script
        // directly instead of through a callback.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3755, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : NotificationGuideUtil.isNotificationEnabled(BaseYMTApp.getInstance());
    }

    @JSMethod
    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3756, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is passed to PluginWorkHelper.jump unchanged; parsing and routing happen there.
        PluginWorkHelper.jump(url);
    }

    @JSMethod
    public void openFlutterUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3757, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.goFlutterPageVideo(BaseYMTApp.getInstance().getCurrentActivity(), url);
    }

    @JSMethod
    public void openApp(String pkg) {
        if (PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, 3758, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // packageInfo stays null when getPackageInfo throws NameNotFoundException, which is how
        // the method tells that the package is not installed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseYMTApp.getInstance().getCurrentActivity().getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
        // Package not found: the toast asks the user to install the app from an app store, and
        // nothing is launched.
        if (packageInfo == null) {
            ToastUtil.showToast("请到应用商店安装APP");
            return;
        }
        // getLaunchIntentForPackage can return null for an installed package that has no launcher
        // entry, in which case the method does nothing more.
        Intent resolveIntent = BaseYMTApp.getInstance().getCurrentActivity().getPackageManager().getLaunchIntentForPackage(pkg);
        if (resolveIntent != null) {
            // Because the intent carries FLAG_ACTIVITY_NEW_TASK, the external app starts in its
            // own task instead of on top of this app's back stack.
            resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(resolveIntent);
        }
    }

    @JSMethod
    public void wechatLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before ShareManager.wechatLogin is called, so the flag is already true by the time
        // any login result arrives.
        weexWechatLogin = true;
        ShareManager.wechatLogin();
    }

    @JSMethod
    public void openContactsService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PhoneUtil.getInstance().updateContactTask(new SimpleEventCallback<Boolean>() {
            public void onCallback(Boolean success) {
                // Boolean.TRUE.equals turns a null success into false, so the contacts-enabled
                // flag is only set when the update task reports true.
                BaseYMTApp.getInstance().getUserInfoProvider().setContactsEnabled(Boolean.TRUE.equals(success));
            }
        });
    }

    @JSMethod
    public void setStatusBarColor(String fontColor, String backgroundColor, int alpha) {
        if (PatchProxy.proxy(new Object[]{fontColor, backgroundColor, new Integer(alpha)}, this, changeQuickRedirect, false, 3761, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("setStatusBarColor", "状态栏文字颜色：" + fontColor + "，状态栏背景颜色：" + backgroundColor + "，状态栏背景透明度：" + alpha);
        // Maps a 0–100 percentage onto the 0–255 alpha range using integer arithmetic. For
        // example, alpha 50 gives 50*255/100 = 127, alpha 100 gives 255, alpha 150 is capped at
        // 255, and alpha 0 or any negative value gives 0.
        int alphaValue = alpha > 100 ? 255 : alpha > 0 ? (alpha * 255) / 100 : 0;
        if (backgroundColor != null) {
            // The literal "transparent" ignores the alpha argument and applies a color resource,
            // referenced by its raw integer id, with alpha 0.
            if (backgroundColor.equals("transparent")) {
                StatusBarUtil.setColor(BaseYMTApp.getInstance().getCurrentActivity(), BaseYMTApp.getInstance().getCurrentActivity().getResources().getColor(2131034484), 0);
            } else {
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" or named colors. Any other
                    // string throws IllegalArgumentException, which is logged, and the background
                    // stays as it was.
                    StatusBarUtil.setColor(BaseYMTApp.getInstance().getCurrentActivity(), Color.parseColor(backgroundColor), alphaValue);
                } catch (IllegalArgumentException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                }
            }
            // Whenever a background color argument is given, the light-status-bar mode is switched
            // on, even if parsing the color failed.
            StatusBarUtil.setAndroidNativeLightStatusBar(BaseYMTApp.getInstance().getCurrentActivity(), true);
        }
        if (fontColor != null) {
            // Only the exact string "black" asks for dark status-bar text; any other non-null
            // value asks for light text, and null leaves the text color unchanged.
            if (fontColor.equals("black")) {
                StatusbarColorUtils.setStatusBarTextColor(BaseYMTApp.getInstance().getCurrentActivity(), true);
            } else {
                StatusbarColorUtils.setStatusBarTextColor(BaseYMTApp.getInstance().getCurrentActivity(), false);
            }
        }
    }

    @JSMethod
    public void fetchAd(int advertPositionid, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(advertPositionid), callback}, this, changeQuickRedirect, false, 3762, new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built fresh for each call and captured by the subscriber, which fills it with only the
        // materials listed in show_ad_ids and then puts it on the response in place of the full
        // set.
        HashMap<String, AdMateriel> ad_materials = new HashMap<>();
        // Keeps only non-null responses that report no status error; any other response ends the
        // chain, and the callback is never invoked.
        RxAPIFactory.getRxAPI(this).fetch(new MainPageApi.AdvertFetchRequest(advertPositionid)).filter(advertFetchResponse -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{advertFetchResponse}, null, changeQuickRedirect, true, 3927, new Class[]{MainPageApi.AdvertFetchResponse.class}, Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            return advertFetchResponse != null && !advertFetchResponse.isStatusError();
        }).filter(response -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(advertPositionid), response}, null, changeQuickRedirect, true, 3926, new Class[]{Integer.TYPE, MainPageApi.AdvertFetchResponse.class}, Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            return advertPositionid > 0;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (PatchProxy.proxy(new Object[]{new Integer(advertPositionid), ad_materials, callback, response}, null, changeQuickRedirect, true, 3925, new Class[]{Integer.TYPE, HashMap.class, JSCallback.class, MainPageApi.AdvertFetchResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            AdvertEntity advertEntity = response.data;
            // The ad cache is cleared on every successful response before it is refilled for this
            // position, so entries stored by earlier calls for other positions are removed as
            // well.
            AdvertDataManager.clearAdData();
            if (advertEntity != null) {
                AdvertDataManager.updateLocalData(advertPositionid, advertEntity.avai_ads, advertEntity.ad_materials);
            }
            if (advertEntity != null && advertEntity.show_ad_ids != null) {
                // Looks up each id listed in show_ad_ids in the cache that was just refreshed. An
                // id that is not found maps to whatever getLocalAdDataById returns for it.
                for (Integer adMetarielId : advertEntity.show_ad_ids) {
                    AdMateriel mate = AdvertDataManager.getLocalAdDataById(advertPositionid, adMetarielId.intValue());
                    ad_materials.put(String.valueOf(adMetarielId), mate);
                }
            }
            if (response.data != null) {
                response.data.ad_materials = ad_materials;
                Gson gson = new Gson();
                AdvertEntity advertEntity2 = response.data;
                // gson is always a Gson instance here, so serialization goes through
                // NBSGsonInstrumentation.toJson; the script receives the response data as a JSON
                // string.
                callback.invoke(!(gson instanceof Gson) ? gson.toJson(advertEntity2) : NBSGsonInstrumentation.toJson(gson, advertEntity2));
            }
        });
    }

    @JSMethod
    public void fetchAdByCode(String code, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false, 3763, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, AdMateriel> ad_materials = new HashMap<>();
        // Same pipeline as fetchAd, except that the position is keyed by a string code and the
        // cache update also stores material_rules.
        RxAPIFactory.getRxAPI(this).fetch(new MainPageApi.AdvertFetchByCodeRequest(code)).filter(advertFetchResponse -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{advertFetchResponse}, null, changeQuickRedirect, true, 3924, new Class[]{MainPageApi.AdvertFetchResponse.class}, Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            return advertFetchResponse != null && !advertFetchResponse.isStatusError();
        }).filter(response -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, response}, null, changeQuickRedirect, true, 3923, new Class[]{String.class, MainPageApi.AdvertFetchResponse.class}, Boolean.class);
            // An empty or null code drops the response after the request has already been sent.
            return proxy.isSupported ? (Boolean) proxy.result : Boolean.valueOf(!TextUtils.isEmpty(code));
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (PatchProxy.proxy(new Object[]{code, ad_materials, callback, response}, null, changeQuickRedirect, true, 3922, new Class[]{String.class, HashMap.class, JSCallback.class, MainPageApi.AdvertFetchResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            AdvertEntity advertEntity = response.data;
            AdvertDataManager.clearAdData();
            if (advertEntity != null) {
                AdvertDataManager.updateLocalData(code, advertEntity.avai_ads, advertEntity.ad_materials, advertEntity.material_rules);
            }
            if (advertEntity != null && advertEntity.show_ad_ids != null) {
                for (Integer adMetarielId : advertEntity.show_ad_ids) {
                    AdMateriel mate = AdvertDataManager.getLocalAdDataById(code, adMetarielId.intValue());
                    ad_materials.put(String.valueOf(adMetarielId), mate);
                }
            }
            if (response.data != null) {
                response.data.ad_materials = ad_materials;
                Gson gson = new Gson();
                AdvertEntity advertEntity2 = response.data;
                callback.invoke(!(gson instanceof Gson) ? gson.toJson(advertEntity2) : NBSGsonInstrumentation.toJson(gson, advertEntity2));
            }
        });
    }

    @JSMethod
    public void dataStatUploadWithType(String type, int id, String areaType, int action, String ruleData, String sendType, long duration) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(id), areaType, new Integer(action), ruleData, sendType, new Long(duration)}, this, changeQuickRedirect, false, 3764, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("dataStatUploadWithType", "duration:" + duration);
        // Dispatch table for realTime mode: a "show" with action > 1 is cached as a show;
        // otherwise actions 1, 2 and 4 or more are sent immediately as clicks with the given
        // duration, and action 3 or anything at or below 0 records nothing.
        if ("realTime".equals(sendType)) {
            if ("show".equals(type) && action > 1) {
                AdvertTrackUtil.getInstance().cacheTrack(id, AdvertTrackUtil.TYPE_SHOW, areaType, duration);
            } else if ((action > 0 && action < 3) || action > 3) {
                AdvertTrackUtil.getInstance().sendTrack(id, AdvertTrackUtil.TYPE_CLICK, areaType, duration);
            }
        } else if ("show".equals(type) && action > 1) {
            AdvertTrackUtil.getInstance().cacheTrack(id, AdvertTrackUtil.TYPE_SHOW, areaType, duration);
        } else if (action <= 0 || action >= 3) {
            if (action > 3) {
                AdvertTrackUtil.getInstance().sendTrack(id, AdvertTrackUtil.TYPE_CLICK, areaType, 0L);
            }
        } else {
            AdvertTrackUtil.getInstance().cacheTrack(id, AdvertTrackUtil.TYPE_CLICK, areaType, duration);
        }
    }

    @JSMethod
    public void openUrlForResult(String url, int requestCode) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(requestCode)}, this, changeQuickRedirect, false, 3765, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overload without a callback: the result is still delivered to onActivityResult, but
        // onActivityResultCallback is left as it was.
        PluginWorkHelper.jumpForResult(url, requestCode);
    }

    @JSMethod
    public void chooseMapLocation(JSCallback chooseMapCallBack2) {
        if (PatchProxy.proxy(new Object[]{chooseMapCallBack2}, this, changeQuickRedirect, false, 3766, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is opened before the callback field is assigned; onActivityResult reads
        // chooseMapCallBack when it receives REQUESTCODE_CHOOSE_MAP with RESULT_OK.
        PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/location_share", REQUESTCODE_CHOOSE_MAP);
        this.chooseMapCallBack = chooseMapCallBack2;
    }

    @JSMethod
    public void openUrlForResult(String url, int requestCode, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(requestCode), callback}, this, changeQuickRedirect, false, 3767, new Class[]{String.class, Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.jumpForResult(url, requestCode);
        // Replaces any earlier stored callback. onActivityResult's default branch delivers the
        // result extras as JSON, or "cancel", to whichever callback was stored last.
        this.onActivityResultCallback = callback;
    }

    /**
     * Creates fileUploadManager lazily, once per module, and wires its completion callback. Later
     * calls find the field already set and do nothing.
     */
    final void checkFileUploadManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.fileUploadManager == null) {
            this.fileUploadManager = new FileUploadManager();
            this.fileUploadManager.setCallbackForWeex(new FileUploadManager.UploadFileWeexCallback() {
                // Invoked by the upload manager when an upload finishes. It passes the resulting
                // URL to the current uploadImageCallback and clears uploadFromThisClass so that
                // later media results are not forwarded.
                public void onCompleteUpload(String url) {
                    if (WeexUtilModule.this.uploadImageCallback != null) {
                        WeexUtilModule.this.uploadImageCallback.invoke(url);
                    }
                    WeexUtilModule.this.uploadFromThisClass = false;
                }
            });
        }
    }

    @JSMethod
    public void uploadFile(String path, int fileType, boolean compress, boolean cover, boolean withProcess, JSCallback uploadImageCallback2) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(fileType), new Byte(compress ? (byte) 1 : 0), new Byte(cover ? (byte) 1 : 0), new Byte(withProcess ? (byte) 1 : 0), uploadImageCallback2}, this, changeQuickRedirect, false, 3769, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the upload starts, so a media result arriving in onActivityResult
        // is routed to the upload manager.
        this.uploadFromThisClass = true;
        checkFileUploadManager();
        if (this.fileUploadManager != null) {
            this.fileUploadManager.uploadFileForWeex(path, fileType, compress, cover, withProcess);
        }
        // The callback is stored after uploadFileForWeex has been called. It is read when the
        // upload manager or the receiver below reports back, which is expected to happen after
        // this method has returned.
        this.uploadImageCallback = uploadImageCallback2;
        // The receiver is registered only once for each module instance; calls after the first
        // reuse it together with the current uploadImageCallback.
        if (this.uploadReceiver == null) {
            this.uploadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || WeexUtilModule.this.uploadImageCallback == null) {
                        return;
                    }
                    // INTENT_VIDEO_RECORDER_DONE delivers the recorded video path. Either of the
                    // other two registered actions (recording removed, or recorder init failed)
                    // reports "cancel".
                    if ("INTENT_VIDEO_RECORDER_DONE".equals(intent.getAction())) {
                        WeexUtilModule.this.uploadImageCallback.invoke(intent.getStringExtra("result_video_path"));
                    } else {
                        WeexUtilModule.this.uploadImageCallback.invoke("cancel");
                    }
                    WeexUtilModule.this.uploadFromThisClass = false;
                }
            };
            IntentFilter filter = new IntentFilter("INTENT_VIDEO_RECORDER_DONE");
            filter.addAction("INTENT_REMOVED_RECORDED");
            filter.addAction("INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED");
            // Registered with LocalBroadcastManager on the application context, so only in-process
            // broadcasts reach it. onActivityDestroy unregisters it.
            LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).registerReceiver(this.uploadReceiver, filter);
        }
    }

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass hook runs first. The receiver is then unregistered and each stored
        // subscription is cancelled so that none of them calls back into a destroyed page.
        super.onActivityDestroy();
        if (this.uploadReceiver != null) {
            LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).unregisterReceiver(this.uploadReceiver);
        }
        unsubscribeIfNeeded(this.CheckPhoneBookSubscription);
        unsubscribeIfNeeded(this.addPhoneBookSubscription);
        unsubscribeIfNeeded(this.isFocusSubscription);
        unsubscribeIfNeeded(this.addFocusSubscription);
        unsubscribeIfNeeded(this.removeFocusSubscription);
    }

    /**
     * Null-tolerant helper: a subscription field that was never assigned is skipped.
     */
    private void unsubscribeIfNeeded(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @JSMethod
    public void checkInPhoneBook(long customer_id, JSCallback callback) {
        // A customer_id of 0 returns silently, and the callback is never invoked.
        if (PatchProxy.proxy(new Object[]{new Long(customer_id), callback}, this, changeQuickRedirect, false, 3771, new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported || customer_id == 0) {
            return;
        }
        // The returned subscription is kept so that onActivityDestroy can cancel it; the result
        // reaches the script through the WeexUtilModule$4 handler.
        this.CheckPhoneBookSubscription = PluginWorkHelper.checkInPhoneBook(customer_id, new WeexUtilModule$4(this, callback));
    }

    @JSMethod
    public void addInPhoneBook(long customer_id, String customerName, String filed, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(customer_id), customerName, filed, callback}, this, changeQuickRedirect, false, 3772, new Class[]{Long.TYPE, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order differs from the JS signature: the handler comes before filed when
        // passed to PluginWorkHelper.addInPhoneBook.
        this.addPhoneBookSubscription = PluginWorkHelper.addInPhoneBook(customer_id, customerName, new WeexUtilModule$5(this, callback), filed);
    }

    @JSMethod
    public void uploadImage(String path, final JSCallback uploadImageCallback2) {
        if (PatchProxy.proxy(new Object[]{path, uploadImageCallback2}, this, changeQuickRedirect, false, 3773, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.uploadFromThisClass = true;
        checkFileUploadManager();
        if (this.fileUploadManager != null) {
            // Fixed upload settings for images: fileType 1, compress false, cover true,
            // withProcess true.
            this.fileUploadManager.uploadFileForWeex(path, 1, false, true, true);
        }
        this.uploadImageCallback = uploadImageCallback2;
        // Clears the shared list of saved picture paths after the upload has been started.
        SavedPicPath.getInstance().removeList();
    }

    @JSMethod
    public void pickLocalImg(int count, boolean video, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(count), new Byte(video ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 3774, new Class[]{Integer.TYPE, Boolean.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.uploadFromThisClass = true;
        // Opens the multi-select album for up to count items, including videos when video is true.
        // The selection comes back through onActivityResult while uploadFromThisClass is set.
        TakePhotoManager.getInstance().phoneAlumMultiSelect(BaseYMTApp.getInstance().getCurrentActivity(), count, video);
        this.uploadImageCallback = callback;
        SavedPicPath.getInstance().removeList();
    }

    @JSMethod(uiThread = false)
    public boolean toLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3775, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Records the login source string before going to SMS verification; toLoginWay does the
        // same with a source name supplied by the caller.
        PhoneNumberManagerHelp.getInstance().setLoginWay("weex发起的请求");
        // Passes an empty phone string. The returned boolean comes from goes2SmsVerification and
        // is handed straight back to the script.
        return PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getInstance().getCurrentActivity());
    }

    @JSMethod(uiThread = false)
    public boolean toLoginWay(String wayName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wayName}, this, changeQuickRedirect, false, 3776, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PhoneNumberManagerHelp.getInstance().setLoginWay(wayName);
        return PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getInstance().getCurrentActivity());
    }

    @JSMethod
    public void toLogin(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3777, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback nothing happens at all: no login source is set and no verification
        // page is opened.
        if (callback != null) {
            PhoneNumberManagerHelp.getInstance().setLoginWay("weex发起的请求");
            callback.invoke(Boolean.valueOf(PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getInstance().getCurrentActivity())));
        }
    }

    @JSMethod(uiThread = false)
    public boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3778, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Login state here means only that the phone number is verified, as reported by
        // PhoneNumberManager.
        return PhoneNumberManager.getInstance().isPhoneNumberVerified();
    }

    @JSMethod
    public void isLogin(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3779, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.invoke(Boolean.valueOf(PhoneNumberManager.getInstance().isPhoneNumberVerified()));
        }
    }

    @JSMethod
    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3780, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("weex_log", msg);
    }

    @JSMethod
    public void chooseMarket(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3781, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chooseMarketCallBack = callback;
        // The choices made here come back to onActivityResult under REQUESTCODE_MARKET with result
        // code 1, as market_name and market_id.
        PluginWorkHelper.goSelectLocation(true, false, true, 1);
    }

    @JSMethod
    public void chooseLocation(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3782, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares chooseMarketCallBack with chooseMarket and chooseCityLocation, so whichever of
        // these three ran last receives the next result.
        this.chooseMarketCallBack = callback;
        PluginWorkHelper.goSelectLocation(false, true, true, 2);
    }

    @JSMethod
    public void chooseCityLocation(boolean filter, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(filter ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 3783, new Class[]{Boolean.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chooseMarketCallBack = callback;
        // Uses the five-argument overload of goSelectLocation, passing the filter flag in the
        // fourth position.
        PluginWorkHelper.goSelectLocation(false, true, 2, filter, 2);
    }

    @JSMethod
    public void scanCode(String title, String format, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, format, callback}, this, changeQuickRedirect, false, 3784, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.codeScanCallBack = callback;
        // Both values go through String.valueOf before encoding, so a null format or title is sent
        // as the text "null"; URLEncoder.encode escapes characters such as spaces and & as query
        // parameters.
        PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/qrcode_scan?format=" + URLEncoder.encode(String.valueOf(format)) + "&title=" + URLEncoder.encode(String.valueOf(title)), REQUESTCODE_SCAN_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 3785, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The market and location pages report success with result code 1 rather than RESULT_OK,
        // so both codes are checked together.
        if (resultCode == 1 && requestCode == REQUESTCODE_MARKET) {
            String marketName = intent.getStringExtra("result_extra_location_fullname");
            LocationEntity clickLocation = (LocationEntity) intent.getParcelableExtra("result_extra_location");
            if (this.chooseMarketCallBack != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("market_name", marketName);
                    // clickLocation comes from the parcelable extra and is dereferenced without a
                    // null check.
                    jsonObject.put("market_id", clickLocation.getMarketId());
                } catch (JSONException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                    e.printStackTrace();
                }
                this.chooseMarketCallBack.invoke(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        } else if (resultCode == 1 && requestCode == REQUESTCODE_LOCATION) {
            String locationName = intent.getStringExtra("result_extra_location_fullname");
            LocationEntity locationEntity = (LocationEntity) intent.getParcelableExtra("result_extra_location");
            if (this.chooseMarketCallBack != null) {
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("location_name", locationName);
                    // Chooses the most specific non-zero id. For example, county 0, city 5 and
                    // province 2 gives location_id 5; county 0 and city 0 falls back to the
                    // province id.
                    jsonObject2.put("location_id", locationEntity.getCounty_id() == 0 ? locationEntity.getCity_id() == 0 ? locationEntity.getProvince_id() : locationEntity.getCity_id() : locationEntity.getCounty_id());
                } catch (JSONException e2) {
                    LocalLog.log(e2, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                    e2.printStackTrace();
                }
                this.chooseMarketCallBack.invoke(!(jsonObject2 instanceof JSONObject) ? jsonObject2.toString() : NBSJSONObjectInstrumentation.toString(jsonObject2));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CHOOSE_MAP) {
            // The choose-map result is ignored unless the intent carries extras. Missing
            // coordinates default to 0.0.
            if (!(intent == null || intent.getExtras() == null)) {
                JSONObject jsonObject3 = new JSONObject();
                double latitude = intent.getDoubleExtra("latitude", 0.0);
                double longitude = intent.getDoubleExtra("longitude", 0.0);
                String address = intent.getStringExtra("address");
                String detail = intent.getStringExtra("detail");
                try {
                    jsonObject3.put("latitude", latitude);
                    jsonObject3.put("longitude", longitude);
                    jsonObject3.put("address", address);
                    jsonObject3.put("detail", detail);
                } catch (JSONException e3) {
                    LocalLog.log(e3, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                    e3.printStackTrace();
                }
                if (this.chooseMapCallBack != null) {
                    this.chooseMapCallBack.invoke(!(jsonObject3 instanceof JSONObject) ? jsonObject3.toString() : NBSJSONObjectInstrumentation.toString(jsonObject3));
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_SCAN_CODE) {
            if (intent == null) {
                return;
            }
            String scanRes = intent.getStringExtra("result_str");
            if (this.codeScanCallBack != null) {
                // invokeAndKeepAlive leaves the callback registered with Weex, so a later scan can
                // reuse the same callback object.
                this.codeScanCallBack.invokeAndKeepAlive(scanRes);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CHECK_PSW) {
            if (intent == null) {
                return;
            }
            String password = intent.getStringExtra("CAPTCHA_KEY");
            if (this.checkPasswordCallback != null) {
                // The value read from CAPTCHA_KEY goes through StringUtil.hashPsw before it is
                // given to the script; the plain value is never passed on.
                this.checkPasswordCallback.invokeAndKeepAlive(StringUtil.hashPsw(password));
            }
        }
        // This second dispatch runs after the request-specific chain above, for every request
        // code. So the default branch can also fire for the market, scan or map codes whenever
        // onActivityResultCallback is set.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case TakePhotoManager.REQUEST_TAKE_PHOTO:
                case TakePhotoManager.REQUEST_GALLERY:
                case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
                    // Media results are forwarded only when this module started the pick. The flag
                    // is then cleared so that a later media result from another caller is ignored.
                    if (this.uploadFromThisClass) {
                        checkFileUploadManager();
                        if (this.fileUploadManager != null) {
                            this.fileUploadManager.onActivityReslutForWeex(requestCode, resultCode, intent, null);
                        }
                        this.uploadFromThisClass = false;
                    }
                    break;
                default:
                    if (this.onActivityResultCallback != null) {
                        Map map = new HashMap();
                        // With no extras, the script receives "cancel", the same string it gets
                        // when the user backs out.
                        if (intent == null || intent.getExtras() == null) {
                            JSCallback jSCallback = this.onActivityResultCallback;
                            if (jSCallback != null) {
                                jSCallback.invoke("cancel");
                            }
                        } else {
                            // Copies every extra into a map, which JsonHelper turns into a JSON
                            // object string; non-string extras keep the value they have as
                            // objects.
                            for (String key : intent.getExtras().keySet()) {
                                map.put(key, intent.getExtras().get(key));
                            }
                            this.onActivityResultCallback.invoke(JsonHelper.toJson(map));
                        }
                    }
                    break;
            }
        } else {
            // RESULT_CANCELED for any request resets the upload flag and sends "cancel" to both
            // the activity-result callback and the upload callback, if they are set.
            this.uploadFromThisClass = false;
            if (this.onActivityResultCallback != null) {
                this.onActivityResultCallback.invoke("cancel");
            }
            if (this.uploadImageCallback != null) {
                this.uploadImageCallback.invoke("cancel");
            }
        }
        LogUtil.info(requestCode + "--" + resultCode + "--" + this.mailJSCallback);
        // The contact lookup needs RESULT_OK and REQUESTCODE_MAIL. It first reads the picked
        // contact's display name and id, then queries all phone rows with that contact_id.
        if (requestCode == REQUESTCODE_MAIL && resultCode == Activity.RESULT_OK) {
            Uri contactData = intent.getData();
            ContentResolver reContentResolverol = BaseYMTApp.getInstance().getCurrentActivity().getContentResolver();
            Cursor cursor = null;
            Cursor phones = null;
            try {
                cursor = reContentResolverol.query(contactData, null, null, null, null);
                String contactId = "";
                String contactName = "";
                if (cursor != null && cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                    contactId = cursor.getString(cursor.getColumnIndex("_id"));
                }
                // If the first cursor is empty, contactId stays "" and the phone query filters on
                // an empty id.
                phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                if (phones != null) {
                    while (phones.moveToNext()) {
                        String number = phones.getString(phones.getColumnIndex("data1"));
                        // Spaces are stripped, so "123 456 7" becomes "1234567"; a null or empty
                        // number becomes "".
                        number = (number == null || TextUtils.isEmpty(number)) ? "" : number.replace(" ", "");
                        JSONObject jsonObject4 = new JSONObject();
                        LogUtil.info("mail-info--" + contactName + "--" + number);
                        try {
                            jsonObject4.put("name", contactName);
                            jsonObject4.put("number", number);
                        } catch (JSONException e4) {
                            LocalLog.log(e4, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                            e4.printStackTrace();
                        }
                        // One JSON object holding name and number is delivered for each phone row
                        // of the contact.
                        if (this.mailJSCallback != null) {
                            this.mailJSCallback.invoke(!(jsonObject4 instanceof JSONObject) ? jsonObject4.toString() : NBSJSONObjectInstrumentation.toString(jsonObject4));
                        }
                    }
                }
            } catch (SQLiteException e5) {
                LocalLog.log(e5, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                e5.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (phones != null) {
                    phones.close();
                }
            }
        }
    }

    @JSMethod
    public void uploadLogID(String logID, String domain, String msg) {
        if (PatchProxy.proxy(new Object[]{logID, domain, msg}, this, changeQuickRedirect, false, 3786, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadException(logID, domain, msg);
    }

    /**
     * Static so it can be called without a module instance. It sends the same error text to the
     * stat tracker and as a caught exception to the crash reporter.
     */
    public static void uploadException(String logid, String domain, String msg) {
        String pageName;
        long weexVersion;
        String business;
        if (PatchProxy.proxy(new Object[]{logid, domain, msg}, null, changeQuickRedirect, true, 3787, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity weexPage = BaseYMTApp.getInstance().getCurrentActivity();
        // Page name, weex version and business are read only when the current activity is a
        // WXPageActivity. Any other activity reports "", 0 and "".
        if (!(weexPage instanceof WXPageActivity)) {
            pageName = "";
            weexVersion = 0;
            business = "";
        } else {
            WXPageActivity page = (WXPageActivity) weexPage;
            pageName = page.getStatPageName();
            weexVersion = page.getWeexVersion();
            business = "" + page.getBusiness();
        }
        WeexStatUtil.getInstance().trackApiDataError(pageName, weexVersion, business, "path: " + domain + "; \nerror:" + msg);
        // Example message for logid "a1", page "home" at version 3, domain "/x", msg "err":
        // "logid: a1; \npagename: home@3; \npath: /x; \nerror:err".
        CrashReport.postCatchedException(new WeexException("logid: " + logid + "; \npagename: " + pageName + "@" + weexVersion + "; \npath: " + domain + "; \nerror:" + msg));
    }

    @JSMethod
    public void quickGuideLogin(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3788, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginGuideDialog loginGuideDialog = new LoginGuideDialog(BaseYMTApp.getInstance().getCurrentActivity());
        // Only a successful login is reported, as "success"; closing the dialog sends nothing to
        // the callback.
        loginGuideDialog.setOnLoginListener(() -> {
            if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 3921, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.invoke("success");
            }
        });
        loginGuideDialog.show();
    }

    @JSMethod
    public void quickGuideLoginWay(String wayName, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{wayName, callback}, this, changeQuickRedirect, false, 3789, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null wayName leaves the previously recorded login source in place before the guide
        // dialog is shown.
        if (wayName != null) {
            PhoneNumberManagerHelp.getInstance().setLoginWay(wayName);
        }
        quickGuideLogin(callback);
    }

    @JSMethod
    public void newUserQuickGuideLogin(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3790, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginGuideNewUserDialog loginGuideDialog = new LoginGuideNewUserDialog(BaseYMTApp.getInstance().getCurrentActivity());
        loginGuideDialog.setOnLoginListener(() -> {
            if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 3920, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.invoke("success");
            }
        });
        // Unlike quickGuideLogin, this dialog also reports being closed, as "close", so the script
        // can tell the two outcomes apart.
        loginGuideDialog.setOnCloseListener(() -> {
            if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 3919, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.invoke("close");
            }
        });
        loginGuideDialog.show();
    }

    @JSMethod
    public void quickLogin(String phone, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phone, callback}, this, changeQuickRedirect, false, 3791, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PageEventActivity activity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
        // A null current activity reports "fail" at once. The callback must be non-null for that
        // call to work.
        if (activity == null) {
            callback.invoke("fail");
            return;
        }
        // Hides the soft keyboard, but only when the current activity is a YmtPluginActivity.
        if (activity instanceof YmtPluginActivity) {
            ((YmtPluginActivity) activity).hideImm();
        }
        DialogHelper.showProgressDialog(activity);
        // The progress dialog is shown before the captcha request. The WeexUtilModule$6 handler
        // receives the activity, phone and callback to deal with the response.
        API.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phone), new WeexUtilModule$6(this, activity, phone, callback), BaseYMTApp.getInstance().getStagPage());
    }

    @JSMethod
    public void doGoIM(long toUid, String name, String avatar) {
        if (PatchProxy.proxy(new Object[]{new Long(toUid), name, avatar}, this, changeQuickRedirect, false, 3792, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unverified users are ignored without any feedback; the IM page is opened only after
        // phone verification.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return;
        }
        PluginWorkHelper.goIM(toUid, name, avatar);
    }

    @JSMethod
    public void doCallPhone(String phone, String stag) {
        if (PatchProxy.proxy(new Object[]{phone, stag}, this, changeQuickRedirect, false, 3793, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The phone string is also parsed as a long. A non-numeric value throws
            // NumberFormatException, which the Throwable catch logs.
            CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(), stag, phone, Long.parseLong(phone));
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
    }

    @JSMethod
    public void checkPassWord(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3794, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checkPasswordCallback = callback;
        // The callback is stored before the password page opens; onActivityResult answers it under
        // REQUESTCODE_CHECK_PSW.
        PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/input_password", REQUESTCODE_CHECK_PSW);
    }

    @JSMethod
    public void doCallSerive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            CallUtil.call(BaseYMTApp.getInstance().getCurrentActivity(), ClientConfigManager.getBidAdServicePhone());
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
    }

    @JSMethod
    public void getBDLocation(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3796, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The permission dialog shows the explanation texts and asks for fine location; the
        // WeexUtilModule$15 handler receives the callback for the rest of the flow.
        YMTPeimissionDialog.startRequestPermissiononChick("授权预制商城商家版App位置权限，助您获得当地商机。", "请在“权限”设置中开启定位权限，助您获得当地商机。", new WeexUtilModule$15(this, callback), "为了帮助您便捷录入位置信息，是否可以获取您的地理位置？", "android.permission.ACCESS_FINE_LOCATION");
    }

    @JSMethod
    public void getPermissions(String title, String content, final String permissions, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, content, permissions, callback}, this, changeQuickRedirect, false, 3797, new Class[]{String.class, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The permissions argument is a comma-separated list, for example "a,b", which becomes two
        // entries. A null string throws before any request is made.
        PermissionPluglnUtil.getInstance().setTitle(title).setContent(content).setPermissions(permissions.split(",")).requestConfiguredPermissions(new WeexUtilModule$34(this, callback));
    }

    @JSMethod
    public void hasPermissions(String permissions, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{permissions, callback}, this, changeQuickRedirect, false, 3798, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean granted = true;
        // All listed permissions must be granted. Once one check fails, && skips the remaining
        // checks, so "A,B" with A missing gives false without checking B.
        for (String permission : permissions.split(",")) {
            granted = granted && YMTPermissionHelper.getInstance().hasPermissions(permission);
        }
        if (granted) {
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }

    /**
     * Resolves the current position to a short address text. It reports the district followed by
     * the street, or the unknown-address text when the location, the district or the street is
     * null.
     */
    final void getActLocation(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3799, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            new LocationProvider().requestLocation(BaseYMTApp.getAppContext(), new LocationProvider.GetLocCallBack() {
                @Override
                public void callback(BDLocation location) {
                    String address;
                    if (location != null) {
                        if (location.getDistrict() == null || location.getStreet() == null) {
                            address = "未知地址";
                        } else {
                            address = location.getDistrict() + location.getStreet();
                        }
                        callback.invoke(address);
                        return;
                    }
                    callback.invoke("未知地址");
                }
            });
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            callback.invoke("未知地址");
        }
    }

    @JSMethod
    public void isFocus(long customer_id, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(customer_id), callback}, this, changeQuickRedirect, false, 3800, new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses checkInPhoneBook as the check; the WeexUtilModule$10 handler turns its result
        // into the answer the script receives.
        this.isFocusSubscription = PluginWorkHelper.checkInPhoneBook(customer_id, new WeexUtilModule$10(this, callback));
    }

    @JSMethod
    public void addFocus(long toUid, JSCallback callback, String addField) {
        if (PatchProxy.proxy(new Object[]{new Long(toUid), callback, addField}, this, changeQuickRedirect, false, 3801, new Class[]{Long.TYPE, JSCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null addField is passed on as "", and the customer name is always sent as
        // "".
        this.addFocusSubscription = PluginWorkHelper.addInPhoneBook(toUid, "", new WeexUtilModule$11(this, callback), TextUtils.isEmpty(addField) ? "" : addField);
    }

    @JSMethod
    public void removeFocus(long toUid, JSCallback callback, String removeField) {
        if (PatchProxy.proxy(new Object[]{new Long(toUid), callback, removeField}, this, changeQuickRedirect, false, 3802, new Class[]{Long.TYPE, JSCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.removeFocusSubscription = PluginWorkHelper.removeInPhoneBook(toUid, new WeexUtilModule$12(this, callback), TextUtils.isEmpty(removeField) ? "" : removeField);
    }

    @JSMethod
    public void getDynamicTagStr(final String dynamicTags, JSCallback callback) {
        // An empty tag type returns without invoking the callback. A tag that is not found, or one
        // with an empty full name, yields "".
        if (PatchProxy.proxy(new Object[]{dynamicTags, callback}, this, changeQuickRedirect, false, 3803, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported || TextUtils.isEmpty(dynamicTags)) {
            return;
        }
        YmtTagEntity ymtTag = YmtTagsConfigManager.getInstance().getDynamicTagByType(dynamicTags);
        if (callback == null || ymtTag == null || TextUtils.isEmpty(ymtTag.name_full)) {
            if (callback != null) {
                callback.invoke("");
            }
        } else {
            callback.invoke(ymtTag.name_full);
        }
    }

    @JSMethod
    public void goToCheckImageVideo(ArrayList<VideoPicUploadEntity> imageLists, String content, int currentPage, String fromPage) {
        if (PatchProxy.proxy(new Object[]{imageLists, content, new Integer(currentPage), fromPage}, this, changeQuickRedirect, false, 3804, new Class[]{ArrayList.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only content is URL-encoded. The pages JSON and fromPage are appended as they are, so
        // their characters end up directly in the route query.
        PluginWorkHelper.jump("common_library/photo_album?pages=" + JsonHelper.toJson(imageLists) + "&content=" + URLEncoder.encode(content) + "&isAutoPlay=true&currentPage=" + currentPage + "&from_page=" + fromPage);
    }

    @JSMethod
    public void fetchLocationInfo(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3805, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        YMTPeimissionDialog.startRequestPermissiononChick("授权预制商城商家版App位置权限，助您获得当地商机。", "请在“权限”设置中开启定位权限，助您获得当地商机。", new WeexUtilModule$13(this, callback), "为了帮助您便捷录入位置信息，是否可以获取您的地理位置？", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Like getBDLocationInfoHelp, but with looser checks. It builds the address from country,
     * district and street without testing them for null, so a null part appears as the text
     * "null".
     */
    final void getPictureLocation(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3806, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new LocationProvider().requestLocation(BaseYMTApp.getAppContext(), new LocationProvider.GetLocCallBack() {
            @Override
            public void callback(BDLocation bdLocation) {
                if (bdLocation == null) {
                    callback.invoke("");
                    return;
                }
                JSONObject location = new JSONObject();
                try {
                    location.put("latitude", bdLocation.getLatitude());
                    location.put("longitude", bdLocation.getLongitude());
                    location.put("address", bdLocation.getCountry() + bdLocation.getDistrict() + bdLocation.getStreet());
                    location.put("detail", bdLocation.getLocationDescribe());
                } catch (JSONException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                    e.printStackTrace();
                }
                callback.invoke(location.toString());
            }
        });
    }

    @JSMethod
    public void getBDLocationInfo(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3807, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        YMTPeimissionDialog.startRequestPermissiononChick("授权预制商城商家版App位置权限，助您获得当地商机。", "请在“权限”设置中开启定位权限，助您获得当地商机。", new WeexUtilModule$16(this, callback), "为了帮助您便捷录入位置信息，是否可以获取您的地理位置？", "android.permission.ACCESS_FINE_LOCATION");
    }

    @JSMethod
    public void getBDLocationInfoV2(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3808, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses startRequestPermission rather than startRequestPermissiononChick, but hands the
        // result to the same WeexUtilModule$16 handler as getBDLocationInfo.
        YMTPeimissionDialog.startRequestPermission("授权预制商城商家版App位置权限，助您获得当地商机。", "请在“权限”设置中开启定位权限，助您获得当地商机。", new WeexUtilModule$16(this, callback), "为了帮助您便捷录入位置信息，是否可以获取您的地理位置？", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Produces the JSON location reply for the script. A null reading, or one with any address
     * part null or equal to the text "null", is reported as "".
     */
    final void getBDLocationInfoHelp(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3809, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LocationProvider locationProvider = new LocationProvider();
        locationProvider.requestLocation(BaseYMTApp.getAppContext(), new LocationProvider.GetLocCallBack() {
            @Override
            public void callback(BDLocation bdLocation) {
                if (bdLocation == null) {
                    callback.invoke("");
                    return;
                }
                // Also rejects the reading whose latitude is exactly 0.0 and whose longitude is
                // exactly 4.9E-324 (Double.MIN_VALUE).
                if ((bdLocation.getLatitude() == 0.0 && bdLocation.getLongitude() == 4.9E-324d) || bdLocation.getCountry() == null || bdLocation.getAddrStr() == null || bdLocation.getDistrict() == null || "null".equals(bdLocation.getCountry()) || "null".equals(bdLocation.getAddrStr()) || "null".equals(bdLocation.getDistrict()) || bdLocation.getStreet() == null || "null".equals(bdLocation.getStreet())) {
                    callback.invoke("");
                    return;
                }
                // The address joins country, full address string, district and street with no
                // separators, so parts can repeat.
                String detAddress = bdLocation.getCountry() + bdLocation.getAddrStr() + bdLocation.getDistrict() + bdLocation.getStreet();
                JSONObject location = new JSONObject();
                try {
                    location.put("latitude", bdLocation.getLatitude());
                    location.put("longitude", bdLocation.getLongitude());
                    location.put("address", detAddress);
                    location.put("detail", bdLocation.getLocationDescribe());
                } catch (JSONException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                    e.printStackTrace();
                }
                callback.invoke(location.toString());
            }
        });
    }

    @JSMethod
    public void supplyBrowse(String supply_id) {
        if (PatchProxy.proxy(new Object[]{supply_id}, this, changeQuickRedirect, false, 3810, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // supply_id is appended without encoding, so it has to be plain text that is valid inside
        // a URL.
        PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.supply/supplyBrowse?supply_id=" + supply_id);
    }

    @JSMethod
    public void call400WithPermissionCheck(String phone, long toUid, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phone, new Long(toUid), callback}, this, changeQuickRedirect, false, 3811, new Class[]{String.class, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the fixed source tag "supply_detail". The Source variant below passes a stag given
        // by the caller instead.
        CallTransferManager.getInstance().call400WithPermissionCheck(BaseYMTApp.getInstance().getCurrentActivity(), "supply_detail", phone, toUid, "", new WeexUtilModule$18(this, callback));
    }

    @JSMethod
    public void call400WithPermissionCheckSource(String phone, long toUid, String stag, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phone, new Long(toUid), stag, callback}, this, changeQuickRedirect, false, 3812, new Class[]{String.class, Long.TYPE, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CallTransferManager.getInstance().call400WithPermissionCheck(BaseYMTApp.getInstance().getCurrentActivity(), stag, phone, toUid, "", new WeexUtilModule$19(this, callback));
    }

    @JSMethod
    public void callNotifyServer(String phone, long toUid, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phone, new Long(toUid), callback}, this, changeQuickRedirect, false, 3813, new Class[]{String.class, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CallTransferManager.getInstance().notifyServer(BaseYMTApp.getInstance().getCurrentActivity(), "supply_detail", phone, toUid, "", new WeexUtilModule$20(this, callback));
    }

    @JSMethod
    public void sendSupplyFavoriteBroadcast(boolean isSupplyFavorite, long supply_id) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupplyFavorite ? (byte) 1 : 0), new Long(supply_id)}, this, changeQuickRedirect, false, 3814, new Class[]{Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sent in-process through LocalBroadcastManager with the supply id and whether it was
        // added, for receivers of favor_supply_changed.
        Intent intent = new YMTIntent("favor_supply_changed");
        intent.putExtra("supply_id", supply_id);
        intent.putExtra("is_added", isSupplyFavorite);
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).sendBroadcast(intent);
    }

    @JSMethod
    public void fetchCustomServicePeerUid(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3815, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        long serviceId = 1255182;
        // Debug builds report the second constant instead of the first.
        if (BaseYMTApp.getInstance().isDebugMode()) {
            serviceId = 515663;
        }
        if (callback != null) {
            callback.invoke(Long.valueOf(serviceId));
        }
    }

    @JSMethod
    public void setResult(String weex_result_key, Map<String, Object> weex_result) {
        if (PatchProxy.proxy(new Object[]{weex_result_key, weex_result}, this, changeQuickRedirect, false, 3816, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent i = new Intent();
        // Each typed value becomes a typed extra; values of any other type, such as nested maps or
        // lists, are only available through the serialized copy stored as original_weex_result.
        if (weex_result != null) {
            for (Map.Entry<String, Object> e : weex_result.entrySet()) {
                if (e.getValue() instanceof String) {
                    i.putExtra(e.getKey(), (String) e.getValue());
                } else if (e.getValue() instanceof Integer) {
                    i.putExtra(e.getKey(), ((Integer) e.getValue()).intValue());
                } else if (e.getValue() instanceof Float) {
                    i.putExtra(e.getKey(), ((Float) e.getValue()).floatValue());
                } else if (e.getValue() instanceof Long) {
                    i.putExtra(e.getKey(), ((Long) e.getValue()).longValue());
                } else if (e.getValue() instanceof Double) {
                    i.putExtra(e.getKey(), ((Double) e.getValue()).doubleValue());
                } else if (e.getValue() instanceof Short) {
                    i.putExtra(e.getKey(), ((Short) e.getValue()).shortValue());
                } else if (e.getValue() instanceof Character) {
                    i.putExtra(e.getKey(), ((Character) e.getValue()).charValue());
                } else if (e.getValue() instanceof Boolean) {
                    i.putExtra(e.getKey(), ((Boolean) e.getValue()).booleanValue());
                }
            }
            // The key and the serialized copy of the map are added only when a map was given; a
            // null map gives an intent without extras.
            i.putExtra("weex_result_key", weex_result_key);
            i.putExtra("original_weex_result", (Serializable) weex_result);
        }
        // Sets RESULT_OK on the current activity only. The result reaches the caller once that
        // activity finishes.
        if (BaseYMTApp.getInstance().getCurrentActivity() != null) {
            BaseYMTApp.getInstance().getCurrentActivity().setResult(Activity.RESULT_OK, i);
        }
    }

    @JSMethod
    public void setSearchPrefrences(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 3817, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<SearchEntity> searchEntityList = new ArrayList<>();
        RxPrefrences rxPrefrences = RxPrefrences.create("com.cyrotec.app.mass.search.SearchPrefrences");
        // Reads the history directly from the same SharedPreferences file that RxPrefrences writes
        // below, under the weex-specific history key.
        List<SearchEntity> historylist = JsonHelper.fromJsonToList(BaseYMTApp.getInstance().getSharedPreferences("com.cyrotec.app.mass.search.SearchPrefrences", Context.MODE_PRIVATE).getString("key_search_history_newsearch_type_go_market_weex", ""), SearchEntity[].class);
        if (historylist != null) {
            boolean hasFound = false;
            // Copies no more than the first 10 entries. A matching keyword gets a fresh timestamp,
            // and in that case the list is saved at once without adding a new entry.
            for (int i = 0; i < 10 && i < historylist.size(); i++) {
                if (historylist.get(i).searchString.equals(keyWord)) {
                    historylist.get(i).timestemp = System.currentTimeMillis();
                    hasFound = true;
                }
                searchEntityList.add(historylist.get(i));
            }
            if (hasFound) {
                rxPrefrences.put("key_search_history_newsearch_type_go_market_weex", JsonHelper.toJson(searchEntityList));
                return;
            }
        }
        try {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.searchString = keyWord;
            searchEntity.timestemp = System.currentTimeMillis();
            // A new keyword goes in front, so 12 stored entries with no match produce 11 saved
            // entries: the new one plus the first 10.
            searchEntityList.add(0, searchEntity);
            rxPrefrences.put("key_search_history_newsearch_type_go_market_weex", JsonHelper.toJson(searchEntityList));
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
    }

    @JSMethod
    public void getVoiceSwitch(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3818, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The switch is reported as the string "1" or "0", not as a boolean.
        callback.invoke(ClientConfigManager.getVoiceSwitch() ? "1" : "0");
    }

    @JSMethod(uiThread = false)
    public int getUnreadMsgCntSync() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3819, new Class[0], Integer.TYPE);
        // Synchronous total across all unread messages, returned directly because the method runs
        // off the UI thread.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : UnreadMessageManager.getInstance().getAllUnread();
    }

    @JSMethod
    public void getDialogListWithCid(List<Long> dialogList, JSCallback callback) {
    }

    @JSMethod
    public void getMailListInfo(String value, JSCallback callback) {
    }

    @JSMethod
    public void getUnreadMsgCntSyncWithPeerId(String value, JSCallback callback) {
    }

    @JSMethod(uiThread = false)
    public void sendFinishBroadcast(String msg, String result) {
        if (PatchProxy.proxy(new Object[]{msg, result}, this, changeQuickRedirect, false, 3820, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Notifies in-process receivers of ymt_pay_result with the msg and result strings.
        Intent intent = new YMTIntent("ymt_pay_result");
        intent.putExtra("msg", msg);
        intent.putExtra("result", result);
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).sendBroadcast(intent);
    }

    @JSMethod
    public void getMVPVideosList(int page, int pageSize, JSCallback js) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pageSize), js}, this, changeQuickRedirect, false, 3821, new Class[]{Integer.TYPE, Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fetches a page of the user's videos; the WeexUtilModule$21 handler delivers it to the
        // callback.
        UserInfoUtil.getInstance().requestUserVideos(page, pageSize, new WeexUtilModule$21(this, js));
    }

    @JSMethod
    public void getMVPVideosCatchList(JSCallback js) {
        if (PatchProxy.proxy(new Object[]{js}, this, changeQuickRedirect, false, 3822, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns the cached list from the last request. When there is no cache, the callback is
        // not invoked.
        if (js != null && UserInfoUtil.getInstance().getMvpVideoList() != null) {
            js.invoke(JsonHelper.toJson(UserInfoUtil.getInstance().getMvpVideoList()));
        }
    }

    @JSMethod
    public void destoryListMVPVideos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoUtil.getInstance().destoryList();
    }

    @JSMethod
    public void getLocation(JSCallback js) {
        if (PatchProxy.proxy(new Object[]{js}, this, changeQuickRedirect, false, 3824, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Location permission flow with the same texts as the other location methods; the
        // WeexUtilModule$7 handler receives the script callback.
        YMTPeimissionDialog.startRequestPermissiononChick("授权预制商城商家版App位置权限，助您获得当地商机。", "请在“权限”设置中开启定位权限，助您获得当地商机。", new WeexUtilModule$7(this, js), "为了帮助您便捷录入位置信息，是否可以获取您的地理位置？", "android.permission.ACCESS_FINE_LOCATION");
    }

    @JSMethod
    public void getProductVideosList(int page, int pageSize, JSCallback js) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pageSize), js}, this, changeQuickRedirect, false, 3825, new Class[]{Integer.TYPE, Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ProductVideoInfoUtil.getInstance().requestVideos(page, pageSize, new WeexUtilModule$23(this, js));
    }

    @JSMethod
    public void getProductVideosCatchList(JSCallback js) {
        if (PatchProxy.proxy(new Object[]{js}, this, changeQuickRedirect, false, 3826, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same cache-or-silence rule as getMVPVideosCatchList, applied to the product video list.
        if (js != null && ProductVideoInfoUtil.getInstance().getProductVideoList() != null) {
            js.invoke(JsonHelper.toJson(ProductVideoInfoUtil.getInstance().getProductVideoList()));
        }
    }

    @JSMethod
    public void destroyProductVideosList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ProductVideoInfoUtil.getInstance().destroyList();
    }

    @JSMethod
    public void startMediaPick(int minLimit, int maxLimit) {
        if (PatchProxy.proxy(new Object[]{new Integer(minLimit), new Integer(maxLimit)}, this, changeQuickRedirect, false, 3828, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Configures a video-only picker (no pictures) that allows the gallery, limits the file
        // size to Integer.MAX_VALUE bytes, uses the caller's min and max record times, takes a
        // single item and enables BGM and GIF options.
        UpLoadMediaView.Builder builder = new UpLoadMediaView.Builder().setSource("video_mvp").setAllow_gallery(true).setHas_pic(false).setHas_video(true).setMax_file_byte(Integer.MAX_VALUE).setMin_record_time(minLimit).setMax_record_time(maxLimit).setTarget_url("publish_treasure?source=video_mvp").setLimit_size(1).setAdd_bgm(true).setAdd_gif(true);
        PluginWorkHelper.startMediaPick(builder.setLeft_size(1));
    }

    @JSMethod
    public void downloadImageUrl(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks for storage read and write permission first; the WeexUtilModule$24 handler receives
        // the URL to save once permission is granted.
        PermissionPluglnUtil.getInstance().setContent("请在“权限”设置中开启读写权限，您才可以保存图片。").setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").requestConfiguredPermissions(new WeexUtilModule$24(this, url));
    }

    @JSMethod
    public void sendAssuredPayWithDialogID(long uid, long amount, String contract_id2) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(amount), contract_id2}, this, changeQuickRedirect, false, 3830, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AssuredMsgMeta assuredMsgMeta = new AssuredMsgMeta();
        assuredMsgMeta.amt = amount;
        // A non-numeric contract id makes Long.parseLong throw before any event is posted.
        assuredMsgMeta.contract_id = Long.parseLong(contract_id2);
        assuredMsgMeta.peer_uid = uid;
        // Delivered through RxEvents under the sendmessage.contractid topic, not as an Android
        // broadcast.
        RxEvents.getInstance().post("com.cyrotec.app.sendmessage.contractid", assuredMsgMeta);
    }

    @JSMethod
    public void sendMessage(String customerId, String userName, String avatarUrl, String messageContent, int messageType, String meta, String source, String objectId) {
        if (PatchProxy.proxy(new Object[]{customerId, userName, avatarUrl, messageContent, new Integer(messageType), meta, source, objectId}, this, changeQuickRedirect, false, 3831, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty customerId does nothing. Otherwise content, meta, name and avatar are UTF-8
        // URL-encoded, while customerId, source and objectId are appended raw.
        if (!TextUtils.isEmpty(customerId)) {
            try {
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.user/sendMessage?customer_id=" + customerId + "&message_content=" + URLEncoder.encode(messageContent, "utf-8") + "&message_type=" + messageType + "&meta=" + URLEncoder.encode(meta, "utf-8") + "&peer_name=" + URLEncoder.encode(userName, "utf-8") + "&peer_avatar=" + URLEncoder.encode(avatarUrl, "utf-8") + "&service_source=" + source + "&object_id=" + objectId);
            } catch (UnsupportedEncodingException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                e.printStackTrace();
            }
        }
    }

    @JSMethod
    public void sendMarketVideoMessage(String customerId, String userName, String avatarUrl, String messageContent, int messageType, String meta, String source, String objectId) {
        if (PatchProxy.proxy(new Object[]{customerId, userName, avatarUrl, messageContent, new Integer(messageType), meta, source, objectId}, this, changeQuickRedirect, false, 3832, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same query as sendMessage but targets sendMarketVideo, with no empty check on
            // customerId. Because Exception is caught, a null argument that makes URLEncoder throw
            // is only logged.
            PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.user/sendMarketVideo?customer_id=" + customerId + "&message_content=" + URLEncoder.encode(messageContent, "utf-8") + "&message_type=" + messageType + "&meta=" + URLEncoder.encode(meta, "utf-8") + "&peer_name=" + URLEncoder.encode(userName, "utf-8") + "&peer_avatar=" + URLEncoder.encode(avatarUrl, "utf-8") + "&service_source=" + source + "&object_id=" + objectId);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
    }

    @JSMethod
    public void write_seller_publish_guide_flag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes 0 under seller_publish_guide_new in the shared prefs file.
        RxPrefrences.create("com.cyrotec.app.prefs").put("seller_publish_guide_new", 0);
    }

    @JSMethod
    public void verifyCaptcha(String phoneNumber, String captchaCode, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, captchaCode, callback}, this, changeQuickRedirect, false, 3834, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("快捷弹框登录");
        // Builds the request from the phone number, the extra code and device id stored on the
        // device, and the typed captcha, with a fixed final argument of 100. The WeexUtilModule$25
        // handler processes the reply.
        SmsVerifyApi.SmsVerifyRequest smsVerifyRequest = new SmsVerifyApi.SmsVerifyRequest(phoneNumber, PhoneNumberManager.getInstance().getExtraCode(), CodeManager.getFakeDeviceId(), captchaCode, 100);
        APIFactory.getApiInstance(this).fetch(smsVerifyRequest, new WeexUtilModule$25(this, callback));
    }

    @JSMethod
    public void weexLocalLog(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 3835, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(tag, msg);
    }

    @JSMethod
    public void getUserIdCategorySubTypeName(int type, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), callback}, this, changeQuickRedirect, false, 3836, new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.invoke(UserIdentityCategoryManager.getInstance().getUserIdCategorySubTypeName(type));
    }

    @JSMethod
    public void verifyCaptchaV2(String phoneNumber, String captchaCode, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, captchaCode, callback}, this, changeQuickRedirect, false, 3837, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls setAndCheckLoginWay first and setLoginWay second, so the value set last is
        // "weex发起的请求", the same tag toLogin uses.
        PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("快捷弹框登录");
        SmsVerifyApi.ShopSmsVerifyRequest smsVerifyRequest = new SmsVerifyApi.ShopSmsVerifyRequest(phoneNumber, PhoneNumberManager.getInstance().getExtraCode(), CodeManager.getFakeDeviceId(), captchaCode, 100);
        PhoneNumberManagerHelp.getInstance().setLoginWay("weex发起的请求");
        APIFactory.getApiInstance(this).fetch(smsVerifyRequest, new WeexUtilModule$26(this, callback));
    }

    @JSMethod
    public void saveInstanceState(String pageName, String instance_state) {
        if (PatchProxy.proxy(new Object[]{pageName, instance_state}, this, changeQuickRedirect, false, 3838, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finds the activity registered under this page id. The state is saved only when it is a
        // WXPageActivity whose stat page id matches pageName exactly.
        Activity activity = ActivityUtil.getInstance().getActivityByPageId(pageName);
        if (activity instanceof WXPageActivity) {
            WXPageActivity weexPageActivity = (WXPageActivity) activity;
            String statusPageId = weexPageActivity.getStatPageId();
            if (!TextUtils.isEmpty(statusPageId) && statusPageId.equals(pageName)) {
                WeexFragment fragment = weexPageActivity.getFragment();
                if (fragment != null) {
                    fragment.saveWeexState(instance_state);
                }
            }
        }
    }

    @JSMethod
    public void handleMerchantJump(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3839, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            NoticeEntity entity = JsonHelper.fromJson(params, NoticeEntity.class);
            // The click is tracked before parsing is checked, so even a null entity counts as a
            // click.
            StatServiceUtil.trackEvent("push_sjbd_click", "function", "weex_check");
            if (entity != null) {
                // Action 11 opens arg1 as a web page; action 10 shows payload.content as a text
                // message, appended without encoding.
                if (11 == entity.action_id && entity.payload != null && entity.payload.arg1 != null) {
                    PluginWorkHelper.jumpWebPage(entity.payload.arg1, "消息中心");
                } else if (10 == entity.action_id && entity.payload != null) {
                    PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/text_message?content=" + entity.payload.content);
                } else if (12 == entity.action_id && entity.payload != null && entity.payload.arg1 != null) {
                    // For action 12, a ymtpage route is built into an intent locally so that its
                    // stag can be merged with PUSH_STAG and ist_replace set. Any other arg1, or a
                    // route that fails to build, goes through PluginWorkHelper.jump.
                    if (!TextUtils.isEmpty(entity.payload.arg1) && entity.payload.arg1.startsWith("ymtpage")) {
                        Intent intent = YmtRouter.buildIntent(entity.payload.arg1);
                        if (intent != null) {
                            String oldStag = intent.getStringExtra("stag");
                            if (!TextUtils.isEmpty(oldStag)) {
                                intent.putExtra("stag", StagManager.mergeStags(oldStag, PUSH_STAG));
                            } else {
                                intent.putExtra("stag", PUSH_STAG);
                            }
                            intent.putExtra("ist_replace", "1");
                            if (BaseYMTApp.getInstance().getCurrentActivity() != null) {
                                BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                            }
                            return;
                        }
                    }
                    PluginWorkHelper.jump(entity.payload.arg1);
                } else if (entity.action_id == -1) {
                    StatServiceUtil.trackEvent("message_page_click_item", "type", "daily_recommend", "", "");
                    PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/daily_recommend_users", "");
                    AppPreferences.getInstance().setDailyRecommendRed(false);
                } else if (entity.action_id == -2) {
                    StatServiceUtil.trackEvent("message_page_click_item", "type", "push_marketing", "", "");
                    AppPreferences.getInstance().getSharedPreferences().edit().putInt("push_maketing_red", 0).apply();
                    PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=push_marketing_list");
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            e.fillInStackTrace();
            Trace.error("handleMerchantJump", params, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            ToastUtil.show("该消息存在异常，请联系客服");
        }
    }

    @JSMethod
    public void PluginExist(String pluginName, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{pluginName, callback}, this, changeQuickRedirect, false, 3840, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports "success" or "fail" depending on whether PluginManager has the named plugin
        // loaded.
        if (!PluginManager.getInstance().isPluginLoaded(pluginName)) {
            callback.invoke("fail");
        } else {
            callback.invoke("success");
        }
    }

    @JSMethod
    public void getStatusBarHeight(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3841, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // Converts the status bar height from pixels into Weex's 750-wide units. For example,
            // a 1080-px-wide screen with a 72-px status bar gives 750/1080*72 = 50.
            callback.invoke(Integer.valueOf((int) (750.0f / ((float) ScreenUtil.getScreenWidth(BaseYMTApp.getInstance().getCurrentActivity())) * ((float) StatusBarUtil.getStatusBarHeight(BaseYMTApp.getAppContext())))));
        }
    }

    @JSMethod
    public void getMainDynamicHeight(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3842, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            float rateOfWidthIn750 = 750.0f / ((float) ScreenUtil.getScreenWidth(BaseYMTApp.getInstance().getCurrentActivity()));
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(BaseYMTApp.getInstance().getCurrentActivity());
            // A status bar taller than the px_40 dimension adds px_83 to its height; otherwise the
            // fixed px_123 height is used. Either value is scaled by 750 divided by the screen
            // width.
            if (statusBarHeight > BaseYMTApp.getInstance().getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.px_40)) {
                callback.invoke(Integer.valueOf((int) (((float) (statusBarHeight + BaseYMTApp.getInstance().getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.px_83))) * rateOfWidthIn750)));
                return;
            }
            callback.invoke(Integer.valueOf((int) (((float) BaseYMTApp.getInstance().getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.px_123)) * rateOfWidthIn750)));
        }
    }

    @JSMethod
    public void showPopupCategroy(String allCategroy) {
        if (PatchProxy.proxy(new Object[]{allCategroy}, this, changeQuickRedirect, false, 3843, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any JSON or dialog error is caught, so bad data shows a toast instead of crashing
            // the page.
            MainPageStructEntity entity = JsonHelper.fromJson(allCategroy, MainPageStructEntity.class);
            ClassificationDialog classificationDialog = new ClassificationDialog(BaseYMTApp.getInstance().getCurrentActivity(), "更多分类");
            classificationDialog.initData(entity);
            classificationDialog.show();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            ToastUtil.show("分类数据异常，请稍后重试");
        }
    }

    @JSMethod
    public void showLocationView(String allLocation, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{allLocation, callback}, this, changeQuickRedirect, false, 3844, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            List<SubLocationEntity> subLocationEntities = JsonHelper.fromJsonToList(allLocation, SubLocationEntity[].class);
            ClassificationDialog classificationDialog = new ClassificationDialog(BaseYMTApp.getInstance().getCurrentActivity(), "选择地区");
            // The selected region is sent back as JSON each time the dialog reports a choice.
            classificationDialog.initData(subLocationEntities, entity -> {
                if (PatchProxy.proxy(new Object[]{callback, entity}, null, changeQuickRedirect, true, 3918, new Class[]{JSCallback.class, SubLocationEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.invoke(JsonHelper.toJson(entity));
            });
            classificationDialog.show();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            ToastUtil.show("分类数据异常，请稍后重试");
        }
    }

    @JSMethod
    public void getAgriCultureVideosList(int id, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), callback}, this, changeQuickRedirect, false, 3845, new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests the list for the given id; the WeexUtilModule$27 handler delivers it, and
        // getAgriCultureCatchList can later read the cached copy.
        AgricultureNearBuyUtil.getInstance().post(id, new WeexUtilModule$27(this, callback));
    }

    @JSMethod
    public void monitorWeexPage(String scene, String msg) {
        if (PatchProxy.proxy(new Object[]{scene, msg}, this, changeQuickRedirect, false, 3846, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MessagePopupUtil.getInstance().setTitleAndContent(scene, msg);
    }

    @JSMethod(uiThread = false)
    public void setRedDotData(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3847, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs off the UI thread and passes the red-dot JSON to PurchaseChannelManager unchanged.
        PurchaseChannelManager.getInstance().setData(json);
    }

    @JSMethod(uiThread = false)
    public void checkReddotArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PurchaseChannelManager.getInstance().checkItemHandler();
    }

    @JSMethod
    public void getAgriCultureCatchList(JSCallback js) {
        if (PatchProxy.proxy(new Object[]{js}, this, changeQuickRedirect, false, 3849, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (js != null && AgricultureNearBuyUtil.getInstance().getEntityList() != null) {
            js.invoke(JsonHelper.toJson(AgricultureNearBuyUtil.getInstance().getEntityList()));
        }
    }

    @JSMethod
    public void hasPermissionPop(String permission, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{permission, callback}, this, changeQuickRedirect, false, 3850, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without permission, a settings popup appears and the callback gets false at once.
        // Tapping cancel sends false through the callback again, and "go to settings" only opens
        // the settings screen.
        if (!YMTPermissionHelper.getInstance().hasPermissions(permission)) {
            PermissionPopupView.PopupPermission.show(BaseYMTApp.getInstance().getCurrentActivity(), "权限申请", "请在“权限”设置中开启通讯录权限，助您获得更多客户。", "去设置", v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 3917, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                YMTPermissionHelper.getInstance().openPermissionSettings();
            }, "取消", v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{callback, v}, null, changeQuickRedirect, true, 3916, new Class[]{JSCallback.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.invoke(false);
            }, false);
            callback.invoke(false);
            return;
        }
        callback.invoke(true);
    }

    @JSMethod
    public void sendBroadCast(String action, String data, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{action, data, callback}, this, changeQuickRedirect, false, 3851, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts on the in-process RxEvents bus under the given action and reports true without
        // waiting for any subscriber.
        RxEvents.getInstance().post(action, data);
        callback.invoke(true);
    }

    @JSMethod
    public void surplusCustomersReddot(long num) {
        if (PatchProxy.proxy(new Object[]{new Long(num)}, this, changeQuickRedirect, false, 3852, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the count as a Long on the surplus topic; the clear methods below post a plain
        // Object on the same topic.
        RxEvents.getInstance().post("com.cyrotec.app.surplus", Long.valueOf(num));
    }

    @JSMethod
    public void messageChatSendCardTimeUpdate(String time, String chatContent) {
        if (PatchProxy.proxy(new Object[]{time, chatContent}, this, changeQuickRedirect, false, 3853, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parses the time as seconds and stores it as milliseconds, so "120" is saved as 120000.
        // Both keys are prefixed with the current customer id, and a non-numeric time goes to the
        // error handler.
        Observable.just(time).map(Long::parseLong).map(id -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chatContent, id}, null, changeQuickRedirect, true, 3915, new Class[]{String.class, Long.class}, Integer.class);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            YmtPluginPrefrences.getInstance().save(UserInfoManager.getInstance().getCustomerIdValue() + "hello_details_time", id.longValue() * 1000L);
            YmtPluginPrefrences.getInstance().save(UserInfoManager.getInstance().getCustomerIdValue() + "hello_details_summary", chatContent);
            return 1;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                RxEvents.getInstance().post("hello_details_update_time", integer);
            }
        }, Throwable::printStackTrace);
    }

    @JSMethod
    public void uploadData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3854, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the edited cover bitmap and the saved draft before the new data is handled.
        MediaCoverUtil.getInstance().setEditBitmapEntity(null);
        Draft entity = JsonHelper.fromJson(data, Draft.class);
        SavedPicPath.clearDraft();
        // While an upload is still in progress, only a toast is shown and nothing is queued; the
        // save-to-album step below still runs.
        if (PRUploaderManager.isPublishing()) {
            ToastUtil.show("有正在上传的任务");
        } else {
            com.cyrotec.app.log.codelog.Log.infoTagged("TAGFBBB", "uploadData: " + data, "com/ymt360/app/pd/weex/module/WeexUtilModule");
            HashMap<String, String> param = new HashMap<>();
            param.put("data", data);
            param.put("role", UserInfoManager.getInstance().getUserIdentity());
            // Posted as a sticky event, so subscribers that register later still receive the data
            // and the role.
            RxEvents.getInstance().postSticky("upload_main_card_style", param);
            // A positive id means an existing draft: it is uploaded directly after null fields are
            // filled with defaults. Otherwise a new Uploader is built from the parsed data.
            if (entity.getId() > 0) {
                entity.setTargetUrl(entity.getTargetUrl() == null ? "ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes" : entity.getTargetUrl());
                entity.setTargetAction("ymtaction://com.cyrotec.app.mass.ymt_main/video_server_business");
                entity.setSendTargetUrl(entity.getSendTargetUrl() == null ? "ymtpage://com.cyrotec.app.mass/weex?page_name=take_my_video" : entity.getSendTargetUrl());
                entity.setDesc(entity.getDesc() == null ? "" : entity.getDesc());
                entity.setBucket(entity.getBucket() == null ? "misc" : entity.getBucket());
                entity.setBusiness(entity.getBusiness() == null ? "" : entity.getBusiness());
                entity.setVideoPath(entity.getVideoPath() != null ? entity.getVideoPath() : "");
                entity.setVideoHeight(entity.getVideoHeight());
                entity.setVideoWidth(entity.getVideoWidth());
                entity.setThumbPath(entity.getThumbPath());
                PRUploaderManager.upload(entity);
            } else {
                PRUploaderManager.upload(createUploader(entity));
            }
            RxEvents.getInstance().post("upload_data_info", entity);
            // Resets publish_success to 0 unless it already holds 0; a missing key reads as -1 and
            // is therefore written.
            if (this.defaultMMKV.getInt("publish_success", -1) != 0) {
                this.defaultMMKV.putInt("publish_success", 0);
            }
        }
        // Saving to the album happens only when the draft asks for it and storage permission is
        // held. The copy runs on the io scheduler, and the toast appears on the main thread.
        if (entity.isSaveVideo() && BaseYMTApp.getInstance().hasStoragePermission()) {
            Observable.just(entity.getVideoPath()).subscribeOn(Schedulers.io()).map(videoPath -> {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 3914, new Class[]{String.class}, File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                return InsertImageUtil.saveVideoToAlbum(BaseYMTApp.getAppContext(), new File(videoPath));
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
                if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3913, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (file != null) {
                    // The media-scanner broadcast makes the saved file show up in the gallery.
                    Intent mMediaScannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mMediaScannerIntent.setData(Uri.fromFile(file));
                    BaseYMTApp.getAppContext().sendBroadcast(mMediaScannerIntent);
                    ToastUtil.show("视频已保存到相册");
                } else {
                    ToastUtil.show("保存视频失败");
                }
            }, e -> {
                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 3912, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存视频失败");
            });
        }
    }

    /**
     * Copies the draft fields into an Uploader. It trims the description, URL-decodes the video
     * path and fills in defaults for a null business, target URLs and an empty path.
     */
    private Uploader createUploader(Draft data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3855, new Class[]{Draft.class}, Uploader.class);
        if (proxy.isSupported) {
            return (Uploader) proxy.result;
        }
        Log.e("createUploader", data.toString());
        return Uploader.newBuilder().setBusiness(data.getBusiness() == null ? "" : data.getBusiness()).setBgmPath(data.getBgmPath()).setClipEndTime(data.getClipEndTime()).setClipStartTime(data.getClipStartTime()).setDesc(data.getDesc() == null ? "" : data.getDesc().trim()).setVideoPath(data.getVideoPath() != null ? URLDecoder.decode(data.getVideoPath()) : "").setDuration(data.getDuration()).setTags(data.getTags()).setTagType(data.getTagType()).setThumbPath(data.getThumbPath()).setVideoHeight(data.getVideoHeight()).setVideoWidth(data.getVideoWidth()).setIdentityId(data.getIdentityId()).setMarketId(data.getMarketId()).setMarketName(data.getMarketName()).setProductList(data.getProductList()).setSource(data.getSource()).setTargetUrl(data.getTargetUrl() == null ? "ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes" : data.getTargetUrl()).setTargetAction("ymtaction://com.cyrotec.app.mass.ymt_main/video_server_business").setSendTargetUrl(data.getSendTargetUrl() == null ? "ymtpage://com.cyrotec.app.mass/weex?page_name=take_my_video" : data.getSendTargetUrl()).setVideo_from(data.getVideo_from()).build();
    }

    @JSMethod
    public void getDraftData(int id, JSCallback callback) {
        // An id of -1 or a null callback is skipped; otherwise the draft returned by
        // PRUploaderManager.query is sent as JSON.
        if (!PatchProxy.proxy(new Object[]{new Integer(id), callback}, this, changeQuickRedirect, false, 3856, new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported && id != -1 && callback != null) {
            callback.invoke(JsonHelper.toJson(PRUploaderManager.query(id)));
        }
    }

    @JSMethod
    public void getRole(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3857, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null) {
            callback.invoke(UserInfoManager.getInstance().getUserIdentity());
        }
    }

    @JSMethod
    public void clearVideoCoverTextCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaCoverUtil.getInstance().setEditBitmapEntity(null);
    }

    @JSMethod
    public void goToMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YMTPermissionHelper.getInstance().openPermissionSettings();
    }

    @JSMethod
    public void goLocationSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        BaseYMTApp.getInstance().getCurrentActivity().startActivity(locationIntent);
    }

    @JSMethod
    public void isLocationEnabled(JSCallback callback) {
        boolean isLocal;
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3861, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            // On KitKat and later, a non-zero location_mode counts as enabled. Older versions
            // treat a non-empty location_providers_allowed string as enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    if (Settings.Secure.getInt(BaseYMTApp.getInstance().getCurrentActivity().getContentResolver(), "location_mode") != 0) {
                        isLocal = true;
                    } else {
                        isLocal = false;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                    e.printStackTrace();
                    callback.invoke(false);
                    isLocal = false;
                }
                callback.invoke(Boolean.valueOf(isLocal));
            } else {
                callback.invoke(Boolean.valueOf(!TextUtils.isEmpty(Settings.Secure.getString(BaseYMTApp.getInstance().getCurrentActivity().getContentResolver(), "location_providers_allowed"))));
            }
        }
    }

    @JSMethod
    public void getWeChatLeedVisible(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3862, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null) {
            callback.invoke(Boolean.valueOf(WeChatUtils.getInstance().shouldShowBanner()));
        }
    }

    @JSMethod
    public void closeWeChatLeed(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3863, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null) {
            WeChatUtils.getInstance().closeBanner();
            callback.invoke(0);
        }
    }

    @JSMethod
    public void openWeChat(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3864, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                // Launches the launcher activity of the external package named in the
                // ComponentName. If that activity cannot be found, a toast asks the user to
                // install the app.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
            }
        }
    }

    @JSMethod
    public void getPortraitRole(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3865, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null) {
            String protraitRole = YmtPluginPrefrences.getInstance().getPortraitRole();
            // Falls back to the account's user identity when no portrait role is stored.
            if (protraitRole == null || TextUtils.isEmpty(protraitRole)) {
                protraitRole = UserInfoManager.getInstance().getUserIdentity();
            }
            callback.invoke(protraitRole);
        }
    }

    @JSMethod
    public void saveGeo(final JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3866, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            // Reset before each request so that the new two-second timeout is not blocked by an
            // earlier call's answer.
            this.callbacked = false;
            try {
                // Without fine location permission, the method answers false at once and requests
                // no location.
                if (!PhoneUtil.getInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    callback.invoke(false);
                    return;
                }
                LocationProvider locationProvider = new LocationProvider();
                // Reports failure if no location arrives within two seconds.
                YmtPluginApp.getHanler().postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3911, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!this.callbacked) {
                        callback.invoke(false);
                    }
                }, 2000L);
                locationProvider.requestLocation(BaseYMTApp.getAppContext(), bdLocation -> {
                    if (PatchProxy.proxy(new Object[]{callback, bdLocation}, this, changeQuickRedirect, false, 3910, new Class[]{JSCallback.class, BDLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A reading counts as valid only when latitude or longitude is positive, so a
                    // point with both negative, such as -33 and -70, reports false.
                    if (bdLocation != null && (bdLocation.getLatitude() > 0.0 || bdLocation.getLongitude() > 0.0)) {
                        BaseYMTApp.getInstance().getUserInfoProvider().saveLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
                        // The flag is set before the callback is invoked, so the timeout runnable
                        // that fires later sees it and sends nothing.
                        this.callbacked = true;
                        callback.invoke(true);
                    } else {
                        this.callbacked = true;
                        callback.invoke(false);
                    }
                });
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                this.callbacked = true;
                callback.invoke(false);
            }
        }
    }

    @JSMethod
    public void handlerVibrate(long time, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(time), callback}, this, changeQuickRedirect, false, 3867, new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ((Vibrator) BaseYMTApp.getInstance().getCurrentActivity().getSystemService("vibrator")).vibrate(time);
        if (callback != null) {
            callback.invoke("");
        }
    }

    @JSMethod
    public void postUserShoot(int source, long peerUid, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(source), new Long(peerUid), callback}, this, changeQuickRedirect, false, 3868, new Class[]{Integer.TYPE, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // UserCardVideoUtil does the request; the WeexUtilModule$29 handler forwards the reply to
        // the script.
        UserCardVideoUtil.getInstance().post(source, peerUid, new WeexUtilModule$29(this, callback));
    }

    @JSMethod
    public void postUserShootV2(int source, long peerUid, String ext_data_json, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(source), new Long(peerUid), ext_data_json, callback}, this, changeQuickRedirect, false, 3869, new Class[]{Integer.TYPE, Long.TYPE, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // ext_data_json is parsed into supply items before the request. A parse failure is
            // only logged, and the callback is never invoked.
            UserCardVideoUtil.getInstance().post(source, peerUid, JsonHelper.fromJsonToList(ext_data_json, SupplyItemInSupplyListEntity[].class), new WeexUtilModule$30(this, callback));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
        }
    }

    @JSMethod
    public void setCacheIndexAndVideos(int currentIndex, String externalDataJson) {
        if (!PatchProxy.proxy(new Object[]{new Integer(currentIndex), externalDataJson}, this, changeQuickRedirect, false, 3870, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // Stores the current index together with the parsed supply list in UserCardVideoUtil's
            // cache.
            UserCardVideoUtil.getInstance().setCacheIndexAndVideos(currentIndex, JsonHelper.fromJsonToList(externalDataJson, SupplyItemInSupplyListEntity[].class));
        }
    }

    @JSMethod
    public void postUserShootByProduct(int source, long peerUid, long productId, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(source), new Long(peerUid), new Long(productId), callback}, this, changeQuickRedirect, false, 3871, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UserCardVideoUtil.getInstance().post(source, peerUid, productId, new WeexUtilModule$31(this, callback));
    }

    @JSMethod
    public void postUserShootV3(int source, long peerUid, String supplyId, String productId, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(source), new Long(peerUid), supplyId, productId, callback}, this, changeQuickRedirect, false, 3872, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The V3 variant goes through RealShootVideoUtil with string supply and product ids;
        // clearCacheVideosV3 clears that cache by product id.
        RealShootVideoUtil.getInstance().post(source, peerUid, supplyId, productId, new WeexUtilModule$32(this, callback));
    }

    @JSMethod
    public void clearCacheVideosV3(String productId) {
        if (!PatchProxy.proxy(new Object[]{productId}, this, changeQuickRedirect, false, 3873, new Class[]{String.class}, Void.TYPE).isSupported) {
            RealShootVideoUtil.getInstance().clear(productId);
        }
    }

    @JSMethod
    public void getNearbyAddressList(Double latitude, Double longitude, final JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{latitude, longitude, callback}, this, changeQuickRedirect, false, 3874, new Class[]{Double.class, Double.class, JSCallback.class}, Void.TYPE).isSupported) {
            LogUtil.info("lat=" + latitude);
            GeoCoder geo = GeoCoder.newInstance();
            final List<PoiInfo> locationEntities = new ArrayList<>();
            LatLng latLng = new LatLng(latitude, longitude);
            // The WeexUtilModule$33 handler collects POIs into locationEntities and answers the
            // callback. The wrapper below forwards to it and destroys the GeoCoder after the
            // reverse-geocode result.
            final OnGetGeoCoderResultListener listener = new WeexUtilModule$33(this, locationEntities, callback);
            geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    listener.onGetGeoCodeResult(result);
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    listener.onGetReverseGeoCodeResult(result);
                    geo.destroy();
                }
            });
            // Starts an asynchronous reverse geocode for the given coordinates; the result arrives
            // in the wrapper listener above.
            geo.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    @JSMethod
    public void hasPermissionPopAddr(String permission, final JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{permission, callback}, this, changeQuickRedirect, false, 3875, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            // Shows the same location permission dialog as the other location methods; the
            // WeexUtilModule$8 handler receives the callback.
            YMTPeimissionDialog.startRequestPermissiononChick("授权预制商城商家版App位置权限，助您获得当地商机。", "请在“权限”设置中开启定位权限，助您获得当地商机。", new WeexUtilModule$8(this, callback), "为了帮助您便捷录入位置信息，是否可以获取您的地理位置？", "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    @JSMethod
    public void getConsultorCountNum(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3876, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null) {
            callback.invoke(Integer.valueOf(UnreadMessageManager.getInstance().getConsultorCountNum()));
        }
    }

    @JSMethod
    public void getConsultorLossCountNum(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3877, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null) {
            callback.invoke(Integer.valueOf(UnreadMessageManager.getInstance().getConsultorLossCountNum()));
        }
    }

    @JSMethod
    public void addHer(long toUid, String sources, int type, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(toUid), sources, new Integer(type), callback}, this, changeQuickRedirect, false, 3878, new Class[]{Long.TYPE, String.class, Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status code from AddHerUtil is passed to the script as an Integer.
        AddHerUtil.getInstance().addHer(toUid, type, sources, status -> {
            if (PatchProxy.proxy(new Object[]{callback, new Integer(status)}, null, changeQuickRedirect, true, 3909, new Class[]{JSCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.invoke(Integer.valueOf(status));
            }
        });
    }

    @JSMethod
    public void clearConsultorCountNum() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3879, new Class[0], Void.TYPE).isSupported) {
            // The MMKV key written here is the value of SELLER_CONSULTOR_KEY. Both the stored
            // value and the in-memory count are set to 0, and then the surplus topic is notified.
            this.defaultMMKV.encode("seller_consultorCountNum_unread", 0);
            UnreadMessageManager.getInstance().setConsultorCountNum(0);
            RxEvents.getInstance().post("com.cyrotec.app.surplus", new Object());
        }
    }

    @JSMethod
    public void clearConsultorLossCountNum() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3880, new Class[0], Void.TYPE).isSupported) {
            // Same three steps as clearConsultorCountNum, applied to the loss count stored under
            // the SELLER_CONSULTORLOST_KEY value.
            this.defaultMMKV.encode("seller_consultorLossCountNum_unread", 0);
            UnreadMessageManager.getInstance().setConsultorLossCountNum(0);
            RxEvents.getInstance().post("com.cyrotec.app.surplus", new Object());
        }
    }

    @JSMethod
    public void getDraftSize(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3881, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            // Counts all drafts on the io scheduler and delivers the number on the main thread.
            Observable.just("").subscribeOn(Schedulers.io()).map(s -> {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 3908, new Class[]{String.class}, Integer.class);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                return Integer.valueOf(PRUploaderManager.queryAll().size());
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                if (PatchProxy.proxy(new Object[]{callback, integer}, null, changeQuickRedirect, true, 3907, new Class[]{JSCallback.class, Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.invoke(integer);
                }
            });
        }
    }

    @JSMethod
    public void hasHostUpdate(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3882, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            boolean hostUpdate = AppUpdateManager.getInstance().isHostUpdateStarted();
            if (callback != null) {
                callback.invoke(Boolean.valueOf(hostUpdate));
            }
        }
    }

    @JSMethod
    public void setRevertRole(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3883, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the agreement-accepted flag; getRevertRole reads the same flag back.
        UserInfoManager.getInstance().setAgreementAccepted(false);
    }

    @JSMethod
    public void setMainChannelChange(boolean isChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChanged ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3884, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MainChannelManager.getInstance().setChannelChange(isChanged);
    }

    @JSMethod
    public void getRevertRole(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3885, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.invoke(Boolean.valueOf(UserInfoManager.getInstance().isAgreementAccepted()));
    }

    @JSMethod
    public void saveBuyerRole(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3886, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoManager.getInstance().updateUserIdentity("buyer");
    }

    @JSMethod
    public void showRightsBuyPopUp(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3887, new Class[]{String.class}, Void.TYPE).isSupported) {
            BossRightsDataEntity entity = (BossRightsDataEntity) JsonHelper.fromJson(json, BossRightsDataEntity.class);
            // The popup is shown only when the parsed entity has at least one product. It is built
            // with the application context, not the current activity.
            if (entity.products != null && entity.products.size() > 0) {
                new BossPurchaseRIghtsBuyPopUp(BaseYMTApp.getAppContext()).setTitle(entity.products).show();
            }
        }
    }

    @JSMethod(uiThread = false)
    public void toRoutineLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records a separate login source tag, then opens the phone login page directly, without
        // the SMS flow used by toLogin.
        PhoneNumberManagerHelp.getInstance().setLoginWay("weex发起的常规请求");
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/phone_login");
    }

    @JSMethod
    public void showPurchaseCallPop(String phone, long id) {
        if (!PatchProxy.proxy(new Object[]{phone, new Long(id)}, this, changeQuickRedirect, false, 3889, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            // The same id is passed twice, once for each of the two id parameters of callPhone.
            BossPurchaseUtil.callPhone(phone, id, id, "boss_purchase");
        }
    }

    @JSMethod
    public void showPurchaseCallPopWithSource(String phone, long id, String text) {
        if (!PatchProxy.proxy(new Object[]{phone, new Long(id), text}, this, changeQuickRedirect, false, 3890, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            String source = "boss_purchase_fpr";
            // The source becomes boss_purchase_fpr only when text equals the literal 找采购 exactly;
            // any other text, null included, uses boss_purchase.
            if (!"找采购".equals(text)) {
                source = "boss_purchase";
            }
            BossPurchaseUtil.callPhone(phone, id, id, source);
        }
    }

    @JSMethod
    public void showPurchaseChatPopWithSource(String phone, long customer_id, String sku_id, long moment_id, long product_id, String supplyUrl, String category_name, String nick_name, String avatar_url, String text) {
        if (!PatchProxy.proxy(new Object[]{phone, new Long(customer_id), sku_id, new Long(moment_id), new Long(product_id), supplyUrl, category_name, nick_name, avatar_url, text}, this, changeQuickRedirect, false, 3891, new Class[]{String.class, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Builds a single supply item whose one video entry holds supplyUrl as its pre_url,
            // and passes it to the chat flow with a source picked the same way as in
            // showPurchaseCallPopWithSource.
            SupplyItemInSupplyListEntity supplyItemInSupplyListEntity = new SupplyItemInSupplyListEntity();
            supplyItemInSupplyListEntity.customer_id = customer_id;
            supplyItemInSupplyListEntity.moment_id = moment_id;
            supplyItemInSupplyListEntity.product_id = product_id;
            supplyItemInSupplyListEntity.category_name = category_name;
            supplyItemInSupplyListEntity.nick_name = nick_name;
            supplyItemInSupplyListEntity.avatar_url = avatar_url;
            List<ImageUrlEntity> videoEntities = new ArrayList<>();
            ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
            imageUrlEntity.pre_url = supplyUrl;
            videoEntities.add(imageUrlEntity);
            supplyItemInSupplyListEntity.video = videoEntities;
            BossPurchaseUtil.callChat(phone, supplyItemInSupplyListEntity, "找采购".equals(text) ? "boss_purchase_fpr" : "boss_purchase");
        }
    }

    @JSMethod
    public void showPurchaseChatPop(String phone, long customer_id, String sku_id, long moment_id, long product_id, String supplyUrl, String category_name, String nick_name, String avatar_url) {
        if (!PatchProxy.proxy(new Object[]{phone, new Long(customer_id), sku_id, new Long(moment_id), new Long(product_id), supplyUrl, category_name, nick_name, avatar_url}, this, changeQuickRedirect, false, 3892, new Class[]{String.class, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            SupplyItemInSupplyListEntity supplyItemInSupplyListEntity = new SupplyItemInSupplyListEntity();
            supplyItemInSupplyListEntity.customer_id = customer_id;
            supplyItemInSupplyListEntity.moment_id = moment_id;
            supplyItemInSupplyListEntity.product_id = product_id;
            supplyItemInSupplyListEntity.category_name = category_name;
            supplyItemInSupplyListEntity.nick_name = nick_name;
            supplyItemInSupplyListEntity.avatar_url = avatar_url;
            List<ImageUrlEntity> videoEntities = new ArrayList<>();
            ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
            imageUrlEntity.pre_url = supplyUrl;
            videoEntities.add(imageUrlEntity);
            supplyItemInSupplyListEntity.video = videoEntities;
            BossPurchaseUtil.callChat(phone, supplyItemInSupplyListEntity, "boss_purchase");
        }
    }

    @JSMethod
    public void clearVideoCoverCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3893, new Class[0], Void.TYPE).isSupported) {
            // Releases the editor returned by VideoEditorFactory, if any, and also clears the
            // edited cover bitmap that clearVideoCoverTextCache clears alone.
            IVideoEditor videoEditor = VideoEditorFactory.getInstance().getVideoEditor();
            if (videoEditor != null) {
                videoEditor.release();
            }
            MediaCoverUtil.getInstance().setEditBitmapEntity(null);
        }
    }

    @JSMethod
    public void clearOrderEvaluatePicCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaCoverUtil.clearCacheOrderItems();
    }

    @JSMethod
    public void getOrderEvaluatePicCache(JSCallback callback) {
        // The callback is invoked only when the cached order pictures exist and are not empty.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3895, new Class[]{JSCallback.class}, Void.TYPE).isSupported && callback != null && MediaCoverUtil.getCacheOrderPic() != null && MediaCoverUtil.getCacheOrderPic().size() > 0) {
            callback.invoke(JsonHelper.toJson(MediaCoverUtil.getCacheOrderPic()));
        }
    }

    @JSMethod
    public void getSupplySkuData(int moment_id, long sku_id, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(moment_id), new Long(sku_id), callback}, this, changeQuickRedirect, false, 3896, new Class[]{Integer.TYPE, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the SKU chooser for the moment with the given SKU preselected; the
        // WeexUtilModule$35 handler returns the selection.
        SupplySkuChoosePopup supplySkuChoosePopup = new SupplySkuChoosePopup(BaseYMTApp.getInstance().getCurrentActivity(), moment_id, true, new WeexUtilModule$35(this, callback));
        supplySkuChoosePopup.setSkuId(sku_id);
        supplySkuChoosePopup.show(true);
    }

    @JSMethod
    public void showCommonFrequencyCallPopup(String json, String jumpSource) {
        if (!PatchProxy.proxy(new Object[]{json, jumpSource}, this, changeQuickRedirect, false, 3897, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            List<CommonRightEntity> rightEntities = JsonHelper.fromJsonToList(json, CommonRightEntity[].class);
            // Shows the rights popup only for a non-empty parsed list, with the jump source
            // attached.
            if (rightEntities.size() > 0) {
                new CommonRIghtsBuyPopUp(BaseYMTApp.getAppContext()).setData(rightEntities).setSource(jumpSource).show();
            }
        }
    }

    @JSMethod
    public void setFindPurchaseMask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3898, new Class[0], Void.TYPE).isSupported) {
            // Stores the current customer id followed by "-", so id 42 is stored as "42-".
            AppPreferences.getInstance().setFindPurchaseMask(UserInfoManager.getInstance().getCustomerIdValue() + "-");
        }
    }

    @JSMethod
    public void showCommonRightsDeductPopup(String title, String content, String productId, String type, final JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{title, content, productId, type, callback}, this, changeQuickRedirect, false, 3899, new Class[]{String.class, String.class, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            CommonRIghtsDeductPopUp deductPopUp = new CommonRIghtsDeductPopUp(BaseYMTApp.getAppContext());
            deductPopUp.setTitle(title).setSubTitle(content).setSource(productId).setType(type).show();
            deductPopUp.setOnItemClickListener(isBuy -> {
                if (PatchProxy.proxy(new Object[]{callback, new Byte(isBuy ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 3906, new Class[]{JSCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a buy choice is forwarded, as true. Declining does not invoke the callback.
                if (isBuy && callback != null) {
                    callback.invoke(isBuy);
                }
            });
        }
    }

    @JSMethod
    public void netWorkStatus(JSCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3900, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) BaseYMTApp.getAppContext().getSystemService("connectivity")).getActiveNetworkInfo();
                // No active or available network, or an empty type name, reports "". WIFI maps to
                // "wifi", MOBILE maps to "flow", and any other type name sends nothing.
                if (networkInfo == null || !networkInfo.isAvailable() || TextUtils.isEmpty(networkInfo.getTypeName())) {
                    if (callback != null) {
                        callback.invoke("");
                    }
                } else if (callback != null) {
                    String typeName = networkInfo.getTypeName();
                    if ("WIFI".equals(typeName)) {
                        callback.invoke("wifi");
                    } else if ("MOBILE".equals(typeName)) {
                        callback.invoke("flow");
                    }
                }
            } catch (Exception e) {
                // A failure while querying the connectivity service is logged and reported as "".
                LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                if (callback != null) {
                    callback.invoke("");
                }
                e.printStackTrace();
            }
        }
    }

    @JSMethod
    public void cleanUserData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3901, new Class[0], Void.TYPE).isSupported) {
            // Delegates the logout and the clearing of user data to UserInfoManager.logoutByUser.
            UserInfoManager.getInstance().logoutByUser();
        }
    }

    public String getRemoveHtmlStr(String htmlstr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{htmlstr}, this, changeQuickRedirect, false, 3902, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (htmlstr == null) {
            htmlstr = "";
        }
        // The non-greedy pattern removes each tag on its own, so "<b>hi</b>" becomes "hi". A null
        // input gives "".
        return htmlstr.replaceAll("\\<.*?\\>", "");
    }

    @JSMethod
    public void setCodeLog(String logId, String context) {
        if (!PatchProxy.proxy(new Object[]{logId, context}, this, changeQuickRedirect, false, 3903, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                // Submits an INFO-level code log with brief "app"; any Throwable thrown by the
                // builder is logged and then ignored.
                new CodeLogBuilder(LogLevel.INFO).setEventId(logId).setBrief("app").setSource(context).submitFrom("com/ymt360/app/pd/weex/module/WeexUtilModule");
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexUtilModule");
                e.printStackTrace();
            }
        }
    }

    @JSMethod(uiThread = false)
    public int currentEnv(JSCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3904, new Class[]{JSCallback.class}, Integer.TYPE);
        // Returns the app's version code directly, because the method runs off the UI thread.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : BaseYMTApp.getInstance().getVersionCode();
    }

    @JSMethod(uiThread = false)
    public void openCapacitorUrl(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 3905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs off the UI thread and passes the URI on to PluginWorkHelper.jumpCapacitorUrl.
        PluginWorkHelper.jumpCapacitorUrl(uri);
    }
}
