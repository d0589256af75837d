/*
 * Declares request and response types for the home page, adverts, seller test settings, purchase
 * navigation, channel tips, one-click quotes, popups and user-type checks. Each request is bound
 * to an endpoint path by @Post and names its response class through YmtRequest's type argument.
 * Their public fields hold the call's parameters, and most responses just expose a data or result
 * field. The two advert requests do the most work: they fill a payload with the ad ids
 * AdvertDataManager already holds, then derive the access token from that payload.
 */
package com.cyrotec.app.plugin.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.AccessTokenUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.apiEntity.BottomTipsEntity;
import com.cyrotec.app.plugin.common.entity.AdvertEntity;
import com.cyrotec.app.plugin.common.entity.MainPageStaticDataEntity;
import com.cyrotec.app.plugin.common.entity.MainPageStructEntity;
import com.cyrotec.app.plugin.common.entity.MainPageVisition;
import com.cyrotec.app.plugin.common.entity.PurchaseEntity;
import com.cyrotec.app.plugin.common.manager.AdvertDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MainPageApi {
    @Post("/crm-app-homepage/page/static")
    public static class MainPageStaticRequest extends YmtRequest<MainPageStaticResponse> {
        public String homepageVersion;

        public MainPageStaticRequest(String homepageVersion) {
            this.homepageVersion = homepageVersion;
        }
    }

    public static class MainPageStaticResponse extends YmtResponse {
        public MainPageStructEntity data;
    }

    @Post("/crm-app-homepage/page/dynamic")
    public static class MainPageDynamicRequest extends YmtRequest<MainPageDynamicResponse> {
        public List<String> recommondBlock;
        /**
         * The initializer is always replaced, because the only constructor assigns firstLogin.
         */
        public int firstLogin = 0;

        public MainPageDynamicRequest(List<String> recommondBlock, int firstLogin) {
            this.recommondBlock = recommondBlock;
            this.firstLogin = firstLogin;
        }
    }

    public static class MainPageDynamicResponse extends YmtResponse {
        public HashMap<String, Object> data;
        public Object popup;
        public String channelLink;
    }

    @Post("/crm-app-homepage/page/version")
    public static class MainPageVisitionRequest extends YmtRequest<MainPageVisitionResponse> {

    }

    public static class MainPageVisitionResponse extends YmtResponse {
        public MainPageVisition data;
    }


    @Post("/ad/advertising")
    public static class AdvertFetchRequest extends YmtRequest<AdvertFetchResponse> {
        public String access_token;
        public PayLoad data;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Builds the payload for a numeric ad position, listing the ad ids that AdvertDataManager
         * already holds locally for that position.
         */
        public AdvertFetchRequest(int ad_pos_id) {
            access_token = "xx";
            data = new PayLoad();
            data.ad_pos_id = ad_pos_id;
            data.local_ads = getLocalAvailableIds(ad_pos_id);
            // Must stay last. The token is computed from the finished payload, so ad_pos_id and
            // local_ads have to be set first. This overwrites the value assigned at the top of the
            // constructor.
            access_token = AccessTokenUtil.getAccessToken(data);
        }

        private Set<Integer> getLocalAvailableIds(int ad_pos_id) {
            // A supported Robust patch supplies the set instead of AdvertDataManager.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(ad_pos_id)}, this, changeQuickRedirect, false, 4736, new Class[]{Integer.TYPE}, Set.class);
            if (result.isSupported)
                return (Set<Integer>) result.result;
            return AdvertDataManager.getLocalAds(ad_pos_id);
        }
    }


    @Post("/ad/advertising")
    public static class AdvertFetchByCodeRequest extends YmtRequest<AdvertFetchResponse> {
        public String access_token;
        public codePayLoad data;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Same flow as AdvertFetchRequest and the same endpoint, but keyed by a string position
         * code, with a codePayLoad in data.
         */
        public AdvertFetchByCodeRequest(String ad_pos_code) {
            access_token = "xx";
            data = new codePayLoad();
            data.ad_pos_code = ad_pos_code;
            data.local_ads = getLocalAvailableIdsByCode(ad_pos_code);
            access_token = AccessTokenUtil.getAccessToken(data);
        }

        private Set<Integer> getLocalAvailableIdsByCode(String ad_pos_code) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ad_pos_code}, this, changeQuickRedirect, false, 4735, new Class[]{String.class}, Set.class);
            if (result.isSupported)
                return (Set<Integer>) result.result;
            return AdvertDataManager.getLocalAds(ad_pos_code);
        }
    }



    public static class SellerTestResponse extends YmtResponse {
        public int call_test_type;
        public int test_type;
        public int ring_tone;
        public long identity_test;

        /**
         * Starts at Integer.MAX_VALUE, which is 2147483647 held in a long, rather than 0 when
         * nothing assigns it.
         */
        public long identity_time_duration = Integer.MAX_VALUE;

        /**
         * 华享的角色判断
         */
        public String huaxiang_role;

        public String ocr_risk_user;

        public int new_user_search_type;

        public int main_test_type;

        public int supply_publish_simple;

        public List<String> install_apps;

        public int video_upload_type;

        public List<Long> account_virtual_public;
        public List<Integer> account_virtual_public_sort;

        public int seller_publish_guide;

        public int seller_tab_name;
    }

    @Post("/appop/opconf/conf_update/login_testconf")
    public static class SellerTestRequest extends YmtRequest<SellerTestResponse> {

        public String role;

        public SellerTestRequest() {
            // The identity is read once, at construction. A request built before the user's
            // identity changes still carries the old role.
            this.role = UserInfoManager.getInstance().getUserIdentity();
        }

    }

    /**
     * Advert payload keyed by a numeric position id. codePayLoad below has the same shape but is
     * keyed by a string code.
     */
    public static class PayLoad implements Serializable {
        /**
         * 入口代码
         */
        public int ad_pos_id;

        /**
         * Declared as Object but starts as an Extra whose start is 0. codePayLoad initializes its
         * extra the same way.
         */
        public Object extra = new Extra();

        /**
         * 已经在本地缓存中的广告
         */
        public Set<Integer> local_ads;
    }

    public static class codePayLoad implements Serializable {
        /**
         * 入口代码
         */
        public String ad_pos_code;

        public Object extra = new Extra();

        /**
         * 已经在本地缓存中的广告
         */
        public Set<Integer> local_ads;
    }

    public static class Extra implements Serializable {

        public int start;
    }

    /**
     * 广告请求返回结构体
     */
    public static class AdvertFetchResponse extends YmtResponse {
        public AdvertEntity data;
    }


    /**
     * 获取首页静态结构
     */
    @Post("/appop/opconf/main_page/page_struct")
    public static class MainPageStructRequest extends YmtRequest<MainPageStructResponse> {
        public String source;

        public MainPageStructRequest(String source) {
            this.source = source;
        }


    }

    /**
     * Unlike the other responses, data here is private and reached only through getData and
     * setData.
     */
    public static class MainPageStructResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<MainPageStaticDataEntity> data;


        public void setData(ArrayList<MainPageStaticDataEntity> data) {
            this.data = data;
        }

        public ArrayList<MainPageStaticDataEntity> getData() {
            return data;
        }
    }

    @Post("/supply_search/p/v2/purchase_navigation")
    public static class PurchaseRequest extends YmtRequest<PurchaseResponse> {
        /**
         * There is no constructor, so these defaults apply unless the caller sets the public
         * fields: navigation_tag is -1 and stag_show is 0.
         */
        public int navigation_tag = -1;
        public String navigation_name = "";
        public int stag_show = 0;
    }

    public static class PurchaseResponse extends YmtResponse {
        public List<PurchaseEntity> data;
    }

    @Post("/app-channel-core/square/channelTips")
    public static class BottomChannelTipsRequest extends YmtRequest<BottomChannelTipsResponse> {
        private String redCache;

        public BottomChannelTipsRequest(String redCache) {
            this.redCache = redCache;
        }
    }

    public static class BottomChannelTipsResponse extends YmtResponse {
        public BottomTipsEntity result;
    }

    @Post("/app-channel-core/buyer/ask/price/send/message")
    public static class OneClickQuotationRequest extends YmtRequest<OneClickQuotationResponse> {
        public List<Long> supplyIds;

        /**
         * The list is kept by reference, so changes made to it before the request is sent alter
         * the request.
         */
        public OneClickQuotationRequest(List<Long> supplyIds) {
            this.supplyIds = supplyIds;
        }
    }

    public static class OneClickQuotationResponse extends YmtResponse {

    }

    @Post("/app-channel-core/buyer/ask/price/close/popup")
    public static class closePopupRequest extends YmtRequest<ClosePopupResponse> {
        public String cid;

        public closePopupRequest(String cid) {
            this.cid = cid;
        }

    }

    public static class ClosePopupResponse extends YmtResponse {

    }

    /**
     * 获取用户类型
     */
    @Post("/chat-business/chat/user/type/check")
    public static class UserTypeCheckRequest extends YmtRequest<UserTypeCheckResponse> {


    }

    public static class UserTypeCheckResponse extends YmtResponse {
        /**
         * Holds a user type string and a long time limit, read through UserTypeCheck.
         */
        public UserTypeCheck data;
    }

    public class UserTypeCheck {
        public String userType;
        public long timeLimit;
    }


}
