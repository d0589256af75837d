package com.cyrotec.app.plugin.common.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.api.SmsVerifyApi;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.apiEntity.AvatarJumpEntity;
import com.cyrotec.app.plugin.common.apiEntity.BetweenEntity;
import com.cyrotec.app.plugin.common.apiEntity.BossPurchaseEntity;
import com.cyrotec.app.plugin.common.apiEntity.BossPurchaseInfoDataEntity;
import com.cyrotec.app.plugin.common.apiEntity.BossRightsDataEntity;
import com.cyrotec.app.plugin.common.apiEntity.CallEvaluationEntity;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.plugin.common.apiEntity.CallRightsDataEntity;
import com.cyrotec.app.plugin.common.apiEntity.CustomerCountEntity;
import com.cyrotec.app.plugin.common.apiEntity.HasSettledEntity;
import com.cyrotec.app.plugin.common.apiEntity.InteractionRightEntity;
import com.cyrotec.app.plugin.common.apiEntity.NodePicEntity;
import com.cyrotec.app.plugin.common.apiEntity.OrderEvaluationPopupEntity;
import com.cyrotec.app.plugin.common.apiEntity.OrderEvaluationResultEntity;
import com.cyrotec.app.plugin.common.apiEntity.PopupMessage;
import com.cyrotec.app.plugin.common.apiEntity.PraiseDataEntity;
import com.cyrotec.app.plugin.common.apiEntity.ToastInfoEntity;
import com.cyrotec.app.plugin.common.apiEntity.UserCardVideoEntity;
import com.cyrotec.app.plugin.common.apiEntity.UserRealNameCheckEntity;
import com.cyrotec.app.plugin.common.apiEntity.VideoShareEntity;
import com.cyrotec.app.plugin.common.apiEntity.WanPiEntity;
import com.cyrotec.app.plugin.common.entity.BindInfoEntity;
import com.cyrotec.app.plugin.common.entity.CheckBossVideoBalanceEntity;
import com.cyrotec.app.plugin.common.entity.NewFramerListEntity;
import com.cyrotec.app.plugin.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.plugin.common.entity.RankInfo;
import com.cyrotec.app.plugin.common.entity.ScrollViewEntity;
import com.cyrotec.app.plugin.common.entity.ShareEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.entity.TreasureListEntity;
import com.cyrotec.app.plugin.common.entity.UploadLargeFIleResponseEntity;
import com.cyrotec.app.plugin.common.entity.VideoPreviewEntity;
import com.cyrotec.app.plugin.common.entity.WhiteListEntity;
import com.cyrotec.app.plugin.common.manager.LocalLogUploader;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts only as a container: it declares no fields or methods of its own, and callers reach each
 * request and response through it as UserInfoApi.Name.
 */
public class UserInfoApi {


    /**
     * Carries no parameters; the caller reads the HasSettledEntity from
     * geHasSettledResponse.result once the call has answered.
     */
    @Post("prepared/user/employee/has_settled")
    public static class geHasSettledRequest extends YmtRequest<geHasSettledResponse> {

    }

    public static class geHasSettledResponse extends YmtResponse {
        public HasSettledEntity result;
    }

    @Post("app-user-abouts/business/card/buyer/findPage")
    public static class getAvatarJumpPageRequest extends YmtRequest<getAvatarJumpPageResponse> {
        String source;

        //场景1：source:app_other ;  场景2：source:app_message
        long cardCustomerId;

        /**
         * Stores both values unchanged and checks neither, so a null or unexpected source string
         * is carried as is.
         */
        public getAvatarJumpPageRequest(String source,long cardCustomerId) {
            this.source = source;
            this.cardCustomerId =cardCustomerId;
        }
    }

    public static class getAvatarJumpPageResponse extends YmtResponse {
        public AvatarJumpEntity result;
    }

    @Post("ebiz-seller/identity/certificate/check")
    public static class UserRealNameCheckRequest extends YmtRequest<UserRealNameCheckResponse> {

        private String scenes;

        /**
         * Keeps the scenes string as given; no default is applied when it is null.
         */
        public UserRealNameCheckRequest(String scenes) {
            this.scenes = scenes;
        }
    }

    public static class UserRealNameCheckResponse extends YmtResponse {
        /** identity_type of a user whose identity is not certified yet (the type's unset value). */
        public static final int IDENTITY_TYPE_ID_UNCERTIFIED = 0;
        public UserRealNameCheckEntity data;
        /** What to ask the user when the identity is not certified. */
        public Info info;

        /**
         * Success is the plain negation of the inherited isStatusError, so any status the base
         * type treats as an error makes this false whatever data and info hold.
         */
        public boolean isSuccessful() {
            return !isStatusError();
        }

        /** The check's result with the texts of the dialog shown for an uncertified identity. */
        public static class Info {
            public int identity_type;
            public String title;
            public String content;
            public String img_url;
            public String button_bottom_left_name;
        }
    }

    @Post(value = "crm-square-core/moment/redPacket/checkUserReceiveMoment")
    public static class filterUserReceiveMomentRequest extends YmtRequest<FilterUserReceiveResponse> {
        /**
         * Stores the moment id and business type exactly as passed; the answer arrives as
         * FilterUserReceiveResponse.result, a UserReceiveEntity whose receive flag carries the
         * outcome.
         */
        public filterUserReceiveMomentRequest(long momentId, String busType) {
            this.momentId = momentId;
            this.busType = busType;
        }

        public long momentId;
        public String busType;
    }

    public static class FilterUserReceiveResponse extends YmtResponse {
        public UserReceiveEntity result;
    }


    /**
     * Declared without static, so as a Java inner class each instance is tied to an enclosing
     * UserInfoApi instance; FilterUserReceiveResponse.result is typed with it.
     */
    public class UserReceiveEntity {
        public boolean receive;
    }

    /**
     * Declares no parameters; the count comes back as an InteractionRightEntity in
     * ChatInteractRightsCountResponse.result.
     */
    @Post(value = "chat-business/interact/redNum")
    public static class ChatInteractRightsCountRequest extends YmtRequest<ChatInteractRightsCountResponse> {

    }

    public static class ChatInteractRightsCountResponse extends YmtResponse {
        public InteractionRightEntity result;
    }


    /**
     * Declares no parameters; unlike many responses here, its payload field is named data rather
     * than result.
     */
    @Post("crm-customer-match/mining/chat/getChatCount")
    public static class CustomerCountRequest extends YmtRequest<CustomerCountResponse> {
    }

    public static class CustomerCountResponse extends YmtResponse {
        public CustomerCountEntity data;
    }


    //    check_praise
    @Post("/moments/moments/dynamic/check_praise.json")
    public static class DouNiuCheckPraiseRequest extends YmtRequest<DouNiuCheckPraiseResponse> {
        public long object_id;

        /**
         * Keeps the id in the snake_case field object_id; DouNiuCheckPraiseResponse answers with a
         * bare long in data rather than an entity.
         */
        public DouNiuCheckPraiseRequest(long objectId) {
            this.object_id = objectId;
        }
    }

    @Post("/douniu/order_video/feed_detail")
    public static class DouniuFeedDetailRequest extends YmtRequest<DouniuFeedDetailResponse> {
        private long moment_id;
        private String source;
        private long target_customer_id;

        /**
         * Keeps the three values in private snake_case fields; the detail comes back as one
         * SupplyItemInSupplyListEntity, the item type shared by the feed responses in this file.
         */
        public DouniuFeedDetailRequest(long momentId, String source, long targetCustomerId) {
            this.moment_id = momentId;
            this.source = source;
            this.target_customer_id = targetCustomerId;
        }
    }

    @Post("/commission/user/check_is_wanpi_member.json")
    public static class CheckWanPiMemberRequest extends YmtRequest<CheckWanPiMemberResponse> {
        public long from_customer_id;//用户id
        public long to_customer_id;//买家id
        public int button_type; //按钮类别
        public String source;
        /**
         * Copies each argument into its field without checks; the membership answer arrives as a
         * WanPiEntity in CheckWanPiMemberResponse.data.
         */
        public CheckWanPiMemberRequest(long fromCustomerId, long toCustomerId,int buttonType,String source){
            this.from_customer_id = fromCustomerId;
            this.to_customer_id = toCustomerId;
            this.button_type = buttonType;
            this.source = source;
        }
    }

    /**
     * Declares no parameters; the balance comes back as a CheckBossVideoBalanceEntity in
     * checkBossVideoBalanceResponse.data.
     */
    @Post("crm-store-business/boss/wanKeBao/checkBalance")
    public static class checkBossVideoBalanceRequest extends YmtRequest<checkBossVideoBalanceResponse> {

    }

    @Post("/moments/dynamic/shangji_dynamic_feed.json")
    public static class ShangJiFeedRequest extends YmtRequest<ShangJiFeedResponse> {
        private long id;//动态id
        private int start;
        private int page_size;

        /**
         * Paging is by start offset and page size, both stored as given; start is not turned into
         * a page number here, unlike CrmVideoRequest.
         */
        public ShangJiFeedRequest(long id, int start, int page_size) {
            this.id = id;
            this.start = start;
            this.page_size = page_size;
        }

    }

    /**
     * Uses GET, while the two popup result requests below use POST; all three declare
     * popupContentResponse, so their replies share the PopupMessage data field.
     */
    @Get("crm-app-homepage/merchant/popupContent")
    public static class popupContentRequest extends YmtRequest<popupContentResponse> {

    }

    @Post("crm-app-homepage/merchant/popupResult")
    public static class popupResultRequest extends YmtRequest<popupContentResponse> {
        /**
         * Stores the user's action string for the merchant path; popupMainResultRequest carries
         * the same field to the purchaser path.
         */
        public popupResultRequest(String action) {
            this.action = action;
        }

        public String action;
    }

    @Post("crm-app-homepage/purchaser/popupResult")
    public static class popupMainResultRequest extends YmtRequest<popupContentResponse> {
        public popupMainResultRequest(String action) {
            this.action = action;
        }

        public String action;
    }

    @Post("/biz-net/boss_purchase/share_bubble")
    public static class getBossShareContentRequest extends YmtRequest<getBossShareContentResponse> {

    }

