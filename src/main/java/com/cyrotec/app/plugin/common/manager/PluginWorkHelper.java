/*
 * Static navigation helper that turns page requests into route strings and hands them to the app
 * routers, plus a few event-bus requests for the phone book. Most methods build a relative path
 * with a query, such as supply_details?supply_id=7, and pass it to jump or jumpForResult.
 * jumpForResult strips spaces, may start hot-start timing, and lets routeYmtPage rewrite main,
 * home and chat pages according to the stored user identity before it falls back to MainRouter.
 * Phone-book methods subscribe to a result event on RxEvents first and then post the request
 * event, returning the subscription to the caller. Media and gallery methods request permissions
 * and start activities for result with the builder's request code, while resolve* methods only
 * return an Intent from YmtRouter.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.ymtinternel.InternalUtils;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.entity.MarketingInfo;
import com.cyrotec.app.plugin.common.entity.QuickBuyEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.pd.activity.BaseComponentActivity;
import com.cyrotec.app.sdk.media.tool.activity.GalleryActivity;
import com.cyrotec.app.sdk.media.tool.activity.MediaRecordActivity;
import com.cyrotec.app.sdk.media.tool.activity.ShootMediaActivity;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Holds no instance state: every member is static, and the only shared state it touches lives
 * elsewhere, in the current activity of BaseYMTApp, the user identity in UserInfoManager and the
 * RxEvents bus.
 */
public class PluginWorkHelper {

    public static final String PLUGIN_MARKET = "markFet";

    public static final String PLUGIN_FACE_OCR = "ymtaction://com.cyrotec.app.mass.face_ocr/";

    /**
     * Values for the search_type query parameter of common_search; the first three are passed by
     * goSearchForCustomer, goSearchForMarket and goSearchForSupply, and SEARCH_TYPE_FOR_RESULT is
     * used by goSearchForResult and as the default source of goSelectProduct(int).
     */
    public static final String SEARCH_TYPE_GO_CUSTOMER = "search_type_go_customer";
    public static final String SEARCH_TYPE_GO_MARKET = "search_type_go_market";
    public static final String SEARCH_TYPE_GO_SUPPLY = "search_type_go_supply";
    public static final String SEARCH_TYPE_FOR_RESULT = "search_type_for_result";

    public static final String YMTPOPUP = "ymtpopup://";
    /**
     * STAG, CUSTOMER_ID, CUSTOMER_IDS, USER_NAME and EXTRA are extra keys of the Intent posted for
     * phone-book additions; STAG is also the query key written by go2PublishSupply and the entry
     * moved out of the map in goFlutterPageVideo.
     */
    public static final String STAG = "stag";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_IDS = "customer_ids";//批量关注
    public static final String USER_NAME = "user_name";
    public static final String YMT_ID = "ymt_id";
    public static final String EXTRA = "extra";

    /**
     * Event names on RxEvents: each request action is posted with the customer id or an Intent as
     * payload, and the matching *_RESULT action carries a Boolean that the methods below subscribe
     * to, so each request name must stay paired with its result name as used in callPhone,
     * checkInPhoneBook, checkInSysConstant, removeInPhoneBook, addInPhoneBook and
     * batchAddUsersInPhoneBook.
     */
    public static final String ACTION_CALL_PHONE = "com.cyrotec.app.mass.phone_book_CALL_PHONE"; //拨打电话
    public static final String ACTION_ADD_PHONE_BOOK = "com.cyrotec.app.mass.phone_book_ADD_PHONE_BOOK"; //添加联系人
    public static final String ACTION_BATCH_ADD_USERS_PHONE_BOOK = "com.cyrotec.app.mass.phone_book_BATCH_ADD_PHONE_BOOK"; //批量添加联系人
    public static final String ACTION_REMOVE_PHONE_BOOK = "com.cyrotec.app.mass.phone_book_REMOVE_PHONE_BOOK"; //删除联系人
    public static final String ACTION_CHECK_IN_PHONE_BOOK = "com.cyrotec.app.mass.phone_book_CHECK_IN_PHONE_BOOK"; //查询该用户是否联系人
    public static final String ACTION_CHECK_IN_SYS_CONSTANT = "com.cyrotec.app.mass.phone_book_CHECK_IN_SYS_CONSTANT";
    public static final String ACTION_CALL_PHONE_RESULT = "com.cyrotec.app.mass.ACTION_CALL_PHONE_RESULT";
    public static final String ACTION_CHECK_IN_SYS_CONSTANT_RESULT = "com.cyrotec.app.mass.ACTION_CHECK_IN_SYS_CONSTANT_RESULT";
    public static final String ACTION_CHECK_IN_PHONE_BOOK_RESULT = "com.cyrotec.app.mass.ACTION_CHECK_IN_PHONE_BOOK_RESULT";
    public static final String ACTION_ADD_PHONE_BOOK_RESULT = "com.cyrotec.app.mass.ACTION_ADD_PHONE_BOOK_RESULT";
    public static final String ACTION_BATCH_ADD_USERS_PHONE_BOOK_RESULT = "com.cyrotec.app.mass.ACTION_BATCH_ADD_PHONE_BOOK_RESULT";
    public static final String ACTION_REMOVE_PHONE_BOOK_RESULT = "com.cyrotec.app.mass.ACTION_REMOVE_PHONE_BOOK_RESULT";

    public static final String EDIT_PROFILE_PAGE = "user_auth/edit_profile_info";

    /**
     * The fixed request code that goWriteUserInfo always passes, so the calling activity can match
     * the returned result by this value in onActivityResult.
     */
    public static final int EDIT_USER_INFO_REQUEST_CODE = 1111;

    /**
     * Distinct codes 0 to 4 for separate OCR and verification flows; keep them unique so a
     * receiver can switch on them.
     */
    public static final int OCR_ADVANCE_VERIFY = 0;
    public static final int OCR_RESET_PSW = 1;
    public static final int OCR_DELETE_BANK_CARD = 2;
    public static final int OCR_CHANGE_ACCOUNT = 3;
    public static final int OCR_LIVENESS_CHALLENGE = 4;

    /**
     * Media request codes take 9877 to 9881, beside the picture and video result codes 9876 and
     * 9875; keep them distinct from each other and from REQUEST_CODE_RECORD_VIDEO (109) so
     * onActivityResult can tell the flows apart.
     */
    public static final int REQUEST_CODE_MEDIA_PICK = 9877;
    public static final int REQUEST_CODE_MEDIA_REVIEW = 9878;
    public static final int REQUEST_CODE_MEDIA_EDITOR = 9879;
    public static final int REQUEST_CODE_MEDIA_CROP = 9880;
    public static final int REQUEST_CODE_MEDIA_GALLERY = 9881;
    public static final int REQUEST_CODE_RECORD_VIDEO = 109;
    public static final int RESULT_CODE_MEDIA_PIC = 9876;
    public static final int RESULT_CODE_MEDIA_VIDEO = 9875;

    /**
     * 展示用户卡片
     */
    public static void showUserCard(long customerId) {
        // The source falls back to an empty string when there is no current activity; otherwise
        // the app's current page name is sent, e.g. customer 42 from page home gives
        // weex?page_name=user_card&customer_id=42&source=home.
        showUserCard(customerId, BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance()
                .getPageName());
    }

    /**
     * 展示用户卡片
     */
    public static void showUserCard(long customerId, String pageName) {
        // Values are appended unencoded, and jumpForResult later removes every space, so a page
        // name written as "my page" arrives as mypage.
        jump("weex?page_name=user_card&customer_id=" + customerId + "&source=" + pageName);
    }

    /**
     * 展示用户卡片，附带 extra 字段
     */
    public static void showUserCard(long customerId, String pageName, String extra) {
        jump("weex?page_name=user_card&customer_id=" + customerId + "&source=" + pageName + "&extra=" + extra);
    }

    public static void showUserCard(long customerId, String pageName, String extra, String stag) {
        // Same route as the three-argument form with stag appended after extra, all unencoded.
        jump("weex?page_name=user_card&customer_id=" + customerId + "&source=" + pageName + "&extra=" + extra + "&stag=" + stag);
    }

    /**
     * 展示新的用户卡片，参数拼接方法
     */
    public static void showUserCard(String name, String address, String phone, String ymtID) {
        // A relative route without weex; the address goes in under the query key adress, so the
        // receiving page must read that exact key.
        jump("user_card?name=" + name + "&adress=" + address + "&phone=" + phone + "&ymt_id=" + ymtID);
    }

    /**
     * 查看收到过的主题评论
     */
    public static void showUserReceivedComment(long customerId) {
        jump("user_received_comments?customer_id=" + customerId);
    }

