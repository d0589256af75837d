/*
 * Coordinates per-user test configuration. fetchLoginTestConf marks the seller publish guide as
 * waiting and requests fresh settings, which its callback stores. The other methods set the guide
 * value, read the supply-publish flag as a Boolean, and switch on the always-on notification once.
 * Guide and supply values live under two keys in the same RxPrefrences store, while the
 * notification flag lives in the default MMKV instance.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.util.AlwaysOnNotificationUtil;
import com.cyrotec.app.plugin.common.util.RxPrefrences;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches test configuration from the server and keeps the seller publish guide and supply publish
 * flags in the "com.cyrotec.app.prefs" preferences.
 */
public class LoginTestConfManager {
    public static final String RX_TEST_CONFIG = "rx_text_config";
    public static final String KEY_SUPPLY_PUBLISH_SIMPLE = "supply_publish_simple";
    public static final String KEY_SELLER_PUBLISH_GUIDE = "seller_publish_guide_new"; // 发布引导
    /**
     * Guide states as used here: -1 is the default when nothing is stored, and 2 marks the guide
     * as waiting for a new server value. 0 hides the guide and is the only value that neither
     * updateSellerPublishGuide nor the server response overwrites.
     */
    public static final int HIDE_SELLER_PUBLISH_GUIDE = 0;
    public static final int SHOW_SELLER_PUBLISH_GUIDE = 1;
    public static final int RESET_SELLER_PUBLISH_GUIDE = -1;
    public static final int WAIT_SELLER_PUBLISH_GUIDE = 2;
    /**
     * These are the values of KEY_SUPPLY_PUBLISH_SIMPLE; only NEW_VERSION maps to true in
     * isSupplyPublishSimple.
     */
    public static final int NEW_VERSION = 1;
    public static final int OLD_VERSION = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static MMKV mmkv = MMKV.defaultMMKV();

    public static final String IDENTITY_NAME = "com.cyrotec.common_identity_test";


    /**
     * 获取并保存测试配置
     */
    public static void fetchLoginTestConf() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5507, new Class[0], void.class).isSupported) {
            return;
        }
        // Before the request, any stored guide value other than 0 becomes 2. For example, an unset
        // key reads as -1 and is rewritten to 2.
        RxPrefrences.create("com.cyrotec.app.prefs").getInt(KEY_SELLER_PUBLISH_GUIDE, RESET_SELLER_PUBLISH_GUIDE).subscribe(integer -> {
            updateSellerPublishGuide(integer);
        });
        API.fetch(new MainPageApi.SellerTestRequest(), new LoginTestConfManager$1(), "");
    }

    /**
     * 没设置过开启常驻 且手机号已验证
     */
    public static void setNotificationAlwaysOn() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5508, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag is written only when the phone is verified, so calls made before verification
        // leave it unset. A later call can then still turn the notification on. Once the flag is
        // set, this branch is skipped on every later call.
        if (!mmkv.decodeBool("hasSetNotificationDefaultAlwayOn", false) && PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            mmkv.encode("hasSetNotificationDefaultAlwayOn", true);
            AlwaysOnNotificationUtil.switchAlwaysOn(true);
            AlwaysOnNotificationUtil.switchDoubleRingtone(true);
        }
    }

    private static void updateSellerPublishGuide(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, null, changeQuickRedirect, true, 5512, new Class[]{Integer.class},
                void.class).isSupported) {
            return;
        }
        if (integer == HIDE_SELLER_PUBLISH_GUIDE) {
            return;
        }
        RxPrefrences.create("com.cyrotec.app.prefs").put(KEY_SELLER_PUBLISH_GUIDE, WAIT_SELLER_PUBLISH_GUIDE);
    }

    public static void setSellerPublishGuide(int guide) {
        if (PatchProxy.proxy(new Object[]{new Integer(guide)}, null, changeQuickRedirect, true, 5509,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        RxPrefrences.create("com.cyrotec.app.prefs").put(KEY_SELLER_PUBLISH_GUIDE, guide);
    }

    public static Observable<Boolean> getSupplyPublishConf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5510, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // An unset key reads as OLD_VERSION and maps to false. A stored 1 maps to true, and any
        // other number, such as 2, maps to false. Values are delivered on the Android main thread.
        return RxPrefrences.create("com.cyrotec.app.prefs").getInt(KEY_SUPPLY_PUBLISH_SIMPLE, OLD_VERSION)
                .observeOn(AndroidSchedulers.mainThread())
                .map(integer -> {
                    return isSupplyPublishSimple(integer);
                });
    }

    private static Boolean isSupplyPublishSimple(Integer integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, null, changeQuickRedirect, true, 5511,
                new Class[]{Integer.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return integer == NEW_VERSION;
    }
}