    /**
     * Exposes both an entity in data and an int in result, so callers can read either from the
     * same reply.
     */
    public static class getBossShareContentResponse extends YmtResponse {
        public VideoShareEntity data;
        public int result;
    }


    @Post("/comment-core/comment/chat/findPopInfo")
    public static class FindChatPopInfoRequest extends YmtRequest<findChatPopInfoResponse> {
        public String dialogId;

        /**
         * Keeps the dialog id as given; the reply is a CallPopupEntity, the same entity type the
         * phone-call popup lookup returns.
         */
        public FindChatPopInfoRequest(String dialogId) {
            this.dialogId = dialogId;
        }

    }

    @Post("ebiz-credit-order/comment/app_add_order_comment")
    public static class SubmitOrderEvaluationRequest extends YmtRequest<SubmitOrderEvaluationResponse> {
        public long customer_id_0;
        public String type;
        public String related_id;
        public int score;
        public String content;
        public int anonymous;
        public List<String> pic;
        public List<VideoPreviewEntity> video;
        public List<String> comment_tags;

        /**
         * The three lists are kept by reference, so changes the caller makes to picList, videoList
         * or comment_tags after construction show up in this request; etContent lands in content
         * and customerId in customer_id_0.
         */
        public SubmitOrderEvaluationRequest(long customerId, String type, String related_id,
                                            int score, String etContent, int anonymous, List<String> picList, List<VideoPreviewEntity> videoList, List<String> comment_tags) {
            this.customer_id_0 = customerId;
            this.type = type;
            this.related_id = related_id;
            this.score = score;
            this.content = etContent;
            this.anonymous = anonymous;
            this.pic  = picList;
            this.video  = videoList;
            this.comment_tags = comment_tags;
        }

    }

    /**
     * Returns a toast_info alongside the result entity, so a caller can read both the toast and
     * the outcome from one reply.
     */
    public static class SubmitOrderEvaluationResponse extends YmtResponse {
        public ToastInfoEntity toast_info;
        public OrderEvaluationResultEntity result;
    }

    /**
     * Declares no parameters; OrderEvaluationResponse returns the popup content as an
     * OrderEvaluationPopupEntity.
     */
    @Post("ebiz-credit-order/comment/rapid_comment_popup_info")
    public static class OrderEvaluationRequest extends YmtRequest<OrderEvaluationResponse> {

    }

    public static class popupContentResponse extends YmtResponse {
        public PopupMessage data;
    }

    public static class findChatPopInfoResponse extends YmtResponse {
        public CallPopupEntity result;
    }

    @Post("/comment-core/comment/chat/submit")
    public static class SumbitChatPopInfoRequest extends YmtRequest<SumbitChatPopInfoResponse> {
        public String dialogId;//会话id
        public String comment;
        public String other; //其他原因
        public List<CallPopupEntity.Tag> tags;
        public boolean popFlag; //是否是弹窗   0:无弹窗  1：有弹窗

        /**
         * The argument order differs from the field order: popFlag comes third and other last, so
         * call sites must follow this signature rather than the field list; tags is kept by
         * reference.
         */
        public SumbitChatPopInfoRequest(String dialogId, String comment, boolean popFlag, List<CallPopupEntity.Tag> tags, String other) {
            this.dialogId = dialogId;
            this.comment = comment;
            this.popFlag = popFlag;
            this.tags = tags;
            this.other = other;
        }
    }

    public static class SumbitChatPopInfoResponse extends YmtResponse {
        public String result;
    }

    /**
     * Declares no parameters; the list returns as a BossPurchaseEntity in
     * BossRightsDetailListResponse.data.
     */
    @Post("/crm-store-business/boss/wanKeBao/goBuyShopDetail")
    public static class BossRightsDetailListRequest extends YmtRequest<BossRightsDetailListResponse> {

    }

    @Post("/crm-store-core/product/detail")
    public static class getBossPurchaseInfoRequest extends YmtRequest<getBossPurchaseInfoRequestResponse> {
        public List<String> codes;

        /**
         * Keeps the codes list by reference; the purchase details return as a
         * BossPurchaseInfoDataEntity in getBossPurchaseInfoRequestResponse.data.
         */
        public getBossPurchaseInfoRequest(List<String> codes) {
            this.codes = codes;
        }
    }

    @Post("crm-store-business/purchase/secretary/user/frequency")
    public static class RightsFrequencyRequest extends YmtRequest<getRightsFrequencyResponse> {
        public long toCustomerId;
        public String source;
        public String type;

        /**
         * Takes source first and toCustomerId second, although the fields list toCustomerId first;
         * it shares getRightsFrequencyResponse with getRightsFrequencyRequest, which has the same
         * fields and constructor, so only the path tells the two apart.
         */
        public RightsFrequencyRequest(String source, long toCustomerId, String type) {
            this.source = source;
            this.toCustomerId = toCustomerId;
            this.type = type;
        }
    }

    @Post("/crm-store-business/business/tel/right/check")
    public static class getCallRightsCheckRequest extends YmtRequest<callRightsCheckResponse> {
        public long toCustomerId;
        public String source;

        /**
         * Argument order is source then customer id, the same as the frequency requests; the
         * answer is a CallRightsDataEntity in callRightsCheckResponse.result.
         */
        public getCallRightsCheckRequest(String source,long toCustomerId) {
            this.source = source;
            this.toCustomerId = toCustomerId;
        }
    }

    public static class callRightsCheckResponse extends YmtResponse {
        public CallRightsDataEntity result;
    }

    @Post("/crm-store-core/rights/user/frequency")
    public static class getRightsFrequencyRequest extends YmtRequest<getRightsFrequencyResponse> {
        public long toCustomerId;
        public String source;
        public String type;

        public getRightsFrequencyRequest(String source, long toCustomerId, String type) {
            this.source = source;
            this.toCustomerId = toCustomerId;
            this.type = type;
        }
    }

    @Post("/crm-store-business/bussiness/speed/check/frequency")
    public static class getSpeedRightsFrequencyRequest extends YmtRequest<getSpeedRightsFrequencyResponse> {
        public long toCustomerId;
        public String source;
        public String type;

        /**
         * Same fields and argument order as the other frequency requests; its response type
         * differs but holds the same BossRightsDataEntity in data.
         */
        public getSpeedRightsFrequencyRequest(String source, long toCustomerId, String type) {
            this.source = source;
            this.toCustomerId = toCustomerId;
            this.type = type;
        }
    }

    /**
     * Declares no parameters; the answer is a bare int in CallPermissionAbResponse.data.
     */
    @Post("comm/call/info/get_call_permission_ab.json")
    public static class CallPermissionAbRequest extends YmtRequest<CallPermissionAbResponse> {
    }

    @Post("/comment-core/comment/tel/v2/submit")
    public static class SumbitCallPopInfoRequest extends YmtRequest<SumbitCallPopInfoResponse> {
        public long busId;//通话id
        public String comment;
        public String other; //其他原因
        public List<CallPopupEntity.Tag> tags;
        public boolean popFlag; //是否是弹窗   0:无弹窗  1：有弹窗
        public boolean showFlag; //是否n展示小手效果 true 展示  false:不展示

        /**
         * Argument order is busId, comment, popFlag, tags, other, showFlag, which differs from the
         * field order; tags is kept by reference, and the result comes back as a
         * CallEvaluationEntity in SumbitCallPopInfoResponse.result.
         */
        public SumbitCallPopInfoRequest(long busId, String comment, boolean popFlag, List<CallPopupEntity.Tag> tags, String other, boolean showFlag) {
            this.busId = busId;
            this.comment = comment;
            this.popFlag = popFlag;
            this.tags = tags;
            this.other = other;
            this.showFlag = showFlag;
        }
    }

    @Post("/comment-core/comment/tel/cancel")
    public static class CancelCallPopInfoRequest extends YmtRequest<CancelCallPopInfoResponse> {
        public long busId;//通话id
        public boolean popFlag; //是否是弹窗   0:无弹窗  1：有弹窗
        public boolean showFlag; //是否n展示小手效果 true 展示  false:不展示

        /**
         * Sends only the call id and the two flags; CancelCallPopInfoResponse declares no fields,
         * so the caller has only the members inherited from YmtResponse.
         */
        public CancelCallPopInfoRequest( long busId,boolean popFlag, boolean showFlag) {
            this.busId = busId;
            this.popFlag = popFlag;
            this.showFlag = showFlag;
        }
    }

    @Post("/comment-core/comment/tel/findPopInfo")
    public static class FindPopInfoRequest extends YmtRequest<findPopInfoResponse> {
        public long busId;

        /**
         * Keeps the call id; findPopInfoResponse returns a CallPopupEntity, the same entity type
         * FindChatPopInfoRequest gets for chats.
         */
        public FindPopInfoRequest(long busId) {
            this.busId = busId;
        }
    }

    public static class findPopInfoResponse extends YmtResponse {
        public CallPopupEntity result;
    }

    public static class SumbitCallPopInfoResponse extends YmtResponse {
        public CallEvaluationEntity result;
    }

    public static class CancelCallPopInfoResponse extends YmtResponse {
    }

    public static class BossRightsDetailListResponse extends YmtResponse {
        public BossPurchaseEntity data;
    }

    /**
     * getRightsFrequencyResponse and getSpeedRightsFrequencyResponse hold the same entity type in
     * data, so code that reads one can read the other.
     */
    public static class getRightsFrequencyResponse extends YmtResponse {
        public BossRightsDataEntity data;
    }

    public static class getSpeedRightsFrequencyResponse extends YmtResponse {
        public BossRightsDataEntity data;
    }

    public static class getBossPurchaseInfoRequestResponse extends YmtResponse{
        public BossPurchaseInfoDataEntity data;
    }

    public static class checkBossVideoBalanceResponse extends YmtResponse {
        public CheckBossVideoBalanceEntity data;
    }

    public static class ShangJiFeedResponse extends YmtResponse {
        public ShangJiFeedData data;
    }

    public static class CheckWanPiMemberResponse extends YmtResponse {
        public WanPiEntity data;
    }