    /**
     * 拨打电话
     */
    public static Subscription callPhone(long customerId, SimpleEventCallback<Boolean> mPhoneResultCallBack) {
        // A null callback ends the call before anything is posted, so no call request is made and
        // null is returned; callers must accept a null subscription.
        if (mPhoneResultCallBack == null) {
            return null;
        }
        // The result listener is registered before the request is posted, so a Boolean answer
        // emitted while post runs is still delivered. The subscription stays active until the
        // caller unsubscribes it or the stream ends, so each call adds another listener.
        Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, ACTION_CALL_PHONE_RESULT)
                .subscribe(mPhoneResultCallBack::onCallback);
        // The raw long id is the payload here, unlike addInPhoneBook, which posts an Intent
        // carrying several extras.
        RxEvents.getInstance().post(ACTION_CALL_PHONE, customerId);
        return subscription;
    }

    /**
     * 查询是否在通讯录中
     */
    public static Subscription checkInPhoneBook(long customerId, SimpleEventCallback<Boolean> mCheckBookResultCallBack) {
        if (mCheckBookResultCallBack == null) {
            return null;
        }
        // Same subscribe-then-post order as callPhone; the Boolean answer arrives on
        // ACTION_CHECK_IN_PHONE_BOOK_RESULT.
        Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, ACTION_CHECK_IN_PHONE_BOOK_RESULT)
                .subscribe(mCheckBookResultCallBack::onCallback);
        RxEvents.getInstance().post(ACTION_CHECK_IN_PHONE_BOOK, customerId);
        return subscription;
    }

    public static Subscription checkInSysConstant(long customerId, SimpleEventCallback<Boolean> mCheckBookResultCallBack) {
        if (mCheckBookResultCallBack == null) {
            return null;
        }
        // Same pattern with the system-contact pair of actions; the answer arrives through
        // ACTION_CHECK_IN_SYS_CONSTANT_RESULT.
        Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, ACTION_CHECK_IN_SYS_CONSTANT_RESULT)
                .subscribe(mCheckBookResultCallBack::onCallback);
        RxEvents.getInstance().post(ACTION_CHECK_IN_SYS_CONSTANT, customerId);
        return subscription;
    }

    /**
     * 从通讯录中删除
     */
    public static Subscription removeInPhoneBook(long customerId, SimpleEventCallback<Boolean> mCheckBookResultCallBack, String pageName) {
        if (mCheckBookResultCallBack == null) {
            return null;
        }
        // Listens for the remove result before posting the removal with the customer id as
        // payload.
        Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, ACTION_REMOVE_PHONE_BOOK_RESULT)
                .subscribe(mCheckBookResultCallBack::onCallback);
        RxEvents.getInstance().post(ACTION_REMOVE_PHONE_BOOK, customerId);
        return subscription;
    }


    /**
     * 进入我收藏的货源
     */
    public static void goMyFavorSupply() {
        jump("favor_supply");
    }

    /**
     * 进入发布求购
     */
    public static void goPublishPurchase() {
        jump("weex?page_name=purchase_publish");
    }

    /**
     * 打开通讯录
     */
    public static void openPhoneBook() {
        // Passes a full ymtpage URL, so routeYmtPage adds no prefix; for a user whose identity is
        // seller it becomes seller_main_page?tab1=1 and goes through YmtRouter, otherwise
        // MainRouter receives it unchanged.
        jump("ymtpage://com.cyrotec.app.mass/main_page?tab1=1");
    }

    /**
     * 我对货源有意向，去沟通
     */
    public static void createPurchaseIntention(String sellerName, String sellerTag, String sellerId,
                                               String goodsId, String goodsType,
                                               String productImg,
                                               String productName, String productSpec, String originLocationId, String originAddress, String originDistance,
                                               String price, String priceUnit, String volume, String logisticsWay) {
        // All fifteen values are appended unencoded in a fixed key order, so a value containing &
        // or = splits into extra parameters, and any spaces are removed by jumpForResult.
        jump("create_purchase_intention?seller_name=" + sellerName + "&seller_tag=" + sellerTag + "&seller_id=" + sellerId +
                "&goods_id=" + goodsId + "&goods_type=" + goodsType + "&product_img=" +
                productImg + "&product_name=" + productName + "&product_spec=" + productSpec +
                "&origin_location_id=" + originLocationId + "&origin_address=" + originAddress + "&origin_distance=" + originDistance +
                "&price=" + price + "&price_unit=" + priceUnit + "&volume=" + volume + "&logistics_way=" + logisticsWay);
    }

    public static void createPurchaseIntention(String sellerName, String sellerTag, String sellerId,
                                               String goodsId, String goodsType, String productImg,
                                               String productName, String productSpec, String originLocationId, String originAddress, String originDistance,
                                               String price, String priceUnit, String volume, String logisticsWay, String saleUnit) {
        // Same route as the fifteen-value version with saleUnit appended last under the key
        // sample_unit.
        jump("create_purchase_intention?seller_name=" + sellerName + "&seller_tag=" + sellerTag + "&seller_id=" + sellerId +
                "&goods_id=" + goodsId + "&goods_type=" + goodsType + "&product_img=" +
                productImg + "&product_name=" + productName + "&product_spec=" + productSpec +
                "&origin_location_id=" + originLocationId + "&origin_address=" + originAddress + "&origin_distance=" + originDistance +
                "&price=" + price + "&price_unit=" + priceUnit + "&volume=" + volume + "&logistics_way=" + logisticsWay + "&sample_unit=" + saleUnit);
    }


    public static void goMain() {
        // An empty ymtpage still yields main_page?ymtpage=, which routeYmtPage turns into
        // seller_main_page for sellers.
        goMain("");
    }

    /**
     * 进入选择行为页面
     */
    public static void selectBehavior() {
        jump("select_behavior");
    }

    /**
     * Overload chain: this one fills sourceTag with an empty string, the next fills extra with an
     * empty string, and every form ends in the six-argument version.
     */
    public static Subscription addInPhoneBook(long customerId, String userName, SimpleEventCallback<Boolean> mAddBookResultCallBack, String pageName) {
        return addInPhoneBook(customerId, userName, mAddBookResultCallBack, pageName, "");
    }

    public static Subscription addInPhoneBook(long customerId, String userName, SimpleEventCallback<Boolean> mAddBookResultCallBack, String pageName, String sourceTag) {
        return addInPhoneBook(customerId, "", userName, mAddBookResultCallBack, pageName, sourceTag);
    }

    /**
     * 添加到通讯录扩展参数
     */
    public static Subscription addInPhoneBook(long customerId, String extra, String userName, SimpleEventCallback<Boolean> mAddBookResultCallBack, String pageName) {
        return addInPhoneBook(customerId, extra, userName, mAddBookResultCallBack, pageName, "");
    }

    public static Subscription addInPhoneBook(long customerId, String extra, String userName, SimpleEventCallback<Boolean> mAddBookResultCallBack, String pageName, String sourceTag) {
        // The follow event is tracked before the callback check, so it is recorded even when a
        // null callback makes the method return null without posting anything.
        StatServiceUtil.trackEvent(new String[]{"ymt_follow", "related_id", customerId + "", "source", pageName});
        if (mAddBookResultCallBack == null) {
            return null;
        }

        // The Intent is only a payload for the bus and is never started; the id travels as a
        // string, e.g. 42L becomes "42".
        Intent intent = new Intent(ACTION_ADD_PHONE_BOOK);
        intent.putExtra(CUSTOMER_ID, customerId + "");
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(EXTRA, extra);
        intent.putExtra(STAG, sourceTag);

        // Listener first, then post, as in callPhone, so a result emitted during the post is not
        // missed.
        Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, ACTION_ADD_PHONE_BOOK_RESULT)
                .subscribe(mAddBookResultCallBack::onCallback);
        RxEvents.getInstance().post(ACTION_ADD_PHONE_BOOK, intent);
        return subscription;
    }


    /**
     * 批量添加到通讯录扩展参数
     */
    public static Subscription batchAddUsersInPhoneBook(List<Long> customerIds, String extra, String userName, SimpleEventCallback<Boolean> mAddBookResultCallBack, String pageName, String sourceTag) {
        // The batch event is tracked first; a null or empty id list, or a null callback, then
        // returns null with nothing posted.
        StatServiceUtil.trackEvent("ymt_batch_follow", "source", pageName);
        if (customerIds == null || customerIds.size() == 0) {
            return null;
        }
        if (mAddBookResultCallBack == null) {
            return null;
        }

        Intent intent = new Intent(ACTION_ADD_PHONE_BOOK);
        Gson gson = new Gson();
        // Ids go as one JSON array string under CUSTOMER_IDS rather than CUSTOMER_ID, e.g. ids 12
        // and 34 become "[12,34]".
        intent.putExtra(CUSTOMER_IDS, gson.toJson(customerIds));
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(EXTRA, extra);
        intent.putExtra(STAG, sourceTag);
        // Results come through the batch result action, which is separate from the single-add
        // result, so single-add listeners do not receive them.
        Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, ACTION_BATCH_ADD_USERS_PHONE_BOOK_RESULT).subscribe(mAddBookResultCallBack::onCallback);
        RxEvents.getInstance().post(ACTION_BATCH_ADD_USERS_PHONE_BOOK, intent);
        return subscription;
    }

    /**
     * 选择品种页面
     *
     * @param productId   产品ID
     */
    public static void selectProductProperty(String productId, int flag, int requestCode) {
        // flag is sent as the page parameter, and the chosen property comes back to the caller
        // under requestCode.
        jumpForResult("product_property?product_id=" + productId + "&page=" + flag, requestCode);
    }

    /**
     * 查看用户认证信息
     */
    public static void goRealAuth() {
        // Uses the current activity as the context; the resulting route depends only on the
        // boolean flag.
        goRealAuth(BaseYMTApp.getInstance().getCurrentActivity(), false);
    }

    /**
     * 查看用户认证信息
     */
    public static void goRealAuth(Context context) {
        goRealAuth(context, false);
    }

    /**
     * 查看用户认证信息
     */
    public static void goRealAuth(Context context, boolean isFromGuideFragment) {
        // The boolean becomes 1 or 0 in is_direct_auth, e.g. true gives
        // id_verify_result?is_direct_auth=1.
        jump("id_verify_result?is_direct_auth=" + (isFromGuideFragment ? 1 : 0));
    }

    /**
     * 跳转到求购的回复界面
     *
     * @param img   头像
     * @param name  名字
     * @param place 用户地点
     * @param info  产品
     * @param unit  价格单位
     * @param pid   求购ID
     * @param id    产品ID
     * @param title 产品品名
     * @param scene 回复场景
     */
    public static void goBidCreate(String img, String name, String place, String info, String unit, String pid, String id, String title, String scene, int requestCode) {
        // Nine values go in unencoded under keys that differ from the parameter names: img as
        // icon_url, place as location, info as product, pid as purchase_id, id as product_id,
        // title as product_name and scene as bid_source.
        jumpForResult("bid_create?icon_url=" + img + "&name=" + name + "&location=" + place + "&product=" + info + "&purchase_id=" + pid + "&price_unit=" + unit + "&product_id=" + id + "&product_name=" + title + "&bid_source=" + scene, requestCode);
    }

    private static void goSellerShop(String id) {
        jump("shop/seller_shop?customer_id=" + id);
    }

    /**
     * 查看用户认证信息
     */
    public static void showUserAuthInfo(long id) {
        jump("auth_info?customer_id=" + id);
    }

    /**
     * 进入个人主页买家动态
     */
    public static void goUserDynamic(long id) {
        jump("user_auth/user_dymanic?customer_id=" + id);
    }

    public static void goBuyDynamicHot(QuickBuyEntity commodity) {
        // An Intent is built rather than routed because an object extra is added below; the route
        // always targets the logged-in customer's own dynamic page.
        Intent intent = resolveRouterIntent("ymtpage://com.cyrotec.app.mass/user_auth/user_dymanic?customer_id=" + UserInfoManager
                .getInstance().getCustomerIdValue());
        // A null intent means the route could not be resolved, and nothing starts.
        if (intent != null) {
            // The commodity travels as an extra beside mode "1", and the current activity starts
            // the intent.
            intent.putExtra("sku", commodity);
            intent.putExtra("mode", "1");//action type

            BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * 联系人备注分组
     */
    public static void goRemarkAndGroupPage(Context context, String peerUId, int peerType, String peerName, boolean needSyncToServer) {
        // needSyncToServer becomes anchor_to_group 1 or 0; the peer name is appended unencoded.
        jump("remark_and_group?peer_uid=" + peerUId + "&anchor_to_group=" + (needSyncToServer ? "1" : "0") + "&peer_name=" + peerName + "&peer_type=" + peerType);
    }

    public static void goRemarkAndGroupPage(Context context, long peerUId, String peerName, boolean needSyncToServer) {
        // Numeric overload: the id becomes a string and peer_type is fixed to 0.
        goRemarkAndGroupPage(context, peerUId + "", 0, peerName, needSyncToServer);
    }

    /**
     * 联系人备注分组回调
     */
    public static void goRemarkAndGroupPageForResult(Context context, String peerUId, int peerType, String peerName, boolean needSyncToServer, int requestCode) {
        // Same query as goRemarkAndGroupPage, but the page returns its result to the caller under
        // requestCode.
        jumpForResult("remark_and_group?peer_uid=" + peerUId + "&anchor_to_group=" + (needSyncToServer ? "1" : "0") + "&peer_name=" + peerName + "&peer_type=" + peerType, requestCode);
    }

    /**
     * 联系人备注分组回调
     */
    public static void goRemarkAndGroupPageForResult(Context context, long peerUId, String peerName, boolean needSyncToServer, int requestCode) {
        goRemarkAndGroupPageForResult(context, peerUId + "", 0, peerName, needSyncToServer, requestCode);
    }

    /**
     * 去完善用户信息
     */
    public static void goWriteUserInfo(boolean isFinish) {
        // The boolean is appended as true or false, and the fixed EDIT_USER_INFO_REQUEST_CODE is
        // the request code.
        jumpForResult("write_user_info?isFinish=" + isFinish, EDIT_USER_INFO_REQUEST_CODE);
    }

    /**
     * 跳到视频录制界面
     */
    public static void startVideoRecorder() {
        // A video-only recording with a record-time limit of 8, no picture mode and no gallery,
        // tagged with source common; it passes through the double-click guard and permission
        // request in startMediaPick.
        startMediaPick(new UpLoadMediaView.Builder()
                .setMax_record_time(8)
                .setHas_video(true)
                .setHas_pic(false)
                .setAllow_gallery(false)
                .setSource("common"));
    }

    public static void startVideoRecorderV2(String source) {
        // Same settings as startVideoRecorder, with a caller-chosen source and ratio mode 2.
        startMediaPick(new UpLoadMediaView.Builder()
                .setMax_record_time(8)
                .setHas_video(true)
                .setHas_pic(false)
                .setAllow_gallery(false)
                .setSource(source)
                .setRatio_mode(2));
    }

    public static void startMediaPick(Activity activity, UpLoadMediaView.Builder builder) {
        // Tracks the pick with the builder's source; builder must not be null because getSource is
        // read before anything else.
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "go_media_pick", "source", builder.getSource()});
        // Gallery-only builders skip the double-click guard and the camera permission request and
        // go to goGalleryV2, which asks for storage permissions instead.
        if (builder.isOnly_gallery()) {
            goGalleryV2(builder);
        } else if (!OnSingleClickListenerUtil.isQuickDoubleClick(800)) {
            // The launch lives in the lambda handed over with the CAMERA and RECORD_AUDIO
            // permission names, so the recorder opens only from that callback. There a
            // BaseComponentActivity starts MediaRecordActivity for result with the builder as the
            // MEDIA_BUILDER extra; request_code is cast to int, so a value beyond int range wraps.
            YMTPeimissionDialog.startRequestPermissiononChick("没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～", "请在“权限”设置中开启相机和语音和读写权限，您才可以拍视频和照片。", () -> {
                Match.obtain(builder, BaseComponentActivity.class).match(baseActivity -> {
                    Intent intent = new Intent(baseActivity, MediaRecordActivity.class);
                    intent.putExtra(Constants.MEDIA_BUILDER, builder);
                    baseActivity.startActivityForResult(intent, (int) builder.getRequest_code());
                });
            }, "为了方便您上传语音和视频信息，是否可以获取您的麦克风及摄像头权限？", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        }
    }

    public static void startMediaPick(UpLoadMediaView.Builder builder) {
        startMediaPick(null, builder);
    }

    public static void startShootVideo(UpLoadMediaView.Builder builder) {
        // Tracks the shoot with the builder's source, then applies the same 800 ms double-click
        // guard and camera and audio permission request as startMediaPick, without the
        // gallery-only branch.
        StatServiceUtil.trackEvent(new String[]{"stat_shoot_video", "function", "go_media_pick", "source", builder.getSource()});
        if (!OnSingleClickListenerUtil.isQuickDoubleClick(800))
            YMTPeimissionDialog.startRequestPermissiononChick("没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～", "请在“权限”设置中开启相机和语音和读写权限，您才可以拍视频和照片。", () -> {
                Match.obtain(builder, BaseComponentActivity.class).match(baseActivity -> {
                    // When the builder names an output, it is registered in CallbackCache under
                    // that output before the activity starts, so it is in place before any result
                    // can arrive.
                    if (builder != null && !TextUtils.isEmpty(builder.getOutput()))
                        CallbackCache.getInstance().add(builder.getOutput(), builder);

                    // ShootMediaActivity's intent is built from the builder plus the current
                    // activity's own intent, and the result returns under the builder's request
                    // code cast to int.
                    baseActivity.startActivityForResult(new ShootMediaActivity.ActivityBuilder()
                            .setBuilder(builder).setIntent(baseActivity.getIntent()).build(), (int) builder.getRequest_code());
                });
            }, "为了方便您上传语音和视频信息，是否可以获取您的麦克风及摄像头权限？", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    /**
     * 跳到视频录制界面
     */
    public static void startVideoRecorder(int duration) {
        // Like startVideoRecorder() but with the record-time limit taken from duration.
        startMediaPick(new UpLoadMediaView.Builder()
                .setMax_record_time(duration)
                .setHas_video(true)
                .setHas_pic(false)
                .setAllow_gallery(false)
                .setSource("common"));
    }

    /**
     * 跳转视频预览页面
     */
    public static void goVideoPlayerActivity(Context context, String videoFilePath, String videoFileType,
                                             String previewImg, String pageFrom) {
        // Paths and URLs are appended unencoded, so a video URL with its own query parameters
        // merges them into this route's query.
        jump("video_play?filePathOrUrl=" + videoFilePath + "&videoFileType=" + videoFileType +
                "&videoPreviewImgUrl=" + previewImg + "&page_from=" + pageFrom);
    }

    /**
     * 跳转到视频预览界面
     *
     * @param videoFilePath    路径
     * @param videoFileType    类型
     * @param previewImg       预览路径
     * @param pageFrom         来源页面
     * @param videoSupportDele 是否支持删除
     */
    public static void goVideoPlayerActivityIsSupportDelete(Context context, String videoFilePath, String videoFileType,
                                                            String previewImg, String pageFrom, boolean videoSupportDele) {
        // video_support_delete is sent as true or false after the same four values as
        // goVideoPlayerActivity.
        jump("video_play?filePathOrUrl=" + videoFilePath + "&videoFileType=" + videoFileType +
                "&videoPreviewImgUrl=" + previewImg + "&page_from=" + pageFrom +
                "&video_support_delete=" + videoSupportDele);
    }

    /**
     * 进入店铺
     */
    public static void goShop(long targetUserId) {
        jump("shop/seller_shop?customer_id=" + targetUserId);
    }

    /**
     * 快速实名认证
     */
    public static void goFastRealNameAuth(String fromPage) {
        jump("wallet_fast_real_name?from_page=" + fromPage);
    }

    /**
     * 编辑用户基本信息
     */
    public static void editUserInfo() {

        jump(EDIT_PROFILE_PAGE);
    }

    /**
     * 货源大厅
     */
    public static void goSupplyHall(String key, boolean isIdentify) {
        goSupplyHall(key, isIdentify, "");
    }

    /**
     * 货源大厅
     */
    public static void goSupplyHall(String key, boolean isIdentify, String activityName) {
        // isIdentify is sent as showfilter; an empty activity name still leaves activity_name= in
        // the query.
        jump("supply_hall?keyword=" + key + "&showfilter=" + isIdentify + "&activity_name=" + activityName);
    }

    public static void goSupplyHall(String key) {
        // showfilter defaults to true and activity_name to an empty value.
        goSupplyHall(key, true);
    }

    public static void goSupplyHall(String industryId, String categoryId, String productId, String breedId,
                                    String locationId, String industryName) {
        // industryId goes in as keyword and industryName as showfilter; the other ids keep their
        // own keys.
        jump("supply_hall?keyword=" + industryId + "&category_id=" + categoryId + "&product_id=" +
                productId + "&breed_id=" + breedId + "&location_id=" + locationId + "&showfilter=" + industryName);
    }

    /**
     * 带统计的货源大厅Keyword跳转
     */
    public static void goSupplyHall(String key, String stag, String activityName) {
        // showfilter is always true here; stag and activity name pass unencoded.
        jump("supply_hall?keyword=" + key + "&showfilter=true" + "&stag=" + stag + "&activity_name=" + activityName);
    }

    public static void goSupplyHall(String key, String stag, String activityName, String trade_type) {
        jump("supply_hall?keyword=" + key + "&showfilter=true" + "&stag=" + stag + "&activity_name=" + activityName + "&trade_type=" + trade_type);
    }

    public static void goNewSupplyHall(String key, String stag, String activityName, String trade_type) {
        // A full ymtpage URL to the supply search list; no routeYmtPage branch matches it, so
        // MainRouter routes it as given.
        jump("ymtpage://com.cyrotec.app.mass/supply_search_list?keyword=" + key + "&showfilter=true" + "&stag=" + stag + "&activity_name=" + activityName + "&trade_type=" + trade_type);
    }

    public static void jump(String url) {
        // Plain jumps share jumpForResult, passing -1 as the request code.
        jumpForResult(url, -1);
    }

    /**
     * 通过判断跳转到网页或别的地方
     */
    public static void jump(String url, String title) {
        // Empty or null URLs are dropped. Anything beginning with http, which includes https,
        // opens as a web page with the title; every other value is routed as a page path through
        // jump(url).
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http")) {
            jumpWebPage(url, title);
        } else {
            jump(url);
        }
    }

    public static void jumpForResult(String url, int requestCode) {
        // Every space is removed, not only leading or trailing ones, so unencoded values lose
        // theirs: "a b" becomes "ab". Values run through URLEncoder turn spaces into + and through
        // Uri.encode into %20, so they survive.
        if (url != null && !TextUtils.isEmpty(url)) {
            url = url.replace(" ", "");
        }
        // Runs before the emptiness check below and copes with a null URL on its own.
        recordHotStart(url);
        // routeYmtPage gets the first chance at identity-dependent pages; only when it reports no
        // redirect does MainRouter get the URL, without the prefix routeYmtPage adds internally.
        if (!TextUtils.isEmpty(url) && !routeYmtPage(url, requestCode)) {
            MainRouter.route(url, requestCode);
        }
    }

    private static void recordHotStart(String url) {
        // Starts hot_start timing only for URLs containing main_page while the user agreement is
        // not yet accepted; the substring test also matches seller_main_page and buyer_main_page.
        if (url != null && url.contains("main_page") && !UserInfoManager.getInstance().isAgreementAccepted()){
            TimeUtils.beginTiming("hot_start");
        }
    }

    /**
     * 是否用了重定向。
     * 包括原生重定向
     */
    private static boolean routeYmtPage(String url, int requestCode) {
        if (!url.startsWith("ymtpage://")) {
            url = "ymtpage://com.cyrotec.app.mass/" + url;
        }
        // Branch order matters: main_page?0=0 must be tested before the general main_page branch,
        // and every match returns true so the caller does not route again. For sellers tab_chat
        // becomes tab_seller_chat and goes through MainRouter, while the other branches use
        // YmtRouter.
        if (url.startsWith("ymtpage://com.cyrotec.app.mass/tab_chat") && UserInfoManager.getInstance()
                .getUserIdentity().equals("seller")) {
            MainRouter.route(url.replace("tab_chat", "tab_seller_chat"), requestCode);
            return true;
        } else if (url.startsWith("ymtpage://com.cyrotec.app.mass/my_home_page") && UserInfoManager.getInstance().getUserIdentity()
                .equals("seller")) {
            YmtRouter.route(url.replace("my_home_page", "tab_seller_home"), requestCode);
            return true;
        } else if (url.startsWith("ymtpage://com.cyrotec.app.mass/main_page?0=0")) {
            // main_page?0=0 resets the identity to buyer and routes exactly that URL, so any
            // parameters after 0=0 are dropped.
            UserInfoManager.getInstance().setUserIdentity("buyer");
            YmtRouter.route("ymtpage://com.cyrotec.app.mass/main_page?0=0", requestCode);
            return true;
        } else if (url.startsWith("ymtpage://com.cyrotec.app.mass/main_page") && UserInfoManager.getInstance().getUserIdentity()
                .equals("seller")) {
            // replace changes every occurrence of main_page, e.g. main_page?tab1=1 becomes
            // seller_main_page?tab1=1; the seller identity is stored again before routing.
            String sellerUrl = url.replace("main_page", "seller_main_page");
            UserInfoManager.getInstance().setUserIdentity("seller");
            YmtRouter.route(sellerUrl, requestCode);
            return true;
        } else if (url.startsWith("ymtpage://com.cyrotec.app.mass/seller_main_page")) {
            // Explicit seller or buyer main pages store the matching identity, so later main_page
            // and tab_chat jumps follow it.
            UserInfoManager.getInstance().setUserIdentity("seller");
            YmtRouter.route(url, requestCode);
            return true;
        } else if (url.startsWith("ymtpage://com.cyrotec.app.mass/buyer_main_page")) {
            UserInfoManager.getInstance().setUserIdentity("buyer");
            YmtRouter.route(url, requestCode);
            return true;
        } else {
            return false;
        }
    }


    private static Intent resolveRouterIntent(String url) {
        // Builds an Intent without routing; this path adds no prefix and strips no spaces, unlike
        // jumpForResult.
        return YmtRouter.buildIntent(url);
    }


    public static void goSearchForCustomer() {
        goSearch(SEARCH_TYPE_GO_CUSTOMER);
    }

    public static void goSearchForMarket() {
        goSearch(SEARCH_TYPE_GO_MARKET);
    }

    public static void goSearchForSupply() {
        goSearch(SEARCH_TYPE_GO_SUPPLY);
    }

    /**
     * 进入搜索
     */
    public static void goSearchForResult(int requestCode) {
        jumpForResult("common_search?search_type=" + SEARCH_TYPE_FOR_RESULT, requestCode);
    }

    /**
     * 进入搜索
     */
    public static void goSearch(String search_type) {
        // All goSearch calls share request code 111.
        jumpForResult("common_search?search_type=" + search_type, 111);
    }


    public static void goMarketList(String key) {
        jump("market_list?keyword=" + key);
    }

    public static void goMarketList(String key, String stag) {
        jump("market_list?keyword=" + key + "&stag=" + stag);
    }

    public static void goSelectProduct(int requestCode) {
        // Defaults: category -1, is_only_three false and source SEARCH_TYPE_FOR_RESULT.
        goSelectProduct(-1, false, SEARCH_TYPE_FOR_RESULT, requestCode);
    }

    public static void goSelectProduct(long category_id, boolean is_only_three, String source, int requestCode) {
        jumpForResult("common_select_product?category_id=" + category_id + "&is_only_three=" + is_only_three + "&source=" + source, requestCode);
    }

    public static void goBankforResutl(int from_page, int requestCode) {
        jumpForResult("wallet_bank?from_page=" + from_page, requestCode);
    }


    public static void goBank(int from_page) {
        jump("wallet_bank?from_page=" + from_page);
    }

    /**
     * 跳转到支付
     *
     * @param order_id       订单ID
     * @param amt_in_cent    价格 分为单位
     */
    public static void goOrderPay(String order_id, long amt_in_cent, String order_no, String order_name, String product_class,
                                  String back_page, int pay_type_id, String pay_account_id) {
        // Rejects an empty order id or a non-positive amount in cents, logs and returns; the check
        // repeats in each overload, so each entry point is guarded on its own.
        if (TextUtils.isEmpty(order_id) || amt_in_cent <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
            return;
        }
        // Fills partner with an empty string before the next overload's own check.
        goOrderPay(order_id, amt_in_cent, order_no, order_name, product_class, "", back_page, pay_type_id, pay_account_id);
    }

    /**
     * 支付接口
     */
    public static void goOrderPay(String order_id, long amt_in_cent, String order_no, String order_name, String product_class, String partner,
                                  String back_page, int pay_type_id, String pay_account_id) {
        if (TextUtils.isEmpty(order_id) || amt_in_cent <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
            return;
        }
        // Defaults for the fourteen-argument form: auto_jump_result false, advance -1,
        // pre_order_id empty, autopay false and default_pay_way empty.
        goOrderPay(order_id, amt_in_cent, order_no, order_name, product_class, partner, back_page, false, pay_type_id, -1, "", pay_account_id, false, "");
    }

    /**
     * 支付接口
     */
    public static void goOrderPay(String order_id, long amt_in_cent, String order_no, String order_name, String product_class, String partner,
                                  String back_page, int pay_type_id, int advance, String pre_order_id) {
        if (TextUtils.isEmpty(order_id) || amt_in_cent <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
            return;
        }
        // This path fills pay_account_id with an empty string and keeps the given advance and
        // pre-order id.
        goOrderPay(order_id, amt_in_cent, order_no, order_name, product_class, partner, back_page, false, pay_type_id, advance, pre_order_id, "", false, "");
    }


    /**
     * 支付接口
     */
    public static void goOrderPay(String order_id, long amt_in_cent, String order_no, String order_name, String product_class, String partner,
                                  String back_page, boolean auto_jump_result, int pay_type_id, int advance, String pre_order_id, String pay_account_id, boolean autopay, String default_pay_way) {
        if (TextUtils.isEmpty(order_id) || amt_in_cent <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
            return;
        }
        // Keys differ from parameter names: order_no is sent as order_name, order_name as
        // order_info, product_class as trans_category and pay_account_id as business_type.
        // auto_jump_result becomes 1 or 0, autopay stays true or false, and the amount stays in
        // cents, e.g. 1999. This ymtaction URL passes routeYmtPage unmatched and reaches
        // MainRouter.
        jump("ymtaction://wallet_pay?order_id=" + order_id + "&amt=" + amt_in_cent + "&order_name=" + order_no + "&order_info=" + order_name
                + "&partner=" + partner + "&trans_category=" + product_class + "&back_page=" + back_page
                + "&auto_jump_result=" + (auto_jump_result ? 1 : 0) + "&pay_type=" + pay_type_id + "&advance=" + advance
                + "&pre_order_id=" + pre_order_id + "&business_type=" + pay_account_id + "&autopay=" + autopay + "&default_pay_way=" + default_pay_way);
    }


    /**
     * 支付接口
     */
    public static void goOrderPay(String order_id, long amt_in_cent, String order_no, String order_name, String product_class, String partner,
                                  String back_page, int pay_type_id, String pay_account_id, String origin_cost, String coupon_amt_str
    ) {
        if (TextUtils.isEmpty(order_id) || amt_in_cent <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
            return;
        }
        // Fixed values stand in for the omitted options: auto_jump_result=0, advance=-1, empty
        // pre_order_id and default_pay_way and autopay=false, with origin_cost and coupon_amt_str
        // appended last.
        jump("ymtaction://wallet_pay?order_id=" + order_id + "&amt=" + amt_in_cent + "&order_name=" + order_no + "&order_info=" + order_name
                + "&partner=" + partner + "&trans_category=" + product_class + "&back_page=" + back_page
                + "&auto_jump_result=0&pay_type=" + pay_type_id + "&advance=-1" + "&pre_order_id=" + "&business_type=" + pay_account_id + "&autopay=false&default_pay_way="
                + "&origin_cost=" + origin_cost + "&coupon_amt_str=" + coupon_amt_str);
    }

    /**
     * 添加对公账户
     */
    public static void goCorporateAccount() {
        String url = "add_corporate_account";
        jump(url);
    }

    /**
     * 选择开户行
     */
    public static void goChooseUniversialBank(int requestCode) {
        String url = "choose_universial_bank";
        jumpForResult(url, requestCode);
    }

    /**
     * 选择开户行，带选中项
     */
    public static void goChooseUniversialBank(int requestCode, int selectId) {
        // selectId marks the bank that the page shows as already chosen.
        String url = "choose_universial_bank?select_id=" + selectId;
        jumpForResult(url, requestCode);
    }

    /**
     * 打开订单列表
     */
    public static void goTradingOrderList() {
        String url = "order_list";
        jump(url);
    }

    /**
     * 交易订单详情
     */
    public static void goTradingOrderDetail(String order_id) {
        String url = "order_detail?order_id=" + order_id;
        jump(url);
    }

    /**
     * 进入订单里程碑
     */
    public static void goOrderMilepost(long order_id, long customerId) {
        // The query keys here are upper case, ORDER_ID and CUSTOMER_ID.
        String url = "order_mile_stone?ORDER_ID=" + order_id + "&CUSTOMER_ID=" + customerId;
        jump(url);
    }

    /**
     * 用户商圈
     */
    public static void goUserBuisnessCircle() {
        jump("user_auth/business_circle");
    }

    /**
     * 用户商圈动态
     */
    public static void goUserBuisnessCircleDynamic() {
        jump("user_auth/business_circle_dynamic");
    }

    /**
     * 进入相册
     */
    public static void goPhotoAlbum(List<VideoPicPreviewEntity> pages, String content, String location, String checkTime, String customerName, boolean isAutoPlay, int currentPage, int comment_num, String dynamic_id, String fromPage) {
        // pages go as JSON and only content is URL-encoded, so its spaces and & characters stay
        // inside one value while the other values are appended as given; content must not be null,
        // since URLEncoder.encode is called on it.
        jump("photo_album?pages=" + JsonHelper.toJson(pages) + "&" + "content=" + URLEncoder.encode(content) + "&location=" + location + "&" +
                "check_time=" + checkTime + "&customer_name=" + customerName + "&isAutoPlay=" + isAutoPlay + "&comment_num=" + comment_num + "&from_page=" + fromPage + "&dynamic_id=" + dynamic_id + "&currentPage=" + currentPage);
    }

    /**
     * 进入相册
     */
    public static void goPhotoAlbum(List<VideoPicPreviewEntity> pages, String content, String location, String checkTime, String customerName, boolean isAutoPlay, int currentPage, int comment_num, String dynamic_id, String fromPage, String dynamic_customer_id) {
        // Adds dynamic_customer_id after the parameters of the previous overload.
        jump("photo_album?pages=" + JsonHelper.toJson(pages) + "&" + "content=" + URLEncoder.encode(content) + "&location=" + location + "&" +
                "check_time=" + checkTime + "&customer_name=" + customerName + "&isAutoPlay=" + isAutoPlay + "&comment_num=" + comment_num + "&from_page=" + fromPage + "&dynamic_id=" + dynamic_id + "&currentPage=" + currentPage + "&dynamic_customer_id=" + dynamic_customer_id);
    }

    /**
     * 进入相册
     */
    public static void goPhotoAlbum(List<VideoPicPreviewEntity> pages, String content, String location, String checkTime, String customerName, boolean isAutoPlay, int currentPage, int comment_num, String dynamic_id, String fromPage, String dynamic_customer_id, String stag) {
        // Adds stag after dynamic_customer_id.
        jump("photo_album?pages=" + JsonHelper.toJson(pages) + "&" + "content=" + URLEncoder.encode(content) + "&location=" + location + "&" +
                "check_time=" + checkTime + "&customer_name=" + customerName + "&isAutoPlay=" + isAutoPlay + "&comment_num=" + comment_num + "&from_page=" + fromPage + "&dynamic_id=" + dynamic_id + "&currentPage=" + currentPage + "&dynamic_customer_id=" + dynamic_customer_id + "&stag=" + stag);
    }


    /**
     * 进入添加化肥供需
     */
    public static void goPublishFertilizer(long supply_id, int on_sale, int position) {
        // Uses the upper-case keys SUPPLY_ID, POSITION and ON_SALE; the pesticide route below sits
        // under supply/.
        jump("publish_supply_fertilizer?SUPPLY_ID=" + supply_id + "&POSITION=" + position + "&ON_SALE=" + on_sale);
    }

    /**
     * 进入添加农药供需
     */
    public static void goPublishPesticides(long supply_id, int on_sale, int position) {
        jump("supply/publish_supply_pesticides?SUPPLY_ID=" + supply_id + "&POSITION=" + position + "&ON_SALE=" + on_sale);
    }

    /**
     * 进入新公共网页
     */
    public static void jumpWebPage(String httpUrl, String titleText) {
        // isOuterWebView picks outer_web_page when the URL carries outer_h5=1, else webpage.
        // httpUrl is inserted without encoding here, so its own query parameters become parameters
        // of this route; the overloads below encode it.
        if (isOuterWebView(httpUrl) ==1)
            jump("outer_web_page?httpUrl=" + httpUrl + "&titleText=" + titleText);
        else
            jump("webpage?httpUrl=" + httpUrl + "&titleText=" + titleText);
    }

    public static void jumpOuterWebPage(String httpUrl, String titleText) {
        // Always opens outer_web_page, without checking outer_h5.
        jump("outer_web_page?httpUrl=" + httpUrl + "&titleText=" + titleText);
    }

    /**
     * 进入新公共网页
     */
    public static void jumpWebPage(String httpUrl, String titleText, boolean show_login, int dialogId) {
        // Encodes httpUrl, so ?, & and spaces in it stay inside the single httpUrl value;
        // titleText and the flags are not encoded.
        if (isOuterWebView(httpUrl) ==1)
            jump("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + titleText + "&" + Constants.SHOW_LOGIN + "=" + show_login + "&dialog_id=" + dialogId);
        else
            jump("webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + titleText + "&" + Constants.SHOW_LOGIN + "=" + show_login + "&dialog_id=" + dialogId);
    }

    public static Intent resolveWebPageIntent(String httpUrl, String titleText, boolean show_login, int dialogId) {
        try {
            // Builds the webpage intent without the outer_h5 check; any exception, such as
            // URLEncoder.encode given a null URL, is logged and null is returned.
            return resolveRouterIntent("ymtpage://com.cyrotec.app.mass/webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + titleText + "&" + Constants.SHOW_LOGIN
                    + "=" + show_login + "&dialog_id=" + dialogId);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 进入新公共网页
     */
    public static void jumpWebPageForResult(String httpUrl, String titleText, boolean show_login, int dialogId, int requestCode) {
        // Same web-page choice as jumpWebPage but started for result; titleText is not placed in
        // the route.
        if (isOuterWebView(httpUrl) ==1)
            jumpForResult("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl) + "&" + Constants.SHOW_LOGIN + "=" + show_login + "&dialog_id=" + dialogId, requestCode);
        else
            jumpForResult("webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&" + Constants.SHOW_LOGIN + "=" + show_login + "&dialog_id=" + dialogId, requestCode);
    }

    /**
     * 进入新公共网页
     */
    public static void jumpWebPageForResultByUrl(String url, int requestCode) {
        // Sends only the encoded URL, choosing the outer page when outer_h5=1 is present.
        if (isOuterWebView(url) == 1)
            jumpForResult("outer_web_page?httpUrl=" + URLEncoder.encode(url), requestCode);
        else
            jumpForResult("webpage?httpUrl=" + URLEncoder.encode(url), requestCode);
    }

    /**
     * 进入新公共网页
     *
     * @param url : hybrid地址
     */
    public static void jumpWebPage(String url) {
        if (isOuterWebView(url) ==1)
            jump("outer_web_page?httpUrl=" + URLEncoder.encode(url));
        else
            jump("webpage?httpUrl=" + URLEncoder.encode(url));
    }

    /**
     * 进入消息网页
     */
    public static void jumpMessageWebPage(String httpUrl, boolean show_login) {
        // httpUrl is appended unencoded, so its own parameters join this route's query.
        jump("message_webpage?httpUrl=" + httpUrl + "&" + Constants.SHOW_LOGIN + "=" + show_login);
    }

    /**
     * 进入本地网页
     */
    public static void jumpLocalWebPage(String localUrl, String netUrl, String title) {
        // Both the local and the network URL go in unencoded.
        jump("local_webpage?localUrl=" + localUrl + "&httpUrl=" + netUrl + "&titleText=" + title);
    }

    /**
     * Returns 1 only when the text right after the first outer_h5= begins with 1, e.g.
     * ...?outer_h5=1&x=2 gives 1; outer_h5=0, any other value, no marker, null or empty all give
     * 0. The test is textual, so outer_h5=12 also gives 1 and a key such as my_outer_h5=1 also
     * counts.
     */
    public static int isOuterWebView(String url){
        if(!TextUtils.isEmpty(url)&&url.contains("outer_h5=")){
            // 9 is the length of outer_h5=, so subUrl starts at the parameter's value.
            String subUrl = url.substring(url.indexOf("outer_h5=") + 9);
            if(!TextUtils.isEmpty(subUrl)&&subUrl.startsWith("1")){
                return 1;
            }else if(!TextUtils.isEmpty(subUrl)&&subUrl.startsWith("0")){
                return 0;
            }
        }
        return 0;

    }

    /**
     * 跳到供应详情(4个参数)
     *
     * @param supply_id        供应id
     * @param isMine           是否是自己的供应
     * @param pos_in_list      在列表中的位置
     * @param is_from_my_favor 是否是来自我的收藏
     */
    public static void showSupplyDetail(long supply_id, boolean isMine, int pos_in_list, boolean is_from_my_favor) {
        // The query is built in a StringBuilder so optional parts can be skipped: a negative
        // pos_in_list is left out. Example: supply 7, not mine, position 3, not from favourites
        // gives supply_details?supply_id=7&isMine=false&pos_in_list=3&is_from_my_favor=false.
        StringBuilder addr = new StringBuilder("?");

        addr.append("supply_id=" + supply_id + "&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }

        addr.append("&is_from_my_favor=" + is_from_my_favor);

        jump("supply_details" + addr.toString());
    }

    /**
     * 跳到供应详情(5个参数)
     *
     * @param supply_id        供应id
     * @param isMine           是否是自己的供应
     * @param pos_in_list      在列表中的位置
     * @param is_from_my_favor 是否是来自我的收藏
     */
    public static void showSupplyDetailWithTag(long supply_id, boolean isMine, int pos_in_list, boolean is_from_my_favor, String sourceTag) {
        StringBuilder addr = new StringBuilder("?");

        addr.append("supply_id=" + supply_id + "&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }

        addr.append("&is_from_my_favor=" + is_from_my_favor);
        // An empty tag adds nothing; a non-empty one goes in under stag, while several other
        // overloads send their tag under sourceTag.
        if (!TextUtils.isEmpty(sourceTag)) {
            addr.append("&stag=" + sourceTag);
        }
        jump("supply_details" + addr.toString());
    }

    /**
     * 跳到供应详情(5个参数)
     *
     * @param isMine           是否是自己的供应
     * @param pos_in_list      在列表中的位置
     * @param is_from_my_favor 是否是来自我的收藏
     * @param sourceTag        来源位置操作
     * @param targetPage       需要跳转的页面
     */
    public static void showSupplyDetailWithTargetUrl(boolean isMine, int pos_in_list, boolean is_from_my_favor, String sourceTag, String targetPage) {
        // No leading ?: every parameter starts with &, so targetPage needs its own query, e.g.
        // page?id=1 gives page?id=1&isMine=true&...; a bare path would get &isMine=... attached to
        // the path itself.
        StringBuilder addr = new StringBuilder();
        addr.append("&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }
        addr.append("&is_from_my_favor=" + is_from_my_favor);
        if (!TextUtils.isEmpty(sourceTag)) {
            addr.append("&sourceTag=" + sourceTag);
        }

        jump(targetPage + addr.toString());
    }

    /**
     * 跳到供应详情，stag 由当前页面的统计信息与传入对象合并生成
     */
    public static void showSupplyDetailWithTag(long supply_id, boolean isMine, int pos_in_list, boolean is_from_my_favor, String sourceTag, Object stag) {
        StringBuilder addr = new StringBuilder("?");

        addr.append("supply_id=" + supply_id + "&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }
        addr.append("&is_from_my_favor=" + is_from_my_favor);
        if (!TextUtils.isEmpty(sourceTag)) {
            addr.append("&sourceTag=" + sourceTag);
        }
        // A non-null stag object is serialized to JSON and merged with all stags of the current
        // page by StagManager.mergeStags; the merged string is appended without encoding.
        if (stag != null) {
            String stagMap = StagManager.mergeStags(BaseYMTApp.getInstance().getStagPage().getCurrentAllStag(), JsonHelper
                    .toJson(stag));
            addr.append("&stag=").append(stagMap);
        }
        jump("supply_details" + addr.toString());
    }

    /**
     * 跳到供应详情(5个参数)
     *
     * @param supply_id        供应id
     * @param isMine           是否是自己的供应
     * @param pos_in_list      在列表中的位置
     * @param is_from_my_favor 是否是来自我的收藏
     * @param auto_show_coupon 供应详情自动显示优惠券弹窗
     */
    public static void showSupplyDetail(long supply_id, boolean isMine, int pos_in_list, boolean is_from_my_favor, boolean auto_show_coupon) {
        StringBuilder addr = new StringBuilder("?");

        addr.append("supply_id=" + supply_id + "&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }

        addr.append("&is_from_my_favor=" + is_from_my_favor);
        // auto_show_coupon is always sent, as true or false.
        addr.append("&auto_show_coupon=" + auto_show_coupon);
        jump("supply_details" + addr.toString());
    }

    /**
     * 跳到供应详情(6个参数)
     *
     * @param supply_id        供应id
     * @param isMine           是否是自己的供应
     * @param pos_in_list      在列表中的位置
     * @param is_from_my_favor 是否是来自我的收藏
     * @param autoShowCoupon   自动显示优惠券弹窗
     * @param sourceTag        来源标识
     */
    public static void showSupplyDetailWithTag(long supply_id, boolean isMine, int pos_in_list, boolean is_from_my_favor, String sourceTag, boolean autoShowCoupon) {
        StringBuilder addr = new StringBuilder("?");

        addr.append("supply_id=" + supply_id + "&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }
        addr.append("&is_from_my_favor=" + is_from_my_favor);
        addr.append("&auto_show_coupon=" + autoShowCoupon);
        if (!TextUtils.isEmpty(sourceTag)) {
            addr.append("&sourceTag=" + sourceTag);
        }
        jump("supply_details" + addr.toString());
    }

    /**
     * 跳到供应详情(6个参数)
     *
     * @param supply_id        供应id
     * @param isMine           是否是自己的供应
     * @param pos_in_list      在列表中的位置
     * @param is_from_my_favor 是否是来自我的收藏
     * @param sourceTag        头部关键字
     * @param stag             统计关键字
     */
    public static void showSupplyDetailWithTag(long supply_id, boolean isMine, int pos_in_list, boolean is_from_my_favor,
                                               String sourceTag, String stag) {
        StringBuilder addr = new StringBuilder("?");

        addr.append("supply_id=" + supply_id + "&isMine=" + isMine);
        if (pos_in_list >= 0) {
            addr.append("&pos_in_list=" + pos_in_list);
        }
        addr.append("&is_from_my_favor=" + is_from_my_favor);
        if (!TextUtils.isEmpty(sourceTag)) {
            addr.append("&sourceTag=" + sourceTag);
        }
        // Each tag is added only when non-empty, sourceTag before stag.
        if (!TextUtils.isEmpty(stag)) {
            addr.append("&stag=" + stag);
        }
        jump("supply_details" + addr.toString());
    }

    /**
     * 品种选择
     */
    public static void go2CommonCategorySelectForResult(String pid, int requestCode) {
        // pid is sent as source; common_category_select and common_category_selector are different
        // routes.
        jumpForResult("common_category_select?source=" + pid, requestCode);
    }

    public static void go2CommonCategorySelectorForResult(String pid, int requestCode) {
        jumpForResult("common_category_selector?source=" + pid, requestCode);
    }

    public static void go2CommonCategorySelectForResult(boolean isShowTwo, String pid, int requestCode) {
        // isShowTwo is sent under the key is_only_three.
        jumpForResult("common_category_select?source=" + pid + "&is_only_three=" + isShowTwo, requestCode);
    }

    public static void selectBreed(long productId, String pid, int requestCode) {
        // productId is sent together with pid as source to the product selector, for a result
        // under requestCode.
        jumpForResult("common_select_product?product_id=" + productId + "&source=" + pid, requestCode);
    }

    //进入下单页面
    public static void go2BuyerStartOrder(String seller_name, String seller_tag, String seller_id,
                                          String goods_id, String goods_type,
                                          String product_img,
                                          String product_name, String product_spec,
                                          String origin_location_id, String origin_address, String origin_distance,
                                          String price, String price_unit, String volume, String logistics_way) {
        // Same fifteen values and key order as createPurchaseIntention, sent to buyer_start_order,
        // all unencoded.
        jump("buyer_start_order?seller_name=" + seller_name + "&seller_tag=" + seller_tag + "&seller_id=" + seller_id +
                "&goods_id=" + goods_id + "&goods_type=" + goods_type + "&product_img=" +
                product_img + "&product_name=" + product_name + "&product_spec=" + product_spec +
                "&origin_location_id=" + origin_location_id + "&origin_address=" + origin_address + "&origin_distance=" + origin_distance +
                "&price=" + price + "&price_unit=" + price_unit + "&volume=" + volume + "&logistics_way=" + logistics_way);
    }

    //进入下单页面
    public static void go2BuyerStartOrder(String seller_name, String seller_tag, String seller_id,
                                          String goods_id, String goods_type,
                                          String product_img,
                                          String product_name, String product_spec,
                                          String origin_location_id, String origin_address, String origin_distance,
                                          String price, String price_unit, String volume, String logistics_way,
                                          long couponId, MarketingInfo marketingInfo) {
        // Built as an Intent so couponId and the MarketingInfo object can travel as extras beside
        // the query; the current activity then starts it.
        Intent intent = resolveRouterIntent("buyer_start_order?seller_name=" + seller_name + "&seller_tag=" + seller_tag + "&seller_id=" + seller_id +
                "&goods_id=" + goods_id + "&goods_type=" + goods_type + "&product_img=" +
                product_img + "&product_name=" + product_name + "&product_spec=" + product_spec +
                "&origin_location_id=" + origin_location_id + "&origin_address=" + origin_address + "&origin_distance=" + origin_distance +
                "&price=" + price + "&price_unit=" + price_unit + "&volume=" + volume + "&logistics_way=" + logistics_way);
        intent.putExtra("coupon_id", couponId);
        intent.putExtra("marketingInfo", marketingInfo);
        BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
    }


    //进入首页
    public static void goMain(String ymtpage) {
        // The nested page is URL-encoded so its own ? and & stay inside the ymtpage value; an
        // empty string gives main_page?ymtpage=.
        jump("main_page?ymtpage=" + URLEncoder.encode(ymtpage));
    }

    /**
     * 进入货源详情
     */
    public static void goSupplyDetail(String supply_id) {
        jump("supply_details?supply_id=" + supply_id);
    }

    /**
     * 进入我的供应详情
     */
    public static void goMineSupplyDetail(String supply_id) {
        // isMine=true marks the supply as the user's own.
        jump("supply_details?supply_id=" + supply_id + "&isMine=true");
    }

    /**
     * 买家求购竞标详情
     */
    public static void goBidDetail4Buyer(String purchase_id) {
        jump("bid_detail_buyer?bid_id=" + purchase_id);
    }

    /**
     * 卖家求购竞标
     */
    public static void goBidDetail4Seller(String purchase_id, String page_type) {
        jump("bid_detail_4_seller?id=" + purchase_id + "&page_type=" + page_type);
    }

    /**
     * 进入收款页
     */
    public static void goCollerctionPage(String amt_in_cent, String order_id, String to_wallet_mode) {
        // Defaults the card id to -1 and the card number to an empty string.
        goCollerctionPage(amt_in_cent, order_id, to_wallet_mode, "-1", "");
    }

    public static void goCollerctionPage(String amt_in_cent, String order_id, String to_wallet_mode, String cardId, String cardNo) {
        // to_wallet_mode is sent as from_page and cardNo as msg; the amount string is passed as
        // given.
        jump("collerction_page?from_page=" + to_wallet_mode + "&bankcard_id=" + cardId +
                "&msg=" + cardNo + "&order_id=" + order_id + "&amt=" + amt_in_cent);
    }

    /**
     * 选择地区
     */
    public static void chooseLocation(int requestCode) {
        jumpForResult("choose_location", requestCode);
    }

    /**
     * 大图展示
     */
    public static void goBigPic(String[] imageList, int currentPosition, String currentImageUrl, String title,
                                boolean scene_page) {
        // The image list goes in as a JSON array, and scene_page sets saveable.
        jump("big_pic?imageList=" + JsonHelper.toJson(imageList) + "&currentPosition=" + currentPosition +
                "&currentImageUrl=" + currentImageUrl + "&title=" + title + "&saveable=" + scene_page);
    }

    public static void goBigPicForResult(String[] imageList, int currentPosition, String currentImageUrl, String title,
                                         boolean scene_page, int requestCode) {
        jumpForResult("big_pic?imageList=" + JsonHelper.toJson(imageList) + "&currentPosition=" + currentPosition +
                "&currentImageUrl=" + currentImageUrl + "&title=" + title + "&saveable=" + scene_page, requestCode);
    }

    public static void goBigPicForResult(ArrayList<BigPicEntity> bigPics, int currentPosition,
                                         String title, boolean scene_page, int requestCode) {
        // Sends BigPicEntity objects as JSON under bigPics and no current image URL.
        jumpForResult("big_pic?bigPics=" + JsonHelper.toJson(bigPics) + "&currentPosition=" + currentPosition +
                "&title=" + title + "&saveable=" + scene_page, requestCode);
    }

    public static void goBigPic(String[] imageList, int currentPosition, String currentImageUrl, String title) {
        // saveable defaults to false.
        goBigPic(imageList, currentPosition, currentImageUrl, title, false);
    }

    /**
     * 进入聊天列表界面
     */
    public static void goChatTab() {
        jump("tab_chat");
    }

    public static void goChooseProdPage(int requestCode) {
        jump("choose_product");
    }

    public static Intent resolveChattingIntent(String dialog_id, String peer_name, String peer_icon, String service_source, String object_id) {
        // Tracks a chat event with the dialog id, then builds the chat intent; only peer_name is
        // Uri-encoded.
        StatServiceUtil.trackEvent("ymt_chat", "related_id", dialog_id);
        return resolveRouterIntent("native_chat?dialog_id=" + dialog_id + "&peer_name=" + Uri.encode(peer_name) + "&peer_icon_url=" + peer_icon + "&service_source=" + service_source + "&object_id=" + object_id);
    }

    public static Intent resolveChattingIntent(String peerUId, String peerType, String peer_name, String peer_icon, String service_source, String object_id) {
        try {
            // Delegates with an empty source; if the delegate throws, the error is logged and null
            // is returned.
            return resolveChattingIntent(peerUId, peerType, peer_name, peer_icon, service_source, object_id, "");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }

    public static Intent resolveChattingIntent(String peerUId, String peerType, String peer_name, String peer_icon, String service_source, String object_id, String source) {
        // Without a source only the related id is tracked; with one, a source pair is added to the
        // event.
        if (TextUtils.isEmpty(source)) {
            StatServiceUtil.trackEvent("ymt_chat", "related_id", peerUId);
        } else {
            StatServiceUtil.trackEvent(new String[]{"ymt_chat", "related_id", peerUId, "source", source});
        }
        try {
            // Errors while building the intent are logged and turned into a null result, so
            // callers must check for null.
            return resolveRouterIntent("native_chat?peer_uid=" + peerUId + "&peer_type=" + peerType + "&peer_name=" + Uri.encode(peer_name) + "&peer_icon_url=" + peer_icon + "&service_source=" + service_source + "&object_id=" + object_id);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }



    public static void goChooseLocation(boolean isShowMarket, int request_code) {
        // isShowMarket goes in as show_markets.
        jumpForResult("choose_location?show_markets=" + isShowMarket, request_code);
    }

    public static void goChooseLocation(boolean isShowMarket, int select_level, int request_code) {
        // select_level is appended after show_markets.
        jumpForResult("choose_location?show_markets=" + isShowMarket + "&select_level=" + select_level, request_code);
    }

    public static void goSelectLocation(boolean isShowMarket, boolean isShowCommenAddress, int select_level, int request_code) {
        // The flags map to show_markets, show_commen_address and select_level; the other
        // select_location overloads add or drop single keys.
        jumpForResult("select_location?show_markets=" + isShowMarket + "&show_commen_address=" + isShowCommenAddress + "&select_level=" + select_level, request_code);
    }

    public static void goSelectLocation(boolean isShowMarket, boolean isShowCommenAddress, int select_level, boolean selectCity, int request_code) {
        jumpForResult("select_location?show_markets=" + isShowMarket + "&show_commen_address=" + isShowCommenAddress +
                "&select_level=" + select_level + "&selectCity=" + selectCity, request_code);
    }

    public static void goSelectLocation(boolean isShowMarket, boolean isShowCommenAddress, int request_code) {
        jumpForResult("select_location?show_markets=" + isShowMarket + "&show_commen_address=" + isShowCommenAddress, request_code);
    }

    public static void goSelectLocation(boolean isShowMarket, boolean isShowCommenAddress, boolean onlyMarkets, int request_code) {
        // onlyMarkets is sent as only_show_markets.
        jumpForResult("select_location?show_markets=" + isShowMarket + "&show_commen_address=" + isShowCommenAddress + "&only_show_markets=" + onlyMarkets, request_code);
    }

    public static void goSelectLocation(boolean isShowMarket, boolean isShowCommenAddress, boolean onlyMarkets, boolean showAllArea, int request_code) {
        jumpForResult("select_location?show_markets=" + isShowMarket + "&show_commen_address=" + isShowCommenAddress + "&only_show_markets=" + onlyMarkets + "&show_all_area=" + showAllArea, request_code);
    }

    //进入求购详情页
    public static void goPurchaseDetail(String purchaseId, String sourcePage) {
        jump("purchase_detail?id=" + purchaseId + "&source_page=" + sourcePage);
    }

    /**
     * 跳转聊天界面
     */
    public static void goIM(long customerId, String name, String pageName) {
        // Numeric ids become strings, peer type is "0", and avatar and order id are empty.
        goIM(customerId + "", "0", name, "", pageName, "");
    }

    /**
     * 跳转聊天界面
     */
    public static void goIM(long customerId, String name, String pageName, String source) {
        goIM(customerId + "", "0", name, "", pageName, "", source);
    }

    /**
     * 跳转聊天界面
     */
    public static void goIM(String customerId, String peerType, String name, String avatar, String pageName, String orderId) {
        goIM(customerId, peerType, name, avatar, pageName, orderId, "");
    }

    /**
     * 跳转聊天界面，source 不参与跳转地址
     */
    public static void goIM(String customerId, String peerType, String name, String avatar, String pageName, String orderId, String source) {

        // pageName is sent as service_source and orderId as object_id; only the name is encoded,
        // so a name with spaces keeps them as %20.
        jump("native_chat?peer_uid=" + customerId + "&peer_type=" + peerType + "&peer_name=" + Uri.encode(name) +
                "&peer_icon_url=" + avatar + "&service_source=" + pageName + "&object_id=" + orderId);
    }

    /**
     * 跳转收货地址管理页面
     */
    public static void goShippingAdressManage(String page, String action, int requestCode) {
        // page and action go in as extra_page_type and extra_action.
        jumpForResult("shipping_adress_manage?extra_page_type=" + page + "&extra_action=" + action, requestCode);
    }

    public static void goShippingAdressEdit(boolean show, int requestCode) {
        // show is sent as extra_first_add.
        jumpForResult("shipping_adress_edit?extra_first_add=" + show, requestCode);
    }

    public static void goShippingAdressEdit(int extraPageType, boolean needEditAddress, int requestCode) {
        // extra_first_add carries needEditAddress and extra_page_type the page type.
        jumpForResult("shipping_adress_edit?extra_first_add=" + needEditAddress + "&extra_page_type=" + extraPageType, requestCode);
    }

    public static Intent resolveMainIntent() {
        return resolveRouterIntent("main_activity");
    }

    /**
     * 去我的供应管理列表页
     */
    public static void goMySupplyList() {
        // Passes a weex page name, which goWeex sends as page_name.
        goWeex("supply_list");
    }

    public static void goGallery(String limit, boolean video, int requestCode){
        // Images are included by default.
        goGallery(limit,video,true,requestCode);
    }

    public static void goGallery(String limit, boolean video, boolean imags, int requestCode) {
        // The route opens only inside the callback handed over with WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE; limit goes in as limit_size.
        YMTPeimissionDialog.startRequestPermissiononChick("没有读写权限可没发打开相册，请您一定不要拒绝哦～", "请在“权限”设置中开启读写权限，您才可以打开相册。", () -> {
            jumpForResult("gallery?limit_size=" + limit + "&videos=" + video + "&imags=" + imags, requestCode);
        }, "为了帮助您打开相册，是否可以获取您的读写位置？", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

    }

    public static void goGallery(String limit, boolean video, boolean imags, String pageFrom, int requestCode) {
        YMTPeimissionDialog.startRequestPermissiononChick("没有读写权限可没发打开相册，请您一定不要拒绝哦～", "请在“权限”设置中开启读写权限，您才可以打开相册。", () -> {
            // Same as the four-argument form with page_from appended.
            jumpForResult("gallery?limit_size=" + limit + "&videos=" + video + "&imags=" + imags + "&page_from=" + pageFrom, requestCode);
        }, "为了方便您调用本地文件，是否可以获取您的读写权限？", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static void goGalleryV2(UpLoadMediaView.Builder builder) {
        // Gallery counterpart of startMediaPick: inside the storage permission callback
        // GalleryActivity starts with the whole builder as the MEDIA_BUILDER extra and returns
        // under the builder's request code cast to int.
        YMTPeimissionDialog.startRequestPermissiononChick("没有读写权限可没发打开相册，请您一定不要拒绝哦～", "请在“权限”设置中开启读写权限，您才可以打开相册。", () -> {
            Match.obtain(builder, BaseComponentActivity.class).match(baseActivity -> {
                Intent intent = new Intent(baseActivity, GalleryActivity.class);
                intent.putExtra(Constants.MEDIA_BUILDER, builder);
                baseActivity.startActivityForResult(intent, (int) builder.getRequest_code());
            });
        }, "为了方便您调用本地文件，是否可以获取您的读写权限？", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }


    /**
     * 求购相应列表
     */
    public static void goBidList4Purchase(String purchase_id) {
        jump("bid_list_for_puchase?purchase_id=" + purchase_id);
    }

    /**
     * 评价
     */
    public static void goMyCommonetList(String type) {
        jump("my_comment?comment_type=" + type);
    }

    public static Intent resolveMyMessageIntent() {
        try {
            // Logs and returns null when resolving throws.
            return resolveRouterIntent("my_messages");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }

    public static void jumpMyMessage() {
        jump("my_messages");
    }

    /**
     * 文本消息页面
     */
    public static Intent resolveMyMessageIntent(String title, String content) {
        try {
            // title and content go in unencoded.
            return resolveRouterIntent("text_message?title=" + title + "&content=" + content);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }

    public static Intent resolveMyCommentIntent(String type, String uncomment_payload, String uncomment_msg_id) {
        try {
            // Both uncomment values are appended unencoded after the comment type.
            return resolveRouterIntent("my_evaluation?comment_type=" + type + "&uncomment_payload="
                    + uncomment_payload + "&uncomment_msg_id=" + uncomment_msg_id);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }

    public static Intent resolveMyCommentIntent(String type) {
        try {
            return resolveRouterIntent("my_evaluation?comment_type=" + type);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PluginWorkHelper");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取权限回调页面
     */
    public static void goPermissionGuideForResult(int requestCode) {
        // Opens the contacts permission guide for a result under requestCode.
        jumpForResult("contacts_permission_guide", requestCode);
    }

    public static void goDynamicDetails(String dynamicId, String fromPage) {
        // fromPage is sent under the key stag.
        jump("dynamic_detail?dynamic_id=" + dynamicId + "&stag=" + fromPage);
    }

    public static void goDynamicDetails(String dynamicId) {
        jump("dynamic_detail?dynamic_id=" + dynamicId);
    }

    public static void goDynamicDetails(String dynamicId, boolean autoInput) {
        jump("dynamic_detail?dynamic_id=" + dynamicId + "&show_input=" + autoInput);
    }

    public static void goDynamicDetails(String dynamicId, boolean autoInput, String fromPage) {
        // stag comes before show_input.
        jump("dynamic_detail?dynamic_id=" + dynamicId + "&stag=" + fromPage + "&show_input=" + autoInput);
    }

    public static void goArticleDynamicDetails(String dynamicId) {
        jump("article_dynamic_detail?dynamic_id=" + dynamicId);
    }

    public static void goArticleDynamicDetails(String dynamicId, String source_type) {
        jump("article_dynamic_detail?dynamic_id=" + dynamicId + "&source_type=" + source_type);
    }

    public static void go2SelectSaleDate(String pageFrom, String startSaleDate, String endSaleDate, int requestCode) {
        // The ? is added only with a source page, and the dates always start with &, so without a
        // page the route reads select_sale_date&start_sale_date=...; each empty value is left out.
        StringBuilder builder = new StringBuilder("select_sale_date");
        if (!TextUtils.isEmpty(pageFrom)) {
            builder.append("?source_page=").append(pageFrom);
        }
        if (!TextUtils.isEmpty(startSaleDate)) {
            builder.append("&start_sale_date=").append(startSaleDate);
        }
        if (!TextUtils.isEmpty(endSaleDate)) {
            builder.append("&end_sale_date=").append(endSaleDate);
        }
        jumpForResult(builder.toString(), requestCode);
    }

    public static void go2BuyerQualityMatchSubmit() {
        jump("quality_match_buyer_edit");
    }

    public static void goChatOrderStep2ForResult(String supplyId, String supplySkuId, String img, String supplyName, String price, String priceInCent,
                                                 String priceUnit, String buyerCustomerId, int requestCode, boolean isShowQuotaniTip) {
        // A null name or price becomes an empty value; others are URL-encoded so spaces survive.
        // The price text goes under the key priduct_spec and the flag under is_show_send_ymt.
        jumpForResult("chat_create_order_2?supply_id=" + supplyId + "&supply_sku_id=" + supplySkuId + "&product_img=" + img +
                "&product_name=" + (supplyName == null ? "" : URLEncoder.encode(supplyName)) + "&priduct_spec=" + (price != null ? URLEncoder.encode(price) : "") +
                "&price_in_cent=" + priceInCent + "&price_unit=" + priceUnit + "&buyer_customer_id=" + buyerCustomerId + "&is_show_send_ymt=" + isShowQuotaniTip, requestCode);
    }

    public static void goChatOrderStep2ForResult(String supplyId, String img, String supplyName, String price, String priceInCent, String priceUnit, String
            buyerCustomerId, int requestCode, boolean isShowQuotaniTip) {
        // Encodes name and price without null checks, so both must be non-null here.
        jumpForResult("chat_create_order_2?supply_id=" + supplyId + "&product_img=" + img + "&product_name=" + URLEncoder.encode(supplyName) +
                "&priduct_spec=" + URLEncoder.encode(price) + "&price_in_cent=" + priceInCent + "&price_unit=" + priceUnit + "&buyer_customer_id="
                + buyerCustomerId + "&is_show_send_ymt=" + isShowQuotaniTip, requestCode);
    }

    public static void goChatOrderStep1ForResult(String buyerCustomerId, int requestCode) {
        // from=chat_order is fixed and only the buyer id varies.
        jumpForResult("chat_create_order_1?from=chat_order&buyer_customer_id=" + buyerCustomerId, requestCode);
    }

    public static void goChooseMyProduct(int requestCode) {
        jumpForResult("chat_choose_product?from=send_product", requestCode);
    }

    public static void goChooseMyProductSearch(int requestCode) {
        jumpForResult("weex?page_name=choose_my_supply_search", requestCode);
    }

    public static void go2SellerQualityMatch(String type) {
        jump("quality_match_seller_progress?type=" + type);
    }

    public static void goPlantInfo(boolean isEdit) {
        jump("plant_info?status=" + isEdit);
    }

    public static void goEvaluate(String name, String icon, String talk, String price, String priceUnit,
                                  String customerId, String type,
                                  String related, String dialStartTime, String dialTitle, String showEvaluationDialog) {
        // talk is sent as product, related as related_id, dialStartTime as dialStartTimeLong,
        // dialTitle as dialogTitle and showEvaluationDialog as show_type, all unencoded.
        jump("evaluate?name=" + name + "&icon=" + icon + "&product=" + talk + "&price=" + price +
                "&price_unit=" + priceUnit + "&customer_id=" + customerId +
                "&type=" + type +
                "&related_id=" + related + "&dialStartTimeLong=" + dialStartTime +
                "&dialogTitle=" + dialTitle + "&show_type=" + showEvaluationDialog
        );
    }

    public static void goProductQualityEdit(boolean isEdit) {
        jump("quality_match_product_quality?is_publishing=" + isEdit);
    }

    public static void goBrandQualityEdit(boolean isEdit) {
        jump("quality_match_brand_quality?is_publishing=" + isEdit);
    }

    /**
     * 进入我的T币界面
     */
    public static void goMyToin() {
        jump("tcoin_amt");
    }

    /**
     * 进入商城商品详情
     */
    public static void goMallDetail(long spuId, long selectedSkuId) {
        jump("mall_detail?spu_id=" + spuId + "&selected_sku_id=" + selectedSkuId);
    }

    public static void goMyTradeLevel() {
        jump("my_trade_level");
    }

    public static void goTradeLevel(long customerId) {
        jump("trade_level?customer_id=" + customerId);
    }

    /**
     * 发布广告
     */
    public static void goPublishBidAd() {
        jump("publish_ad");
    }

    /**
     * 广告列表
     */
    public static void goBidAdList() {
        jump("bid_ad_list");
    }

    /**
     * 广告详情
     */
    public static void goBidAdDetail(long adId) {
        jump("bid_ad_detail?ad_id=" + adId);
    }

    /**
     * 广告营销管理
     */
    public static void goAdMarketing() {
        jump("bid_ad_marketing");
    }

    /**
     * 广告产品列表
     */
    public static void goAdProductList() {
        jump("publish_ad_product");
    }

    /**
     * @param supplyId 供应id
     */
    public static void goSmartAd(long supplyId) {
        ArrayList<Long> supplyIds = new ArrayList<>();
        supplyIds.add(supplyId);
        // One supply id becomes a one-element JSON array, e.g. 5 gives [5], and the locations an
        // empty array [].
        jump("publish_smart_ad?supply_ids=" + JsonHelper.toJson(supplyIds) + "&promotion_location_ids=" + JsonHelper.toJson(new ArrayList<Long>()));
    }

    public static void goSmartAd(String productName, ArrayList<Integer> supplyIds, ArrayList<Integer> locationIds) {
        // The product name is sent unencoded; both id lists go as JSON arrays.
        jump("publish_smart_ad?product_name=" + productName + "&supply_ids=" + JsonHelper.toJson(supplyIds) + "&promotion_location_ids=" + JsonHelper.toJson(locationIds));
    }

    /**
     * @param bidSampleFile    样本图
     * @param bidSampleHref    样本链接
     * @param mSampleStatusStr 抽样状态
     */
    public static void goMySamples(String bidSampleFile, String bidSampleHref, String mSampleStatusStr) {
        // is_direct_publish is false here, while goPublishSamples sends 1.
        jump("my_samples?banner_url=" + bidSampleFile + "&target_url=" + bidSampleHref + "&is_direct_publish=false&desc=" + mSampleStatusStr);
    }

    /**
     * 直接发布样品
     */
    public static void goPublishSamples(int requestCode) {
        jumpForResult("my_samples?is_direct_publish=1", requestCode);
    }

    /**
     * 我的优惠券列表
     */
    public static void goMyCouponList() {
        jump("my_coupon_list");
    }

    /**
     * 我的浏览记录
     */
    public static void goBrowseHistory() {
        jump("browse_history");
    }

    public static void goBrowseHistory(int tabId) {
        jump("browse_history?tab_id=" + tabId);
    }

    /**
     * 打开Weex
     */
    public static void goWeex(String pageName) {
        // Empty names are ignored; a value beginning with http, including https, is sent as a
        // bundle URL and anything else as a page name.
        if (TextUtils.isEmpty(pageName)) return;
        if (pageName.startsWith("http")) {
            jump("weex?bundleUrl=" + pageName);
        } else {
            jump("weex?page_name=" + pageName);
        }
    }

    public static void goWeexForResult(String pageName) {
        if (TextUtils.isEmpty(pageName)) return;
        if (pageName.startsWith("http")) {
            // The request code is fixed to 1 on both paths.
            jumpForResult("weex?bundleUrl=" + pageName, 1);
        } else {
            jumpForResult("weex?page_name=" + pageName, 1);
        }
    }

    /**
     * 检查跳转地址
     */
    public static boolean check(String url) {
        // True when YmtRouter can build an intent for the URL exactly as given; nothing is started
        // and no prefix is added.
        return resolveRouterIntent(url) != null;
    }

    public static void goLoginForCallForResult() {
        // Uses the fixed request code 1215.
        jumpForResult("call_sms_login", 1215);
    }

    /**
     * 扫描二维码
     */
    public static void scanQRCode(int requestCode) {
        jumpForResult("qrcode_scan", requestCode);
    }

    /**
     * 发现页农化服页面
     */
    public static void goFarmingHall() {
        jump("farming_hall");
    }

    public static void goVideoEditor(String path, String type, boolean showMusicChooser, boolean showTextEditor) {
        // showMusicChooser becomes add_bgm and showTextEditor add_gif.
        jump("video_editor?edit_path=" + path + "&source=" + type + "&add_bgm=" + showMusicChooser + "&add_gif=" + showTextEditor);
    }

    public static void goPublishTreasure(String video_url, String video_cover_url, int video_width, int video_height) {
        jump("publish_treasure?video_url=" + video_url + "&pic_url=" + video_cover_url + "&video_width=" + video_width + "&video_height=" + video_height);
    }

    public static void goPublishTreasure(String video_url, String video_cover_url, int video_width, int video_height, String musicFilePath) {
        // Adds musicFilePath to the four-argument route.
        jump("publish_treasure?video_url=" + video_url + "&pic_url=" + video_cover_url + "&video_width=" + video_width + "&video_height=" + video_height+"&musicFilePath="+musicFilePath);
    }


    /**
     * @param path        packageName
     * @param title       hint
     * @param requestCode requestCode
     */
    public static void go2LazyPluginLoadPage(String path, String title, int requestCode) {
        // path is sent as packageName and title as hint.
        jumpForResult("loadPlugin?packageName=" + path + "&hint=" + title, requestCode);
    }

    public static void go2PublishSupply(String pageName, int categoryId, String categoryName) {
        // The route already ends in ?, and parameters are added only when present.
        StringBuilder path = new StringBuilder("publish_supply_simple?");
        if (!TextUtils.isEmpty(pageName)) {
            // The stag is a small JSON object; jumpForResult strips its space after the colon, so
            // page home arrives as {"st_channel":"home"}.
            String stagString = "{\"st_channel\": \"" + pageName + "\"}";
            path.append(STAG + "=" + stagString);
        }
        // The category is added only for ids of 0 or more with a non-empty name; without a stag
        // the query begins ?&category_id=...
        if (categoryId > -1 && !TextUtils.isEmpty(categoryName)) {
            path.append("&");
            path.append("category_id" + "=" + categoryId);
            path.append("&");
            path.append("category_name" + "=" + categoryName);
        }
        jump(path.toString());
    }

    public static void goSimpleEditSupply(long supply_id, int on_sale, int position) {
        jump("supply/edit_supply_simple?SUPPLY_ID=" + supply_id + "&POSITION=" + position + "&ON_SALE=" + on_sale);
    }

    @Deprecated
    public static void goPublishSupply(long supply_id, int on_sale, int position) {
        jump("supply/publish_supply_normal?SUPPLY_ID=" + supply_id + "&POSITION=" + position + "&ON_SALE=" + on_sale);
    }


    /**
     * 发表求购/找货源
     */
    public static void goPublishRequirement(String title, int pageType, String hint) {
        jump("publish_requirement?title=" + title + "&pub_type=" + pageType + "&hint=" + hint);
    }

    /**
     * 音视频聊天，14 为语音，15 为视频
     */
    public static void goRtc(int mChatType, long mTargetId, String mPeerName, String mPeerImg, int requestCode) {
        // Type 14 gives rtc_audio_chat and 15 gives rtc_video_chat, the latter also tracked as a
        // video event; any other type adds no path, so the route begins with ?.
        StringBuilder mPath = new StringBuilder();
        switch (mChatType) {
            case 14:
                mPath.append("rtc_audio_chat");
                break;
            case 15:
                mPath.append("rtc_video_chat");
                StatServiceUtil.trackEvent("record_video", "function", "rtc_video_chat");
                break;
        }
        mPath.append("?");
        mPath.append("target_cid" + "=" + mTargetId);
        mPath.append("&");
        mPath.append("chat_type" + "=" + mChatType);
        // Name and icon are added only when non-empty and are URL-encoded, so spaces become + and
        // survive jumpForResult. Example: type 15, target 42, name "A B" gives
        // rtc_video_chat?target_cid=42&chat_type=15&peer_name=A+B.
        if (!TextUtils.isEmpty(mPeerName)) {
            mPath.append("&");
            mPath.append("peer_name" + "=" + URLEncoder.encode(mPeerName));
        }
        if (!TextUtils.isEmpty(mPeerImg)) {
            mPath.append("&");
            mPath.append("peer_icon" + "=" + URLEncoder.encode(mPeerImg));
        }
        jumpForResult(mPath.toString(), requestCode);
    }

    public static void goToPublishForward(String forwardType, String pid, String images, String dynamicId) {
        // images is sent as forward_dynamic_id and dynamicId as origin_dynamic_id.
        jump("publish_forward?forward_type=" + forwardType + "&pid=" + pid + "&forward_dynamic_id=" + images + "&origin_dynamic_id=" + dynamicId);
    }

    public static void goFollowMeList() {
        jump("follow_me_list");
    }

    public static void goFlutterPage(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) return;

        // The query of uri is parsed into a map that becomes the url_param extra.
        Map<String, String> map = InternalUtils.parseUrlQueryParams(uri);

        Intent intent = new Intent();
        // Targets FlutterPageActivity by class name inside the app's own package; the url extra is
        // always bc_dynamic_detail here.
        intent.setComponent(new ComponentName(BaseYMTApp.getInstance().getPackageName(),
                BaseYMTApp.getInstance().getPackageName() + ".flutter.FlutterPageActivity"));
        intent.putExtra("url", "bc_dynamic_detail");
        // The cast fails at runtime unless the parsed map is Serializable.
        intent.putExtra("url_param", (Serializable) map);
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
        context.startActivity(intent);
    }

    public static void goFlutterPageVideo(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) return;

        Map<String, String> map = InternalUtils.parseUrlQueryParams(uri);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(BaseYMTApp.getInstance().getPackageName(),
                BaseYMTApp.getInstance().getPackageName() + ".flutter.FlutterPageActivity"));
        // A url parameter in the uri chooses the page, otherwise search_video_list; the url entry
        // also stays in url_param.
        if (map.containsKey("url")) {
            intent.putExtra("url", map.get("url"));
        } else {
            intent.putExtra("url", "search_video_list");
        }
        // stag is removed from the map, so it travels only as its own extra and not inside
        // url_param.
        String stag = map.remove(STAG);
        if (!TextUtils.isEmpty(stag)) {
            intent.putExtra(STAG, stag);
        }
        intent.putExtra("url_param", (Serializable) map);
        context.startActivity(intent);
    }

    /**
     * 头像跳转
     */
    public static void goAvatarJump(String type, long relatedId) {
        // Asks the server for the avatar's target page by type and related id; the call returns at
        // once and navigation happens later in onSuccess.
        UserInfoApi.getAvatarJumpPageRequest getAvatarJumpPageRequest = new UserInfoApi.getAvatarJumpPageRequest(type, relatedId);
        API.fetch(getAvatarJumpPageRequest, new APIListener<UserInfoApi.getAvatarJumpPageResponse>() {
            @Override
            public void onSuccess(UserInfoApi.getAvatarJumpPageResponse getAvatarJumpPageResponse) {
                // Only a non-empty target URL is followed; only onSuccess is overridden here, so a
                // failed request leads nowhere.
                if (!TextUtils.isEmpty(getAvatarJumpPageResponse.result.targetUrl)) {
                    jump(getAvatarJumpPageResponse.result.targetUrl);
                }
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    public static void jumpCapacitorUrl(String url) {
        // A null capacitor URL, from an unknown version code, skips the jump; the URL is computed
        // twice, once to test and once to append.
        if (!TextUtils.isEmpty(getCapacitorUrl(url))) {
            // The target is in the pd package, so routeYmtPage matches no branch and MainRouter
            // routes it.
            jump("ymtpage://com.cyrotec.app.pd/capacitor?" + "url=" + getCapacitorUrl(url));
        }
    }

    /**
     * 根据运行环境拼接地址，未知环境返回 null
     */
    public static String getCapacitorUrl(String path) {
        String url = null;
        // Version code 0, 1 or 2 selects the integration, sandbox or production base; any other
        // code leaves url null and the method returns null.
        if (BaseYMTApp.getInstance().getVersionCode() == 0) {

            url = "https://integration.example/" + path;
        } else if (BaseYMTApp.getInstance().getVersionCode() == 1) {
            url = "https://sandbox.example/" + path;
        } else if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            url = "https://production.example/" + path;
        }

        if (!TextUtils.isEmpty(url)) {
            // The whole address is URL-encoded so it can sit inside another route's url parameter.
            return URLEncoder.encode(url);
        }
        return null;
    }

}