    /**
     * Holds the check result as a bare long in data, the same shape as CheckPraiseResponse.
     */
    public static class DouNiuCheckPraiseResponse extends YmtResponse {
        public long data;
    }

    public static class DouniuFeedDetailResponse extends YmtResponse {
        public SupplyItemInSupplyListEntity data;
    }

    public static class OrderEvaluationResponse extends YmtResponse {
        public OrderEvaluationPopupEntity data;
    }

    public static class CallPermissionAbResponse extends YmtResponse {
        public int data;
    }

    /**
     * Another non-static inner class, so each instance is bound to an enclosing UserInfoApi
     * instance; next starts at 1 whenever an instance is built.
     */
    public class ShangJiFeedData {
        public List<SupplyItemInSupplyListEntity> result;
        public int next = 1;
    }

    /**
     * Its fields are matched against the nested data object rather than the top level of the
     * reply, because populateUsingJSONObject narrows the JSON before handing it on.
     */
    public static class GetUserIdentifyResponse extends YmtResponse {
        public String nickname;
        public String user_name;
        public String portrait;
        public String location_name;
        public String identity_name;

        /**
         * Replaces the whole reply with its data member before delegating; if that key is missing
         * or not an object, optJSONObject yields null and that null is what is passed to the
         * superclass.
         */
        @Override
        public void populateUsingJSONObject(JSONObject json) throws JSONException {
            json = json.optJSONObject("data");
            super.populateUsingJSONObject(json);
        }
    }


    /**
     * Declares no parameters; the profile fields come back through GetUserIdentifyResponse's
     * narrowed parsing.
     */
    @Post(value = "uc/ucenter/userinfo/appget_uinfos.json")
    public static class GetUserIdentifyRequest extends YmtRequest<GetUserIdentifyResponse> {
    }

    @Post("/moments/dynamic/get_download_popup.json")
    public static class getDownLoadPopupRequest extends YmtRequest<getDownLoadPopupResponse> {

        public String md5;
        public String path;//不是必须的
        public String source;

        /**
         * Argument order is path, md5, source, while the fields list md5 first; all three are
         * stored as given.
         */
        public getDownLoadPopupRequest(String path, String md5, String source) {
            this.path = path;
            this.md5 = md5;
            this.source = source;
        }

    }

    /**
     * Declares no fields; only the base response members report the outcome.
     */
    public static class getDownLoadPopupResponse extends YmtResponse {
    }

    @Post("/app-channel-core/square/momentDetail")
    public static class MomentDetailRequest extends YmtRequest<MomentDetailResponse> {
        private String source;          //请求来自哪个channel
        private long id;              //动态id
        private String selected;
        private int is_next;          //是否取上拉加载更多的数据  第一页传0  以后均传1

        /**
         * Stores the moment id, source, selection and paging flag without checks; the detail
         * returns as one SupplyItemInSupplyListEntity in MomentDetailResponse.result.
         */
        public MomentDetailRequest(long id, String source, String selected, int is_next) {
            this.id = id;
            this.source = source;
            this.selected = selected;
            this.is_next = is_next;
        }
    }

    public static class MomentDetailResponse extends YmtResponse {
        public SupplyItemInSupplyListEntity result;
    }

    /**
     * 返回某人跟本人之间的关系
     *
     */
    @Post("partner/v1/relation/between")
    public static class AddUserBetweenRequest extends YmtRequest<AddUserBetweenResponse> {

        private long target_customer_id;
        private int get_display_name;

        /**
         * Keeps both values as given; the relation returns as a BetweenEntity in
         * AddUserBetweenResponse.data.
         */
        public AddUserBetweenRequest(long target_customer_id, int get_display_name) {
            this.get_display_name = get_display_name;
            this.target_customer_id = target_customer_id;
        }
    }

    public static class AddUserBetweenResponse extends YmtResponse {
        public BetweenEntity data;
    }

    /**
     * 关注或者取消关注等
     *
     */
    @Post("partner/v1/relation/add")
    public static class AddUserRequest extends YmtRequest<YmtResponse> {

        /**
         * " 来源  1 feed流带入  2搜索（按userid搜索）  3智能找货  4批量入库
         * 关联 1关注 2加为联系人 3取消关注（及黑名单）
         */
        private long to_customer_id;
        private int relation;
        private int source;

        /**
         * Declares plain YmtResponse as its answer, so there is no payload field; relation and
         * source are stored unchecked, so any int is sent.
         */
        public AddUserRequest(long to_customer_id, int relation, int source) {
            this.source = source;
            this.relation = relation;
            this.to_customer_id = to_customer_id;
        }
    }

    /**
     * 名片宣传视频列表
     *
     */
    @Post("app-channel-core/square/personHomeVideo")
    public static class UserCardVideoRequest extends YmtRequest<UserCardVideoResponse> {

        private int start;
        private int page_size;
        private long customer_id;
        private long product_id;
        private String source;

        /**
         * Leaves product_id at 0; the five-argument form below sets it, and both forms take start
         * and page_size for offset paging.
         */
        public UserCardVideoRequest(int start, int page_size, long customer_id, String source) {
            this.start = start;
            this.source = source;
            this.page_size = page_size;
            this.customer_id = customer_id;
        }

        /**
         * The third argument is product_id here but customer_id in the four-argument form, so
         * picking the wrong overload shifts the meaning of that argument.
         */
        public UserCardVideoRequest(int start, int page_size, long product_id, long customer_id, String source) {
            this.start = start;
            this.source = source;
            this.page_size = page_size;
            this.customer_id = customer_id;
            this.product_id = product_id;
        }
    }

    public static class UserCardVideoResponse extends YmtResponse {
        public UserCardVideoEntity result;
    }


    /**
     * 检测是否点过赞等
     */
    @Post("/biz-net/praise/check_praise")
    public static class CheckPraiseRequest extends YmtRequest<CheckPraiseResponse> {
        public long object_id;
        /**
         * Stores the id; CheckPraiseResponse returns a bare long in data, the same shape as
         * DouNiuCheckPraiseRequest, which posts the same field name to another path.
         */
        public CheckPraiseRequest(long objectId) {
            this.object_id = objectId;
        }
    }

    public static class CheckPraiseResponse extends YmtResponse {
        public long data;
    }

    /**
     * 给圈子点赞
     */
    @Post("/biz-net/comment/app_comment_praise")
    public static class AddBusinessCircleFavorRequest extends YmtRequest<YmtResponse> {
        public long object_id;
        public long object_customer_id;
        public long dynamic_id;

        /**
         * Sets dynamic_id to the same value as object_id, so both fields carry one id.
         */
        public AddBusinessCircleFavorRequest(long objectId, long objectCustomerId) {
            this.object_id = objectId;
            this.object_customer_id = objectCustomerId;
            this.dynamic_id = objectId;
        }
    }

    /**
     * 添加对商品或商户的点赞
     */
    @Post("/praise-core/praise/add")
    public static class AddVideoPraiseRequest extends YmtRequest<YmtResponse> {
        public long busId;
        public String busType;
        public String praiseType;
        public String praiseScene;

        /**
         * Keeps all four strings as given; the answer is a plain YmtResponse with no payload
         * field.
         */
        public AddVideoPraiseRequest(long busId, String busType, String praiseType, String praiseScene) {
            this.busId = busId;
            this.busType = busType;
            this.praiseType = praiseType;
            this.praiseScene = praiseScene;
        }
    }

    /**
     * 查询点赞数据
     */
    @Get("/praise-core/praise/checkPraise")
    public static class CheckVideoPraiseRequest extends YmtRequest<CheckVideoPraiseResponse> {
        public long busId;
        public String praiseType;

        /**
         * Sent with GET; the praise state returns as a PraiseDataEntity in
         * CheckVideoPraiseResponse.data.
         */
        public CheckVideoPraiseRequest(long busId, String praiseType) {
            this.busId = busId;
            this.praiseType = praiseType;
        }
    }

    public static class CheckVideoPraiseResponse extends YmtResponse {
        public PraiseDataEntity data;
    }

    @Post("/biz-net/v1/video_duration")
    public static class VideoDurationPlayCallBackRequest extends YmtRequest<VideoDurationPlayCallBackResponse> {

        //动态id	必填
        public long moment_id;
        //视频总时长	否  秒维度，保留一位小数
        public float total_len;

        // 播放时长	否  秒维度，保留一位小数
        public float duration;

        //频道	否
        public String source;

        /**
         * Set only by the five-argument constructor; the four-argument form leaves it null.
         */
        public String category_name;

        /**
         * Keeps the float lengths as passed; nothing here rounds them, so any rounding the field
         * notes describe happens before this call.
         */
        public VideoDurationPlayCallBackRequest(long moment_id, float total_len, float duration, String source) {
            this.moment_id = moment_id;
            this.total_len = total_len;
            this.duration = duration;
            this.source = source;
        }

        /**
         * Takes category_name second, between moment_id and total_len, so the two overloads differ
         * in argument position as well as count.
         */
        public VideoDurationPlayCallBackRequest(long moment_id, String category_name, float total_len, float duration, String source) {
            this.moment_id = moment_id;
            this.category_name = category_name;
            this.total_len = total_len;
            this.duration = duration;
            this.source = source;
        }
    }

    public static class VideoDurationPlayCallBackResponse extends YmtResponse {

    }

    /**
     * Has no start or source field: the constructor turns those arguments into a page number and a
     * rights group id, and the reply is a MainFeedsResponse.
     */
    @Post(value = "/crm-cms-core/cms/merchants/videoList", background = false)
    public static class CrmVideoRequest extends YmtRequest<MainFeedsResponse> {
        int rightsGroupId;
        int page;
        int per_page;
        int is_next;

        /**
         * start is an item offset and per_page must be non-zero, or the integer division throws
         * ArithmeticException. Example: start 20 with per_page 10 gives page 3, start 25 also
         * gives page 3 because division truncates, and start 0 gives page 1. A null source or any
         * value other than brand_supplier picks group 51, and equals runs only after the null
         * check.
         */
        public CrmVideoRequest(int start, int per_page, String source, int is_next) {
            // 品牌供应商使用单独的权益分组
            rightsGroupId = source != null && source.equals("brand_supplier") ? 52 : 51;
            // 页码从1开始
            page = start / per_page + 1;
            this.per_page = per_page;
            this.is_next = is_next;
        }
    }

    /**
     * 生意经推荐视频
     */
    @Post(value = "/biz-net/v1/commission_agent_video", background
            = false)
    public static class CommissionAgentVideoRequest extends YmtRequest<MainFeedsResponse> {
        long customer_id;
        long id;
        String source;           //频道
        long location_id;
        int start;
        int index;                //视频index
        int page_size;
        String selected;
        int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1

        /**
         * Stores all nine values without checks; index is kept apart from start, so the video
         * position and the paging offset are sent as separate values. The reply shares
         * MainFeedsResponse with the other feed requests.
         */
        public CommissionAgentVideoRequest(int start, int page_size, int index, long id, long customer_id, long location_id, String source, String selected, int is_next) {
            this.customer_id = customer_id;
            this.id = id;
            this.source = source;
            this.location_id = location_id;
            this.start = start;
            this.index = index;
            this.page_size = page_size;
            this.selected = selected;
            this.is_next = is_next;
        }
    }

    /**
     * 商户的推荐的列表
     */
    @Post(value = "/supply_search/g/v1/seller_supply_list", background = false)
    public static class SellerSupplyListRequest extends YmtRequest<SellerSupplyListResponse> {
        long customer_id;
        long category_id;
        long location_id;

        /**
         * Argument order is customerId, locationId, categoryId, while the fields list category
         * before location; each is assigned by name, so the order matters only at call sites.
         */
        public SellerSupplyListRequest(long customerId, long locationId, long categoryId) {
            this.customer_id = customerId;
            this.category_id = categoryId;
            this.location_id = locationId;
        }
    }

    /**
     * result is a list of the same item type the feed responses use.
     */
    public static class SellerSupplyListResponse extends YmtResponse {
        public List<SupplyItemInSupplyListEntity> result;
    }

    /**
     * 批次查询报价弹幕
     */
    @Post(value = "/biz-net/v1/quotes_barrage", background = false)
    public static class QuotesBarrageRequest extends YmtRequest<QuotesBarrageResponse> {
        long moment_id;

        public QuotesBarrageRequest(long moment_id) {
            // Calls the no-argument YmtRequest constructor explicitly, which Java would do anyway,
            // before storing the moment id.
            super();
            this.moment_id = moment_id;
        }
    }

    /**
     * 检查是否已收藏
     */
    @Post(value = "uc/collect/appinfo/Checkcollect.json", background = false)
    public static class CheckCollectSupplyShopRequest extends YmtRequest<CheckCollectSupplyShopResponse> {
        /**
         * Fixed at gzuser, since the constructor takes no type; the create and remove requests
         * below start with the same value but accept another through their three-argument forms.
         */
        String type = "gzuser";
        long key;
        String value;

        /**
         * Takes key as a long, while CollectSupplyShopRequest stores an int key; the answer sits
         * in the nested CollectResultEntity under result, not at the top level.
         */
        public CheckCollectSupplyShopRequest(long key, String value) {
            super();
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 获取周边视频列表
     */
    @Post(value = "biz-net/v1/nearby_moment")
    public static class GetNearByVideoListRequest extends YmtRequest<GetNewFarmerVideoListResponse> {

        /**
         * Defaults to 10 and is replaced only by the two-argument constructor.
         */
        private int page_size = 10;
        private int start;

        public GetNearByVideoListRequest(int start) {
            this.start = start;

        }

        public GetNearByVideoListRequest(int start, int page_size) {
            this.start = start;
            this.page_size = page_size;

        }
    }

    /**
     * 上传用户 通讯录
     */
    @Post(value = "/biz-net/v1/upload_phonebook")
    public static class PhoneBookRequest extends YmtRequest<PhoneBookResponse> {
        /**
         * Fixed at 100; no constructor changes it.
         */
        public int size = 100;
        public Object stag;
        public int start;
        public String content;


        public PhoneBookRequest(int start, String content) {
            // Parses a fixed JSON text into a generic Object with a new Gson each time, so stag
            // holds Gson's map form of that one key rather than a string.
            this.stag = new Gson().fromJson("{\"st_channel\":\"首页关注流\"}", Object.class);

            this.start = start;
            // Removes every space character from content; a null content throws
            // NullPointerException here, so callers must pass a string, possibly empty.
            this.content = content.replace(" ", "");
        }

    }

    public static class PhoneBookResponse extends YmtResponse {

    }


    /**
     * 一键登录
     */
    @Post("uc/login/phoneverify/cl_login.json")
    public static class oneKeyLoginRequest extends YmtRequest<oneKeyLoginResponse> {

        private String token;
        private String login_way;    // 1 微信登录  2 qq登录  3 手机短信登录  4 一键登录
        private String login_page;            //1 首页  2 消息页  3 发布页  4 我的页  5 登录页
        private String role;

        /**
         * Fills login_way, login_page and role from singletons at construction, so they hold the
         * values current when the object is built, not when it is sent; login_way comes from
         * getOneKeyLoginWay, whereas WxAuthorizeRequest uses getLoginWay.
         */
        public oneKeyLoginRequest(String token) {
            this.token = token;
            login_way = PhoneNumberManagerHelp.getInstance().getOneKeyLoginWay();
            login_page = PhoneNumberManagerHelp.getInstance().getLoginPage();
            role = UserInfoManager.getInstance().getUserIdentity();
        }
    }

    /**
     * Extends the SMS verify response, so it inherits that type's members and adds the profile,
     * redirect and cookie fields.
     */
    public static class oneKeyLoginResponse extends SmsVerifyApi.SmsVerifyResponse {
        public String nick_name;
        public String avatar_url;
        public String target_url;    //跳转url
        public String cookie;
    }

    /**
     * feed流列表
     */
    @Post(value = "/biz-net/v1/video_recommend")
    public static class GetNewFarmerVideoListRequest extends YmtRequest<GetNewFarmerVideoListResponse> {
        private int page_size = 10;

        private int start;

        /**
         * page_size stays at 10 because the only constructor sets just start.
         */
        public GetNewFarmerVideoListRequest(int start) {
            this.start = start;
        }
    }

    /**
     * 视频频道列表
     */
    @Post(value = "supply_mgr/v1/video/video_list")
    public static class GetMVPVideoListRequest extends YmtRequest<GetVideoChannelListResponse> {
        private int page_size = 10;

        private int tag_id = 0;

        private int start;

        /**
         * tag_id starts at 0 and page_size at 10; this form keeps that page size, and the
         * three-argument form replaces it.
         */
        public GetMVPVideoListRequest(int start, int tag_id) {
            this.start = start;
            this.tag_id = tag_id;
        }

        public GetMVPVideoListRequest(int start, int tag_id, int page_size) {
            this.start = start;
            this.tag_id = tag_id;
            this.page_size = page_size;
        }
    }

    /**
     * 收获节请求
     */
    @Post(value = "/feed/v1/general_video_streaming")
    public static class HarvestFestivalRequest extends YmtRequest<MainFeedsResponse> {

        /**
         * A fixed one-element list from Collections.singletonList, which cannot be modified;
         * together with distinct, order_by and direction it is the same for every request, since
         * no constructor sets them.
         */
        private List<String> filter_moment_tags = Collections.singletonList("35622");
        private String distinct = "customer_id";
        private String order_by = "created_time";
        private String direction = "desc";
        private int start;
        private int page_size;
        private long id;
        private long product_id;
        private String general_scene;
        private int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1
        private int with_price;                 //是否有价格 0无 1有
        private float time_range;

        /**
         * 收获节接口
         *
         * @param start 从0开始
         */
        public HarvestFestivalRequest(String scene, long customer_id, long product_id, int start, int page_size, int is_next, int with_price, float time_range) {
            // customer_id is stored in the id field and scene in general_scene; all values are
            // kept unchecked, and time_range is passed through as a float.
            this.start = start;
            this.page_size = page_size;
            this.id = customer_id;
            this.product_id = product_id;
            this.general_scene = scene;
            this.is_next = is_next;
            this.with_price = with_price;
            this.time_range = time_range;
        }
    }

    /**
     * 赶集请求
     */
    @Post(value = "/feed/v1/mainrec_video_feed")
    public static class MainFeedsRequest extends YmtRequest<MainFeedsResponse> {

        private int start;
        private String source;          //请求来自哪个频道
        private int page_size;
        private long id;                //类目id
        private String type;            //在上面一个字段为一拍短视频时，此字段为推荐页 推荐页新增类型（feed类型） purchase 有货紧急 demand 求购节点 invite 邀约
        private int tag;                //请求的类型，一拍短视频时：1 推荐 2 价格 3最新 ；否则 大画幅跟动态一样（0 2 3）
        private String selected;
        private int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1

        /**
         * Leaves type and selected null and tag and is_next at 0; use the eight-argument form when
         * those need other values.
         */
        public MainFeedsRequest(int start, int page_size, String source, long id) {
            this.start = start;
            this.source = source;
            this.page_size = page_size;
            this.id = id;
        }

        /**
         * Stores every field without checks.
         */
        public MainFeedsRequest(int start, int page_size, String source, long id, String type, int tag, String selected, int is_next) {
            this.start = start;
            this.source = source;
            this.page_size = page_size;
            this.id = id;
            this.type = type;
            this.tag = tag;
            this.selected = selected;
            this.is_next = is_next;
        }
    }


    @Post(value = "/biz-net/v1/purchase_nearly_watch_feed")
    public static class NearlyFeedRequest extends YmtRequest<MainFeedsResponse> {
        private int start;
        private String source;
        private long category_id;
        private long location_id;
        private int page_size;
        private long id;
        private String selected;
        private int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1

        /**
         * Argument order is start, page_size, category_id, location_id, source, id, selected,
         * is_next; all are stored unchecked and the reply is a MainFeedsResponse.
         */
        public NearlyFeedRequest(int start, int page_size, long category_id, long location_id, String source, long id, String selected, int is_next) {
            this.start = start;
            this.source = source;
            this.category_id = category_id;
            this.location_id = location_id;
            this.page_size = page_size;
            this.id = id;
            this.selected = selected;
            this.is_next = is_next;
        }
    }

    /**
     * Adds nothing to QuotesFeedsResponse, so the several feed requests typed with it read the
     * same result list and next value, plus the header fields from BaseQuotesFeedsResponse.
     */
    public static class MainFeedsResponse extends QuotesFeedsResponse {

    }

    /**
     * 商直
     */
    @Post(value = "/feed/v1/tasting_officer_video_streaming")
    public static class TastingOfficerVideoRequest extends YmtRequest<PurchaseVideoResponse> {
        private String source;
        private int start;
        private int page_size;

        /**
         * Shares PurchaseVideoResponse with PurchaseVideoRequest but sends only source and offset
         * paging.
         */
        public TastingOfficerVideoRequest(String source, int start, int page_size) {
            this.source = source;
            this.start = start;
            this.page_size = page_size;
        }
    }


    /**
     * 有货好货
     */
    @Post(value = "/feed/v1/purchase_video_streaming")
    public static class PurchaseVideoRequest extends YmtRequest<PurchaseVideoResponse> {
        private String source;
        private int start;
        private int page_size;
        private int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1
        private long id;
        private List<Integer> identity_ids;                      //农商还是农机
        private long category_id;               //类目
        private int category_level;

        /**
         * Keeps the identity_ids list by reference, so later changes by the caller show up in this
         * request; category_level is stored unchecked beside category_id.
         */
        public PurchaseVideoRequest(String source, int start, int page_size, int is_next, long id, List<Integer> identity_ids, long category_id, int category_level) {
            this.source = source;
            this.start = start;
            this.page_size = page_size;
            this.is_next = is_next;
            this.id = id;
            this.identity_ids = identity_ids;
            this.category_id = category_id;
            this.category_level = category_level;
        }
    }


    /**
     * Extends YmtResponse directly, not the base feed response, so rank_info and the tip fields
     * are not available here; next starts at 1.
     */
    public static class PurchaseVideoResponse extends YmtResponse {

        public List<SupplyItemInSupplyListEntity> result;
        public int next = 1;
        public String video_subject_title;             //赶集视频流标题
        public String im_list_text;             //引导文案
    }

    @Post(value = "crm-square-core/bizNet/v1/videoFeed")
    public static class CrmFeedsRequest extends YmtRequest<QuotesFeedsResponse> {
        /**
         * The initial mainrec values of source and type, and the empty actName, are replaced by
         * whatever the only constructor receives, null included.
         */
        private String source = "mainrec";          //接口来自于哪个频道。搜索趕集视频流,没有类目id
        private int start;
        private long category_id;
        private long location_id;
        private long id;
        private int page_size;
        private String type = "mainrec";//用来请求 直播视频和观看直播使用
        private String actName = "";
        private long tag;//视频类型 直播或者视频


        /**
         * customer_id is stored in id, and tag is a long where most feed requests use an int; the
         * reply type is QuotesFeedsResponse itself rather than MainFeedsResponse.
         */
        public CrmFeedsRequest(int start, int page_size, String actName, long category_id, long location_id, String source, String type, long customer_id, long tag) {
            this.start = start;
            this.page_size = page_size;
            this.actName = actName;
            this.category_id = category_id;
            this.location_id = location_id;
            this.source = source;
            this.tag = tag;
            this.type = type;
            this.id = customer_id;

        }

    }

    @Post(value = "/biz-net/v1/quotes_feeds")
    public static class QuotesFeedsRequest extends YmtRequest<QuotesFeedsResponse> {
        /**
         * Holds quotes_search only until a constructor runs; both constructors assign source from
         * their argument.
         */
        private String source = "quotes_search";          //接口来自于哪个频道。搜索趕集视频流,没有类目id
        private int start;
        private String keyword;
        private long category_id;
        private long location_id;
        private long id;
        private String selected;
        private int page_size;
        private int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1

        public QuotesFeedsRequest(int start, int page_size, String keyword, long category_id, long location_id, String source, long id, String selected, int is_next) {
            this.start = start;
            this.keyword = keyword;
            this.category_id = category_id;
            this.location_id = location_id;
            this.source = source;
            this.id = id;
            this.selected = selected;
            this.page_size = page_size;
            this.is_next = is_next;
        }

        /**
         * Leaves page_size and is_next at 0 and selected null; only the nine-argument form sets
         * them.
         */
        public QuotesFeedsRequest(int start,  String keyword, long category_id, long location_id, String source, long id) {
            this.start = start;
            this.keyword = keyword;
            this.category_id = category_id;
            this.location_id = location_id;
            this.source = source;
            this.id = id;
        }
    }

    @Post(value = "/biz-net/v1/quotes_detail")
    public static class QuotesDetailRequest extends YmtRequest<QuotesDetailResponse> {
        private String source;          //请求来自哪个频道
        private long id;                //动态id
        private String selected;
        private int is_next;                    //是否取上拉加载更多的数据  第一页传0  以后均传1

        /**
         * Same fields as MomentDetailRequest but sent to the quotes path and answered by
         * QuotesDetailResponse.
         */
        public QuotesDetailRequest(long id, String source, String selected, int is_next) {
            this.id = id;
            this.source = source;
            this.selected = selected;
            this.is_next = is_next;
        }
    }

    public static class QuotesBarrageResponse extends YmtResponse {

        public List<ScrollViewEntity> result;
        /**
         * show_text and contact_text start as empty strings rather than null, so reading them
         * before they are set gives empty text.
         */
        public String show_text = "";
        public String contact_text = "";
    }

    public static class CheckCollectSupplyShopResponse extends YmtResponse {

        public CollectResultEntity result;

        /**
         * Static, so it can be created without a response instance.
         */
        public static class CollectResultEntity {
            /*
              follow	int	0 未收藏  1 已收藏
            */
            public int follow;
        }
    }


    public static class QuotesDetailResponse extends YmtResponse {
        public SupplyItemInSupplyListEntity result;
    }

    public static class QuotesFeedsResponse extends BaseQuotesFeedsResponse {

        public List<SupplyItemInSupplyListEntity> result;
        public int next = 1;
    }

    /**
     * Holds the ranking, reminder and tip fields that QuotesFeedsResponse, and through it
     * MainFeedsResponse, inherit alongside their item list.
     */
    public static class BaseQuotesFeedsResponse extends YmtResponse {
        public RankInfo rank_info;//热度底层数据和排序赋值
        public String remind_text;//标题引导文案
        public String remind_key;//标题引导文案
        public int shoot_count;
        public String tip_down_text;
        public int tip_down_version;
        public int tip_down_number;
        public int show_tip_down2;
        public int show_call_gif;    //是否打开呼叫动图
        public String ad_code;

        public String toastTip;
    }

    /**
     * result starts as an empty list rather than null and next starts at 1; ad_post_id stays 0
     * unless set.
     */
    public static class GetNewFarmerVideoListResponse extends YmtResponse {

        public List<NewFramerListEntity> result = new ArrayList<>();

        public int next = 1;
        public int ad_post_id;                //添加推广id
    }

    /**
     * result starts as an empty list of TreasureListEntity rather than null.
     */
    public static class GetVideoChannelListResponse extends YmtResponse {

        public List<TreasureListEntity> result = new ArrayList<>();
    }

    /**
     * 获取红点消息
     *
     */
    @Post(value = "xunkebao/get_red_dot")
    public static class PushMarketingRedSpotRequest extends YmtRequest<PushMarketingRedSpotResponse> {

    }

    /**
     * has_red is a plain int that is 0 until set.
     */
    public static class PushMarketingRedSpotResponse extends YmtResponse {

        public int has_red;
    }

    /**
     * Declares no parameters, and its response declares no fields.
     */
    @Post(value = "uc/login/authorize/app_remove_wxbind.json")
    public static class RemoveAppWxBindRequest extends YmtRequest<RemoveAppWxBindResponse> {

    }

    public static class RemoveAppWxBindResponse extends YmtResponse {
    }


    /**
     * 微信提现,获取微信账号是否已经绑定
     *
     */
    @Post(value = "uc/login/authorize/app_wxbind.json")
    public static class AppWxBindRequest extends YmtRequest<AppWxBindResponse> {

        private String code;

        /**
         * Keeps the code as given; the reply's bind flag and user_name describe the resulting
         * binding.
         */
        public AppWxBindRequest(String code) {
            this.code = code;
        }
    }

    public static class AppWxBindResponse extends YmtResponse {

        public String user_name;    //微信昵称
        public int bind;    //0未绑定/1已绑定
    }


    /**
     * 微信提现,获取微信账号列表信息
     *
     */
    @Post(value = "uc/login/authorize/app_wxinfo_bind_list.json")
    public static class WxBindInfoListRequest extends YmtRequest<WxBindInfoListResponse> {

    }

    /**
     * The account list returns as a BindInfoEntity in data.
     */
    public static class WxBindInfoListResponse extends YmtResponse {

        public BindInfoEntity data;

    }


    /**
     * 微信授权登录
     *
     */
    @Post(value = "uc/login/phoneverify/wx_authorize.json")
    public static class WxAuthorizeRequest extends YmtRequest<WxAuthorizeResponse> {

        private String code;
        private String role;
        private String login_way;    // 1 微信登录  2 qq登录  3 手机短信登录  4 一键登录
        private String login_page;            //1 首页  2 消息页  3 发布页  4 我的页  5 登录页

        /**
         * Fills login_way, login_page and role from singletons when built; login_way comes from
         * getLoginWay, not the one-key variant.
         */
        public WxAuthorizeRequest(String code) {
            this.code = code;
            login_way = PhoneNumberManagerHelp.getInstance().getLoginWay();
            login_page = PhoneNumberManagerHelp.getInstance().getLoginPage();
            role = UserInfoManager.getInstance().getUserIdentity();
        }

        /**
         * Sets only role; code, login_way and login_page stay null.
         */
        public WxAuthorizeRequest() {
            role = UserInfoManager.getInstance().getUserIdentity();
        }
    }

    public static class WxAuthorizeResponse extends SmsVerifyApi.SmsVerifyResponse {

        //        nick_name	字符串	是	用户昵称
//        avatar_url	字符串	是	用户头像
//        cookie	字符串	是	h5使用
//        target_url	字符串	是	跳转url
//        bind_info	整型	是	是否需要绑定微信 /0否/1是
//        openid	字符串	是	微信openid，后面绑定微信时候使用到
        public String nick_name;
        public String avatar_url;
        public int bind_info;
        public String openid;
        public String target_url;
        public String cookie;
    }

    @Post(value = "uc/ucenter/comment/app_add_comment.json")
    public static class AddBusinessCircleCommentRequest extends YmtRequest<AddBusinessCircleCommentResponse> {

        public long dynamic_id; // 动态ID，为【0】时，代表回复评论
        public long comment_id; // 评论ID ，可传入【0】
        public String content; // 评论内容
        public long sender_id; // 评论者ID
        public long receiver_id; // 被回复者ID
        public long dynamic_customer_id;  //动态发起人id
        public int add_unread = 1;//是否增加未读数
        public int is_forward;// 是否仅仅转发 1 仅转发 0 不仅转发

        /**
         * Leaves add_unread at 1 and is_forward at 0; the two longer forms override them in turn.
         */
        public AddBusinessCircleCommentRequest(long dynamic_id, String content, long sender_id, long receiver_id, long dynamic_customer_id, long comment_id) {
            this.content = content;
            this.dynamic_customer_id = dynamic_customer_id;
            this.sender_id = sender_id;
            this.receiver_id = receiver_id;
            this.dynamic_id = dynamic_id;
            this.comment_id = comment_id;
        }

        /**
         * Same as the six-argument form but with the caller's add_unread; is_forward stays 0.
         */
        public AddBusinessCircleCommentRequest(long dynamic_id, String content, long sender_id, long receiver_id, long dynamic_customer_id, long comment_id, int addUnread) {
            this.content = content;
            this.dynamic_customer_id = dynamic_customer_id;
            this.sender_id = sender_id;
            this.receiver_id = receiver_id;
            this.dynamic_id = dynamic_id;
            this.comment_id = comment_id;
            this.add_unread = addUnread;
        }

        /**
         * The only form that sets is_forward.
         */
        public AddBusinessCircleCommentRequest(long dynamic_id, String content, long sender_id, long receiver_id, long dynamic_customer_id, long comment_id, int addUnread, int is_forward) {
            this.content = content;
            this.dynamic_customer_id = dynamic_customer_id;
            this.sender_id = sender_id;
            this.receiver_id = receiver_id;
            this.dynamic_id = dynamic_id;
            this.comment_id = comment_id;
            this.add_unread = addUnread;
            this.is_forward = is_forward;
        }
    }

    public static class AddBusinessCircleCommentResponse extends YmtResponse {
        public long comment_id; // 添加进数据库的comment Id
    }

    /**
     * Fields are private with getters only, so callers can read them but not change them.
     */
    public static class DailyRecommendUserListResponse extends YmtResponse {
        private String desc;
        private ArrayList<PhoneBookUserEntity> result;
        private String title;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<PhoneBookUserEntity> getResult() {
            return result;
        }
    }

    @Post("uc/ucenter/phonebook/recommendusers")
    public static class DailyRecommendUserListRequest extends YmtRequest<DailyRecommendUserListResponse> {
        Object stag;

        /**
         * Leaves stag null; the other form takes any object and keeps it by reference.
         */
        public DailyRecommendUserListRequest() {
        }

        public DailyRecommendUserListRequest(Object stag) {
            this.stag = stag;
        }
    }

    @Post("/log/mkfile")
    public static class MakeFileRequest extends YmtRequest<MakeBlockResponse> {
        public String token;
        public String filename;
        public long filesize;

        /**
         * Holds the token, file name and total size; MakeBlockRequest and BlockPutRequest share
         * MakeBlockResponse with it, so all three replies carry an UploadLargeFIleResponseEntity
         * in data.
         */
        public MakeFileRequest(String token, String filename, long filesize) {
            this.token = token;
            this.filename = filename;
            this.filesize = filesize;
        }
    }

    /**
     * 上传块中从offset开始的数据片
     */
    @Post(postType = 2, value = "/log/bput")
    public static class BlockPutRequest extends YmtRequest<MakeBlockResponse> {
        private long block_size;
        /**
         * An int, so a slice can start only within the first Integer.MAX_VALUE bytes of the file,
         * while block_size is a long.
         */
        private int offset;
        private String file_path;
        public String token;
        /**
         * When true, the slice is passed through LocalLogUploader.countBytes and that method's
         * result becomes the body.
         */
        private boolean isLogUpload;

        public BlockPutRequest(long block_size, int offset, String file_path, String token) {
            // Delegates with isLogUpload false, so the raw slice is sent.
            this(block_size, offset, file_path, token, false);
        }

        public BlockPutRequest(long block_size, int offset, String file_path, String token, boolean isLogUpload) {
            this.block_size = block_size;
            this.offset = offset;
            this.file_path = file_path;
            this.token = token;
            this.isLogUpload = isLogUpload;
        }

        /**
         * Reads the bytes in [offset, offset + block_size) of file_path as the body, filling full
         * 4096-byte buffers while the next one fits and then reading the shorter tail. Example:
         * offset 0 and block_size 10000 read 4096 twice; at position 8192 the next buffer would
         * pass 10000, so 1808 more are read, 10000 in all. If the file ends first, read returns -1
         * and the shorter content is returned.
         */
        @Override
        public byte[] getPostBlob() {
            RandomAccessFile file = null;
            ByteArrayOutputStream stream = null;
            try {
                file = new RandomAccessFile(new File(file_path), "r");
                stream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int position = this.offset;
                // Seeks first so the first byte read is the one at offset; seeking past the end is
                // allowed by RandomAccessFile, and the reads then return -1.
                file.seek(position);
                // 读取文件中 [offset, offset + block_size) 区间的数据
                while (true) {
                    // Computed as a long because the bound offset + block_size is a long, while
                    // position itself is an int.
                    long next = position + 4096;
                    if (next > this.offset + block_size) {
                        // True only while a tail remains; when position already equals the end,
                        // the loop stops without another read.
                        if (position < this.offset + block_size) {
                            // 读取区间末尾不足一个缓冲区的部分
                            int read = file.read(buffer, 0, (int) (this.offset + block_size - position));
                            if (read > 0) {
                                stream.write(buffer, 0, read);
                            }
                        }
                        break;
                    }
                    int read = file.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    stream.write(buffer, 0, read);
                    // position moves by the count actually read, so a short read never carries it
                    // past the block end before the tail branch takes over.
                    position += read;
                }
                // The counting step sees the complete slice, after the loop and before the streams
                // are closed.
                if (isLogUpload) {
                    return LocalLogUploader.countBytes(stream.toByteArray());
                }
                return stream.toByteArray();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/UserInfoApi$BlockPutRequest");
                if (BaseYMTApp.getInstance().isDebugMode()) {
                    e.printStackTrace();
                }
                // Any failure, including a missing file, is logged, printed only in debug mode,
                // and rethrown as an unchecked RuntimeException whose message joins the
                // exception's class name and message with no separator.
                throw new RuntimeException(e.getClass().getName() + e.getMessage());
            } finally {
                // Closes both the file and the buffer stream whether or not reading worked; a
                // failure while closing is logged and printed but does not replace the returned
                // bytes or the thrown exception.
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/cyrotec/app/plugin/common/api/UserInfoApi$BlockPutRequest");
                        e.printStackTrace();
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/cyrotec/app/plugin/common/api/UserInfoApi$BlockPutRequest");
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Sends only token and offset as parameters; block_size and file_path shape the body but
         * are not listed.
         */
        @Override
        public JSONObject toJSONObject() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("offset", offset);
            return object;
        }
    }

    public static class MakeBlockResponse extends YmtResponse {
        public UploadLargeFIleResponseEntity data;
    }

    /**
     * 创建块并上传文件开头block_size长度的数据
     */
    @Post(postType = 2, value = "/log/mkblk")
    public static class MakeBlockRequest extends YmtRequest<MakeBlockResponse> {
        public String file_path;
        public long block_size;
        private boolean isLogUpload;

        public MakeBlockRequest(long block_size, String file_path) {
            // Delegates with isLogUpload false, so the raw bytes are sent.
            this(block_size, file_path, false);
        }

        public MakeBlockRequest(long block_size, String file_path, boolean isLogUpload) {
            this.file_path = file_path;
            this.block_size = block_size;
            this.isLogUpload = isLogUpload;
        }

        /**
         * Reads the first block_size bytes of file_path as the body. Example: block_size 4096
         * reads one full buffer, then next would be 8192 while total equals block_size, so nothing
         * more is read; block_size 0 returns an empty array. A file shorter than block_size yields
         * only its own bytes.
         */
        @Override
        public byte[] getPostBlob() {
            FileInputStream input = null;
            ByteArrayOutputStream output = null;
            try {
                input = new FileInputStream(new File(file_path));
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                long total = 0L;
                while (true) {
                    long next = 4096 + total;
                    if (next > block_size) {
                        if (total < block_size) {
                            // 读取块末尾不足一个缓冲区的部分
                            int read = input.read(buffer, 0, (int) (block_size - total));
                            if (read > 0) {
                                output.write(buffer, 0, read);
                            }
                        }
                        break;
                    }
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                    // total advances by what was read, so a short read cannot carry it past
                    // block_size before the tail branch.
                    total += (long) read;
                }
                if (isLogUpload) {
                    return LocalLogUploader.countBytes(output.toByteArray());
                }
                return output.toByteArray();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/UserInfoApi$MakeBlockRequest");
                if (BaseYMTApp.getInstance().isDebugMode()) {
                    e.printStackTrace();
                }
                // Handles failure the same way as BlockPutRequest: logged, printed only in debug
                // mode, and rethrown unchecked.
                throw new RuntimeException(e.getClass().getName() + e.getMessage());
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/cyrotec/app/plugin/common/api/UserInfoApi$MakeBlockRequest");
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/cyrotec/app/plugin/common/api/UserInfoApi$MakeBlockRequest");
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Sends the block size under the key bsize and nothing else; the file path only shapes the
         * body.
         */
        @Override
        public JSONObject toJSONObject() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("bsize", block_size);
            return object;
        }
    }

    /**
     * 检查发布求购资格
     *
     */
    @Post(value = "jy/v12/purchase/check_publish_qualification")
    public static class CheckPublishPurchaseQualificationRequest extends YmtRequest<CheckPublishPurchaseQualificationResponse> {

    }

    /**
     * Declares no fields; the qualification is read from the base response members.
     */
    public static class CheckPublishPurchaseQualificationResponse extends YmtResponse {
    }


    @Post(value = "comm/call/info/GetCallStatus.json")
    public static class CallResultRequest extends YmtRequest<CallResultResponse> {

        /**
         * Stores the id given; CallResultResponse declares no fields.
         */
        public CallResultRequest(long id) {
            this.id = id;                //电话id
        }

        private long id;
    }

    public static class CallResultResponse extends YmtResponse {

    }


    @Post(value = "html2img/share_poster")
    public static class NodePicTemplateRequest extends YmtRequest<NodePicTemplateResponse> {

        //        type	否	url/json  默认是url
        public String type = "url";
        //        海报地址
        public String page;
//        海报参数
        public String pageData;

        /**
         * type keeps its url default; page and pageData are stored as given, and the poster
         * returns as a NodePicEntity in data.
         */
        public NodePicTemplateRequest(String page,String pageData) {
            this.page = page;
            this.pageData = pageData;
        }
    }

    public static class NodePicTemplateResponse extends YmtResponse {
        public NodePicEntity data;

    }


    @Post(value = "uc/ucenter/tool/get_min_programe_code")
    public static class getMiniCodeRequest extends YmtRequest<getMiniCodeResponse> {

        /**
         * The same default for every request, since the constructor does not take it.
         */
        public int app_id =2001;
        public String page ;
        public String scene;

        public getMiniCodeRequest(String page,String scene) {
            this.page = page;
            this.scene = scene;
        }
    }

    public static class getMiniCodeResponse extends YmtResponse {
        public String code_url;

    }



    @Post(value = "crm-util/api/share/send")
    public static class ShareSendRequest extends YmtRequest<YmtResponse> {

        /**
         * Keeps the share id and mode; the answer is a plain YmtResponse with no payload field.
         */
        public ShareSendRequest(long shareId,String mode) {
            this.shareId = shareId;
            this.mode = mode;

        }
        public long shareId ;
        public String mode ;// H5：微信好友\朋友圈 | APP: 微信好友\朋友圈\QQ\QQ空间\微博\复制链接
    }



    @Post(value = "crm-util/api/share")
    public static class SetShareIdRequest extends YmtRequest<SetShareIdResponse> {

        /**
         * Stores all six values as given; SetShareIdResponse returns a long in result.
         */
        public SetShareIdRequest(String scene,long materialId,String materialType,String targetPage,String linkParam,String templateId) {

            this.scene = scene;
            this.materialId = materialId;
            this.materialType = materialType;
            this.targetPage = targetPage;
            this.linkParam = linkParam;
            this.templateId = templateId;
        }

        public String scene ;
        public long materialId ;
        public String materialType ;
        public String targetPage ;
        public String linkParam ;
        public String templateId ;
    }

    public static class SetShareIdResponse extends YmtResponse {

        public long result ;
    }




    @Post(value = "uc/ucenter/share/get_pic_template.json")
    public static class PicTemplateRequest extends YmtRequest<PicTemplateResponse> {
        private int share_type;

        /**
         * Keeps the share type; the templates return as a list of PicTemplateEntity in data.
         */
        public PicTemplateRequest(int share_type) {
            this.share_type = share_type;
        }
    }

    public static class PicTemplateResponse extends YmtResponse {
        public ArrayList<PicTemplateEntity> data;
    }

    @Post("/uc/ucenter/share/app_prepare.json")
    public static class AppPreShareRequest extends YmtRequest<AppShareResponse> {
        public int share_type;
        public int share_target;
        public String share_param;//分享的参数
        public String channel;
        public String share_url;//落地页Url
        public String share_scene;//落地页分享页场景
        public String role;//当前的身份

        /**
         * Replaces a null share_param with an empty string and leaves channel null, since this
         * form takes no channel argument.
         */
        public AppPreShareRequest(int share_type, int share_target, String share_param, String share_url, String share_scene) {
            this.share_type = share_type;
            this.share_target = share_target;
            this.share_param = share_param == null ? "" : share_param;
            this.share_url = share_url;
            this.share_scene = share_scene;

            String portraitRole = YmtPluginPrefrences.getInstance().getPortraitRole();
            // A null or empty portrait role from YmtPluginPrefrences falls back to
            // UserInfoManager's user identity; any other value is used as the role, and both are
            // read at construction.
            this.role = portraitRole == null || TextUtils.isEmpty(portraitRole) ? UserInfoManager.getInstance().getUserIdentity() : portraitRole;
        }
    }

    @Post("uc/ucenter/index/appshare.json")
    public static class AppShareRequest extends YmtRequest<AppShareResponse> {
        public int share_type;
        public int share_target;
        public String share_param;//分享的参数
        public String share_url;//落地页Url
        public String channel;
        public String share_scene;//落地页分享页场景
        public String role;//当前的身份

        /**
         * Leaves every field at its default, including a null share_param rather than the empty
         * string the other forms use, and a null role.
         */
        public AppShareRequest() {
        }


        /**
         * Replaces a null share_param with an empty string but leaves share_url, channel,
         * share_scene and role null; only the five- and six-argument forms choose a role.
         */
        public AppShareRequest(int share_type, int share_target, String share_param) {
            this.share_type = share_type;
            this.share_target = share_target;
            this.share_param = share_param == null ? "" : share_param;
        }

        public AppShareRequest(int share_type, int share_target, String share_param, String share_url, String share_scene) {
            this.share_type = share_type;
            this.share_target = share_target;
            this.share_param = share_param == null ? "" : share_param;
            this.share_url = share_url;
            this.share_scene = share_scene;

            String portraitRole = YmtPluginPrefrences.getInstance().getPortraitRole();
            // The same role fallback as AppPreShareRequest: the portrait role if it is non-empty,
            // otherwise the user identity.
            this.role = portraitRole == null || TextUtils.isEmpty(portraitRole) ? UserInfoManager.getInstance().getUserIdentity() : portraitRole;
        }


        /**
         * Same as the five-argument form plus channel, which comes before share_scene in the
         * argument list.
         */
        public AppShareRequest(int share_type, int share_target, String share_param, String share_url, String channel, String share_scene) {
            this.share_type = share_type;
            this.share_target = share_target;
            this.share_param = share_param == null ? "" : share_param;
            this.share_url = share_url;
            this.channel = channel;
            this.share_scene = share_scene;

            String portraitRole = YmtPluginPrefrences.getInstance().getPortraitRole();
            this.role = portraitRole == null || TextUtils.isEmpty(portraitRole) ? UserInfoManager.getInstance().getUserIdentity() : portraitRole;
        }
    }

    public static class AppShareResponse extends YmtResponse {
        public ShareEntity share;
    }

    @Post("comm/call/info/v2kick.json")
    public static class CallInfoRequest extends YmtRequest<CallInfoResponse> {

        private String source;//请求来源  首页  纯赶集搜索  纯赶集视频  comp_purchase 发布公司求购
        //probe_call 询询
        // 中标记录列表_农机   中标通知列表页    有货找我页    follow_goods  search_list 赶集搜索列表页    home 赶集首页    quotes 赶集视频流    xunpeng   赶集详情    product_detail 工作台联系人首页    — 收获节    等
        private long to_customer_id;//目标用户
        public String related_id;  //关联id	/加微需要传
        private int call_permission; //是否允许打电话   1允许 0 不允许

        /**
         * Maps the boolean to the int call_permission, true giving 1 and false 0;
         * target_customer_id is stored in to_customer_id.
         */
        public CallInfoRequest(String source, String related_id, long target_customer_id, boolean allow_phone_call) {
            this.source = source;
            this.to_customer_id = target_customer_id;
            this.related_id = related_id;
            this.call_permission = allow_phone_call ? 1 : 0;

        }
    }

    public static class CallInfoResponse extends YmtResponse {
        //        dialog_msg	json数组	是	/对话信息
//        handle_type	int	是	1 企聊中心 2 咨询页 3 电话  4 加微 5 加粉丝群
//        id	int	是	通话id
//        target_url	string	是	处理链接
//        phone	string	跳转链接
        public ArrayList<String> dialog_msg;
        public int handle_type;
        public long id;
        public String phone; //目标用户电话号
        public String target_url;
    }

    public static class BusinessCircleAddPraiseResponse extends YmtResponse {
    }

    @Post("uc/ucenter/comment/app_add_praise.json")
    public static class BusinessCircleAddPraiseRequest extends YmtRequest<BusinessCircleAddPraiseResponse> {
        /**
         * Defaults used by the forms that do not take them; only the four-argument form changes
         * channel_id and type, and no form changes add_comment except the three- and four-argument
         * ones that take it.
         */
        int channel_id = 300;
        int type = 1;
        int add_comment = 1;
        long object_customer_id;
        long object_id;
        String source;

        public BusinessCircleAddPraiseRequest(long object_customer_id, int channel_id, long object_id, int type) {
            this.object_customer_id = object_customer_id;
            this.channel_id = channel_id;
            this.object_id = object_id;
            this.type = type;
        }

        public BusinessCircleAddPraiseRequest(long object_customer_id, long object_id) {
            this.object_customer_id = object_customer_id;
            this.object_id = object_id;
        }

        public BusinessCircleAddPraiseRequest(long object_customer_id, long object_id, int add_comment) {
            this.object_customer_id = object_customer_id;
            this.object_id = object_id;
            this.add_comment = add_comment;
        }

        /**
         * The only form that sets source; the others leave it null.
         */
        public BusinessCircleAddPraiseRequest(long object_customer_id, long object_id, int add_comment, String source) {
            this.object_customer_id = object_customer_id;
            this.object_id = object_id;
            this.add_comment = add_comment;
            this.source = source;
        }
    }

    public static class PhoneLoginCheckResponse extends YmtResponse {
        /**
         * Filled only on the temporary instance that Gson builds in populateUsingJSONObject; on
         * this instance cookie and sid stay null, since that method copies only status, user_tags,
         * dynamic and dynamic_hot.
         */
        private String cookie;
        public FindItemNews dynamic;
        public FindItemNews dynamic_hot;
        private String json_str;
        private String sid;
        private int[] user_tags;

        @Override
        public int getStatus() {
            return status;
        }

        /**
         * Returns the first tag, or 0 when the array is null or empty. Example: tags [5, 7] give
         * 5.
         */
        public int getUserTag() {
            int[] user_tags = this.user_tags;
            return user_tags != null && user_tags.length > 0 ? user_tags[0] : 0;
        }

        /**
         * Parses the whole object with Gson into a new instance instead of calling super, then
         * copies the status, the tags and the two news blocks and keeps the raw JSON text. A
         * non-empty sid is handed to the user info provider and traced, and a non-empty cookie is
         * saved through a new YmtPluginPrefrences; missing or empty values leave the stored sid
         * and cookie as they were.
         */
        @Override
        public void populateUsingJSONObject(JSONObject object) throws JSONException {
            PhoneLoginCheckResponse response = new Gson().fromJson(object.toString(), PhoneLoginCheckResponse.class);
            status = response.status;
            user_tags = response.user_tags;
            dynamic = response.dynamic;
            dynamic_hot = response.dynamic_hot;
            json_str = object.toString();
            if (!TextUtils.isEmpty(response.sid)) {
                BaseYMTApp.getInstance().getUserInfoProvider().setSid(response.sid);
                Trace.info("appupdate change sid",
                        "com/cyrotec/app/plugin/common/api/UserInfoApi$PhoneLoginCheckResponse");
            }
            if (!TextUtils.isEmpty(response.cookie)) {
                new YmtPluginPrefrences().saveCookie(response.cookie);
                LogUtil.info("response cookie received");
            }
        }

        /**
         * Status 0 counts as the error, while isInVaild treats 1 as invalid; any other status
         * passes both checks.
         */
        @Override
        public boolean isStatusError() {
            return status == 0;
        }

        public boolean isInVaild() {
            return status == 1;
        }

        public String getJson_str() {
            return json_str;
        }

        /**
         * Returns null, so this response offers no common data object.
         */
        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        /**
         * Implements Serializable; has_new and user_head are read from the dynamic and dynamic_hot
         * blocks of the reply.
         */
        public static class FindItemNews implements Serializable {
            public int has_new;
            public String user_head;
        }
    }

    @Post(useHttps = true, value = "uc/ucenter/index/appupdate.json")
    public static class PhoneLoginCheckRequest extends YmtRequest<PhoneLoginCheckResponse> {
        /**
         * Initializers run before the constructor body: phone and code are read from
         * AppPreferences and CodeManager when the object is built, and need_web_cookie starts at 1
         * before the constructor recomputes it.
         */
        private int need_web_cookie = 1;
        private String phone = AppPreferences.getInstance().getPhone();
        private String code = CodeManager.getFakeDeviceId();

        /**
         * Example: with no stored cookie the request sends 1; once the response has saved a
         * non-empty cookie through YmtPluginPrefrences, a request built after that sends 0.
         */
        public PhoneLoginCheckRequest() {
            // 本地没有cookie时请求服务端下发
            need_web_cookie = TextUtils.isEmpty(new YmtPluginPrefrences().getCookie()) ? 1 : 0;
            LogUtil.info("request cookie: " + (need_web_cookie == 0 ? "false" : "true"));
        }

        /**
         * Builds the parameters by serializing this object with Gson, so the JSON keys are the
         * Java field names.
         */
        @Override
        public JSONObject toJSONObject() throws JSONException {
            return new JSONObject(new Gson().toJson(this));
        }

        /**
         * Returns null, so this request supplies no raw body blob.
         */
        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    public static class WhiteListConfigResponse extends YmtResponse {
        public ArrayList<WhiteListEntity> result;
    }

    @Post("appop/common/setting_guide/GetConfig")
    public static class WhiteListConfigRequest extends YmtRequest<WhiteListConfigResponse> {
        private String brand;
        private String model_number;
        private String os_version;
        private String origin;

        /**
         * Keeps the four device strings as given; WhiteListConfigResponse returns a list of
         * WhiteListEntity in result.
         */
        public WhiteListConfigRequest(String brand, String model_number, String os_version, String origin) {
            this.brand = brand;
            this.model_number = model_number;
            this.os_version = os_version;
            this.origin = origin;
        }
    }

    public static class GetRealNameVerifyResponse extends YmtResponse {
        private String id_card_number;
        private int id_verify_status_code;
        private String id_verify_status_info;
        private String real_name;
        private String sfz_no;
        public String trade_verify_err_msg;
        public String trade_verify_reason;
        public int trade_verify_status_code;

        /**
         * Lets code set a response's state directly; setStatus writes the inherited status field.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setId_verify_status_code(int id_verify_status_code) {
            this.id_verify_status_code = id_verify_status_code;
        }

        public void setId_verify_status_info(String id_verify_status_info) {
            this.id_verify_status_info = id_verify_status_info;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        @Override
        public int getStatus() {
            return status;
        }

        public int getId_verify_status_code() {
            return id_verify_status_code;
        }

        public String getId_verify_status_info() {
            return id_verify_status_info;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public String getSfz_no() {
            return sfz_no;
        }

        /**
         * The four advanced checks need a non-error response and id_verify_status_code 2, and
         * differ only in trade_verify_status_code: 3 for success, 1 verifying, 2 fail, 0 not
         * committed. Example: id code 2 with trade code 1 makes both isAdvanceUserAuthVerifing and
         * isUserAuthSucc true.
         */
        public boolean isAdvanceUserAuthSucc() {
            return !isStatusError() && id_verify_status_code == 2 && trade_verify_status_code == 3;
        }

        public boolean isAdvanceUserAuthVerifing() {
            return !isStatusError() && id_verify_status_code == 2 && trade_verify_status_code == 1;
        }

        public boolean isAdvanceUserAuthFail() {
            return !isStatusError() && id_verify_status_code == 2 && trade_verify_status_code == 2;
        }

        public boolean isAdvanceUserAuthNotCommint() {
            return !isStatusError() && id_verify_status_code == 2 && trade_verify_status_code == 0;
        }

        /**
         * The basic checks read only id_verify_status_code: 2 success, 1 verifying, 3 fail, -1 not
         * committed; any other code, or an error status, makes all four false.
         */
        public boolean isUserAuthSucc() {
            return !isStatusError() && id_verify_status_code == 2;
        }

        public boolean isUserAuthVerifing() {
            return !isStatusError() && id_verify_status_code == 1;
        }

        public boolean isUserAuthFail() {
            return !isStatusError() && id_verify_status_code == 3;
        }

        public boolean isUserAuthNotCommint() {
            return !isStatusError() && id_verify_status_code == -1;
        }
    }

    @Post("uc/ucenter/realname/appgetverify.json")
    public static class GetRealNameVerifyRequest extends YmtRequest<GetRealNameVerifyResponse> {
    }

    /**
     * Fields are package-private and exposed through getters only.
     */
    public static class GetUserBehaviorResponse extends YmtResponse {
        int curr_identity_type;
        int identity_type;

        public int getCurr_identity_type() {
            return curr_identity_type;
        }

        public int getIdentity_type() {
            return identity_type;
        }
    }

    @Post("uc/ucenter/userinfo/identitytypeget.json")
    public static class GetUserBehaviorRequest extends YmtRequest<GetUserBehaviorResponse> {
    }

    public static class SetUserBehaviorAndTypeResponse extends YmtResponse {
    }

    @Post("uc/ucenter/userinfo/identitytypeset.json")
    public static class SetUerBehaviorAndTypeRequest extends YmtRequest<SetUserBehaviorAndTypeResponse> {
        int curr_identity_type;

        /**
         * Sends the chosen curr_identity_type without checks; SetUserBehaviorAndTypeResponse
         * declares no fields.
         */
        public SetUerBehaviorAndTypeRequest(int curr_identity_type) {
            this.curr_identity_type = curr_identity_type;
        }
    }

    public static class CollectSupplyShopResponse extends YmtResponse {
    }

    @Post(background = false, value = "uc/collect/appinfo/create.json")
    public static class CollectSupplyShopRequest extends YmtRequest<CollectSupplyShopResponse> {
        String type = "gzuser";
        int key;
        String value;

        /**
         * Stores an int key, unlike the check and remove requests, which hold a long; type stays
         * gzuser unless the three-argument form is used.
         */
        public CollectSupplyShopRequest(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public CollectSupplyShopRequest(int key, String value, String type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    public static class AppShareGetScoreResponse extends YmtResponse {
    }

    @Post("uc/score/appmall/shared.json")
    public static class AppShareGetScoreRequest extends YmtRequest<AppShareGetScoreResponse> {
        public int share_type;
        public int share_target;

        /**
         * Keeps both ints as given; AppShareGetScoreResponse declares no fields.
         */
        public AppShareGetScoreRequest(int share_type, int share_target) {
            this.share_type = share_type;
            this.share_target = share_target;
        }
    }

    public static class RemoveCollectSupplyShopResponse extends YmtResponse {
    }

    @Post(background = false, value = "uc/collect/appinfo/remove.json")
    public static class RemoveCollectSupplyShopRequest extends YmtRequest<RemoveCollectSupplyShopResponse> {
        String type = "gzuser";
        long key;
        String value;

        /**
         * Takes an int key and widens it into the long field; the three-argument form takes a long
         * directly and replaces the default type.
         */
        public RemoveCollectSupplyShopRequest(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public RemoveCollectSupplyShopRequest(long key, String value, String type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }



}
