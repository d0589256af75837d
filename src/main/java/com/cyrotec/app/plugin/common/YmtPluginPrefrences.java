/*
 * Stores user settings, counters and cached server data as key-value entries, and reads them back.
 * The data is spread over three SharedPreferences files. sPreferences is the private file named
 * PREFS_NAME and holds most keys. basePreferences is taken from BaseAppPreferences and holds the
 * page layouts and complaint reasons. advertPreferences is a separate file that holds only ad
 * maps. Lists and maps are stored as JSON strings through Gson or JsonHelper and turned back into
 * objects on read. Writes use apply (in memory at once, written to disk later) or commit (written
 * before returning), and getInstance hands out one shared instance built on first use.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.entity.ChannelTadItem;
import com.cyrotec.app.plugin.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.plugin.common.entity.HotWordEntity;
import com.cyrotec.app.plugin.common.entity.QuickBuyEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.util.RxPrefrences;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.SecurityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class YmtPluginPrefrences {

	private static final String KEY_USER_LAST_IDENTITY = "user_last_identity";//上一次登录时候的用户身份    buyer买家  seller卖家
	private static final String KEY_USER_FIND_NEWS_NUM = "user_find_news_num";    //当前用户的动态更新数量(翻译其他人) 发现
	private static final String KEY_USER_FIND_NEWS_HEAD = "user_find_news_head";  //当前用户的动态更新用户头像(翻译其他人) 发现
	private static final String KEY_ADVERT_DATA = "advert_data";  //广告位数据
	/**
	 * Combined with an ad type number or a channel name to form the key inside the advert file,
	 * e.g. type 3 gives "advert_3". Because both overloads share this prefix, the channel "3"
	 * reads and writes the same entry as type 3.
	 */
	private static final String KEY_ADVERT_PREFIX = "advert_";

	private static final String KEY_USER_HOT_NEWS_NUM = "user_hot_news_num";       //当前用户的动态更新数量 热点
	private static final String KEY_USER_HOT_NEWS_HEAD = "user_hot_news_head";      //当前用户的动态更新用户头像 热点
	private static final String KEY_USER_UNREAD_NEWS = "user_unread_news";         //当前用户的未读新闻
	private static final String KEY_BUYER_MAIN_PAGE_STRUCT_CRM = "buyer_main_page_struct_crm";
	private static final String KEY_BUSINESS_CIRCLE_TAB = "business_circle_tab";
	private static final String KEY_BUSINESS_CIRCLE_TOP_ACTION = "business_circle_top_action";
	private static final String KEY_BUSINESS_CIRCLE_HOT_WORD = "business_circle_hot_word";
	private static final String KEY_USER_DYNAMIC_URL = "user_dynamic_url";
	private static final String KEY_SEARCH_SUGGEST_URL = "search_suggest_url";
	private static final String KEY_BUSINESS_CIRCLE_UPDATE_RED = "business_circle_update_red";
	private static final String KEY_TWO_DIALOG_NEW = "two_dialog_new";
	private static final String KEY_LIVE_CHANNEL_TAB = "live_channel_tab";
	private static final String KEY_BUSINESS_CIRCLE_AVATAR_RED = "business_circle_avatar_red";
	private static final String KEY_BUSINESS_CIRCLE_TIP = "business_circle_tip";
	private static final String KEY_UNREAD_COMMENT_MSG_NUM = "unread_comment_msg_num";//评论消息未读
	private static final String KEY_SELLER_TAB_NAME = "seller_tab_name";
	private static final String KEY_ZHUAYU_DWONLOAD = "key_zhuayu_dwonload";
	private static final String KEY_HAS_ZHUAYU_DWONLOAD = "has_zhuayu_dwonload";
	private static final String KEY_USER_ROLE_SERVER = "KEY_USER_ROLE_SERVER";
	public static String BUSINESS_CIRCLE_IS_REPLY_COMMENT_BTN = "is_reply_comment_btn";

	private static final String KEY_COMMON_COMPLAIN_REASONS = "common_complain_reasons";


	public static final String AD_SAVE_DATE = "ad_save_date";
	public static final String WEBVIEW_COOKIE = "webview_cookie";
	public static String WEBVIEW_DNS_CACHE_VERSION = "webview_dns_cache_version";//WebView所有DNS配置数据版本号
	public static String WEBVIEW_RESOURCE_CACHE_VERSION = "webview_resource_cache_version";//WebView所有拦截数据版本号

	public static final String PREFS_NAME = "com.cyrotec.app.mass.prefs";
	public static final String IS_FINISH_MAIN_ACTIVITY = "isFinishMainActivity"; // 是否退出主界面

	public static final String IS_SAVE_TRAFFIC = "isSaveTraffic"; // 是否启动了省流量模式
	public static final String OFFICIAL_COUNT_LISTS = "official_count_lists";
	public static final String OFFICIAL_MSG_SORT_LISTS = "official_msg_sort_lists";
	public static final String HAS_OPENED_MY_SHARE = "has_opened_my_share";
	public static final String KEY_SELLER_MAIN_PAGE_STRUCT = "seller_main_page_struct";
	public static final String VIDEO_UPLOAD_TYPE = "video_upload_type";//新建视频上传类型
	public static String USER_IMAGE_VIDEO = "user_image_video";//用户发布视频信息
	/**
	 * Created with the same file name PREFS_NAME as sPreferences, but its values are read back as
	 * Observables instead of plain values.
	 */
	protected RxPrefrences sRxPreferences;
	protected SharedPreferences sPreferences;
	protected SharedPreferences basePreferences;
	private SharedPreferences advertPreferences;

	/**
	 * Set by getInstance on its first call and reused after that.
	 */
	private static YmtPluginPrefrences INSTANCE;


	public YmtPluginPrefrences() {
		// The constructor calls BaseYMTApp.getInstance(), so the application object must already
		// exist when the first instance is built.
		sRxPreferences = RxPrefrences.create(PREFS_NAME);
		sPreferences = BaseYMTApp.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		basePreferences = getSharedBasePrefs();
		// The file name is the two strings joined with no separator, giving
		// "com.cyrotec.app.mass.ymt_main.YmtMainPrefrencesadvert_data". Changing either part points
		// at a new, empty file, and stored ads would no longer be read.
		advertPreferences = BaseYMTApp.getInstance().getSharedPreferences("com.cyrotec.app.mass.ymt_main.YmtMainPrefrences" + KEY_ADVERT_DATA, Context.MODE_PRIVATE);
	}

	/**
	 * Each save overload skips the write when sPreferences is null, and uses apply, so the new
	 * value is visible to the next read at once while the disk write happens in the background.
	 */
	public void save(String key, int value) {
		if (sPreferences != null) {
			sPreferences.edit().putInt(key, value).apply();
		}
	}

	public void save(String key, long value) {
		if (sPreferences != null) {
			sPreferences.edit().putLong(key, value).apply();
		}
	}

	public void save(String name, boolean value) {
		if (sPreferences != null) {
			sPreferences.edit().putBoolean(name, value).apply();
		}
	}

	public void save(String name, String value) {
		if (sPreferences != null) {
			sPreferences.edit().putString(name, value).apply();
		}
	}

	/**
	 * Returns null, not defValue, when sPreferences is null, so a caller can get null even after
	 * passing a non-null default.
	 */
	public String getString(String name, String defValue) {
		if (sPreferences != null) {
			return sPreferences.getString(name, defValue);
		}
		return null;
	}

	public boolean getBool(String name) {
		if (sPreferences != null) {
			return sPreferences.getBoolean(name, false);
		}
		return false;
	}

	public boolean getBool(String name, boolean defValue) {
		if (sPreferences != null) {
			return sPreferences.getBoolean(name, defValue);
		}
		return false;
	}

	/**
	 * Uses "" as the default, so a missing key reads as an empty string.
	 */
	public String getString(String name) {
		return getString(name, "");
	}

	public long getLong(String name, long defValue) {
		if (sPreferences != null) {
			return sPreferences.getLong(name, defValue);
		}
		return 0;
	}

	public long getLong(String name) {
		return getLong(name, 0);
	}

	public int getInt(String name, int defValue) {
		if (sPreferences != null) {
			return sPreferences.getInt(name, defValue);
		}
		return 0;
	}

	public int getInt(String name) {

		return getInt(name, 0);
	}

	/**
	 * 保存买家身份
	 */
	public void saveBuyerIdentity() {
		save(KEY_USER_LAST_IDENTITY, "buyer");
	}

	/**
	 * 保存卖家身份
	 */
	public void saveSellerIdentity() {
		save(KEY_USER_LAST_IDENTITY, "seller");
	}


	/**
	 * 是不是买家身份，默认是买家
	 */
	public boolean userIsBuyer() {
		// The default "buyer" makes a never-saved identity count as buyer. A stored "" also counts
		// as buyer through isEmpty. "seller", or any other value, gives false.
		String userIdentity = getString(KEY_USER_LAST_IDENTITY, "buyer");
		if (TextUtils.isEmpty(userIdentity) || (userIdentity != null && "buyer".equals(userIdentity))) {
			return true;
		}
		return false;
	}

	/**
	 * Delegates to SecurityUtil; these three helpers are how the cookie value is encrypted before
	 * storage and decrypted on read.
	 */
	public String secureNameForKey(String key) {
		return SecurityUtil.encodeKey(key);
	}


	public String secureValue(String value) {
		return SecurityUtil.encrypt(value);
	}

	public String valueFromSecureValue(String secureValue) {
		return SecurityUtil.decrypt(secureValue);
	}


	/**
	 * Unlike the save overloads, these accessors and saveString use sPreferences without a null
	 * check.
	 */
	public void setYmtPhoneStored(boolean flag) {
		sPreferences.edit().putBoolean("ymt_phone_stored", flag).apply();
	}

	public void setKeyUserRefuseStoreYmtPhone(boolean isRefuse) {
		sPreferences.edit().putBoolean("user_refused_store_ymtphone", isRefuse).apply();
	}


	public boolean isUserRefuseStoreYmtPhone() {
		return sPreferences.getBoolean("user_refused_store_ymtphone", false);
	}

	public boolean isYmtPhoneStored() {
		return sPreferences.getBoolean("ymt_phone_stored", false);
	}

	public void saveString(String name, String value) {
		sPreferences.edit().putString(name, value).apply();
	}

	/**
	 * 保存买家主界面配置
	 */
	public void saveBuyerMainPageStruct(String struct) {
		// Goes to basePreferences, not sPreferences. commit writes to disk before returning, so
		// the layout is stored even if the process ends right after.
		basePreferences
				.edit()
				.putString(KEY_BUYER_MAIN_PAGE_STRUCT_CRM, struct)
				.commit();

	}

	/**
	 * 买家主界面配置
	 */
	public String getBuyerMainPageStruct() {
		return basePreferences.getString(
				KEY_BUYER_MAIN_PAGE_STRUCT_CRM, "");
	}

	/**
	 * 保存卖家主界面配置
	 */
	public void saveSellerMainPageStruct(String struct) {
		basePreferences
				.edit()
				.putString(KEY_SELLER_MAIN_PAGE_STRUCT, struct)
				.commit();
	}

	/**
	 * 卖家主界面配置
	 */
	public String getSellerMainPageStruct() {
		return basePreferences.getString(
				KEY_SELLER_MAIN_PAGE_STRUCT, "");
	}

	/**
	 * 保存当前用户的发现动态
	 */
	public void saveFindDynamic(int num, String head) {

		// The count and the head are written in two separate edits. A null head leaves the
		// previously stored head in place, e.g. saveFindDynamic(5, null) stores 5 but keeps the
		// old avatar string.
		sPreferences.edit().putInt(KEY_USER_FIND_NEWS_NUM, num).apply();
		if (head != null) {
			sPreferences.edit().putString(KEY_USER_FIND_NEWS_HEAD, head).apply();
		}
	}

	/**
	 * 当前用户的发现新闻数量(翻译其他人)
	 */
	public int getFindDynamicNews() {
		return sPreferences.getInt(KEY_USER_FIND_NEWS_NUM, 0);
	}

	/**
	 * 保存当前用户的热点资讯动态
	 */
	public void saveHotDynamic(int num, String head) {

		sPreferences.edit().putInt(KEY_USER_HOT_NEWS_NUM, num).apply();
		if (head != null) {
			sPreferences.edit().putString(KEY_USER_HOT_NEWS_HEAD, head).apply();
		}
	}

	/**
	 * 当前用户的热点资讯数量
	 */
	public int getHotDynamicNews() {
		return sPreferences.getInt(KEY_USER_HOT_NEWS_NUM, 0);
	}


	// 将发现动态数量置为0 commit
	public void zeroFindDynamic() {
		// Resets the count to 0 and the head to "" with commit, so both are on disk before the
		// method returns; each is its own commit.
		sPreferences.edit().putInt(KEY_USER_FIND_NEWS_NUM, 0).commit();
		sPreferences.edit().putString(KEY_USER_FIND_NEWS_HEAD, "").commit();
	}

	// 将热点资讯数量置为0 commit
	public void zeroHotDynamic() {
		sPreferences.edit().putInt(KEY_USER_HOT_NEWS_NUM, 0).commit();
		sPreferences.edit().putString(KEY_USER_HOT_NEWS_HEAD, "").commit();
	}

	/**
	 * 是否退出主界面
	 */

	public boolean isFinishMainActivity() {
		return sPreferences.getBoolean(
				IS_FINISH_MAIN_ACTIVITY, false);
	}

	/**
	 * 保存是否退出主界面的状态
	 */
	public void setIsFinishMainActivity(boolean isFinish) {
		// Uses commit rather than apply, so a read from a new instance right after sees the value
		// on disk.
		sPreferences.edit().putBoolean(IS_FINISH_MAIN_ACTIVITY,
				isFinish).commit();
	}

	/**
	 * 是否启用省流量模式
	 */

	public boolean isSaveTraffic() {
		return sPreferences.getBoolean(IS_SAVE_TRAFFIC, false);
	}

	/**
	 * 是否启用省流量模式
	 */
	public void setIsSaveTraffic(boolean isFinish) {
		sPreferences.edit().putBoolean(IS_SAVE_TRAFFIC, isFinish)
				.commit();
	}

	public String getCookie() {
		//cookie也按登录用户区分
		String Cookie = sPreferences.getString(
				WEBVIEW_COOKIE + UserInfoManager.getInstance().getCustomerIdValue(), "");
		if (!TextUtils.isEmpty(Cookie)) {
			return valueFromSecureValue(Cookie);
		}
		return "";


	}

	public void saveCookie(String value) {
		//cookie也按登录用户区分
		sPreferences.edit().remove(WEBVIEW_COOKIE).putString(WEBVIEW_COOKIE + UserInfoManager.getInstance().getCustomerIdValue(), secureValue(value)).commit();
	}


	/**
	 * 保存当前用户的未读新闻数量
	 */
	public void saveUnReadNews(int num) {
		sPreferences.edit().putInt(KEY_USER_UNREAD_NEWS, num).apply();
	}

	/**
	 * 获取当前用户的未读新闻数量
	 */
	public int getUnReadNews() {
		return sPreferences.getInt(KEY_USER_UNREAD_NEWS, 0);
	}



	public void saveAdData(int nAdType, HashMap<Integer, AdMateriel> adMaterielHashMap) {
		// The whole map is turned into one JSON string; saving again for the same type replaces
		// the previous map entirely.
		advertPreferences.edit().putString(KEY_ADVERT_PREFIX + nAdType, new Gson().toJson(adMaterielHashMap)).apply();
	}

	public void saveAdData(String channel, HashMap<Integer, AdMateriel> adMaterielHashMap) {
		advertPreferences.edit().putString(KEY_ADVERT_PREFIX + channel, new Gson().toJson(adMaterielHashMap)).apply();
	}

	public HashMap<Integer, AdMateriel> getAdData(int nAdType) {
		// A missing entry reads as "", and Gson.fromJson returns null for empty input, so callers
		// get null rather than an empty map when nothing is stored.
		String gsonText = advertPreferences.getString(KEY_ADVERT_PREFIX + nAdType, "");
		// The anonymous TypeToken subclass keeps the full generic type, so the map keys come back
		// as Integer and the values as AdMateriel.
		Type type = new TypeToken<HashMap<Integer, AdMateriel>>() {
		}.getType();
		return new Gson().fromJson(gsonText, type);
	}

	public HashMap<Integer, AdMateriel> getAdData(String channel) {
		String gsonText = advertPreferences.getString(KEY_ADVERT_PREFIX + channel, "");
		Type type = new TypeToken<HashMap<Integer, AdMateriel>>() {
		}.getType();
		return new Gson().fromJson(gsonText, type);
	}

	/**
	 * 清除广告数据
	 */
	public void clearAdData() {
		// Clears every entry in the advert file, both type-keyed and channel-keyed. AD_SAVE_DATE
		// lives in sPreferences and is not cleared.
		advertPreferences.edit().clear().commit();
	}

	/**
	 * Stored in the main file, so it survives clearAdData; getAdInitTime returns 0 if it was never
	 * saved.
	 */
	public void saveAdInitTime(long time) {
		sPreferences.edit().putLong(AD_SAVE_DATE, time).apply();
	}

	/**
	 * 广告数据上次刷新时间
	 */
	public long getAdInitTime() {
		return sPreferences.getLong(AD_SAVE_DATE, 0);
	}


	public void setBusinessCircleTad(List<ChannelTadItem> tad) {
		// The list is stored as one JSON string and read back by getBusinessCircleTad as an array
		// of ChannelTadItem turned into a list.
		String upgradejson = JsonHelper.toJson(tad);
		sPreferences.edit().putString(KEY_BUSINESS_CIRCLE_TAB, upgradejson).apply();
	}

	public List<ChannelTadItem> getBusinessCircleTad() {
		String upgradejson = sPreferences.getString(KEY_BUSINESS_CIRCLE_TAB, "");
		return JsonHelper.fromJsonToList(upgradejson, ChannelTadItem[].class);
	}


	/**
	 * Stored under the public key BUSINESS_CIRCLE_IS_REPLY_COMMENT_BTN; reads return 0 when
	 * nothing is saved.
	 */
	public void setBusinessCircleIsReplyCommentBtn(int isReplyCommentBtn) { //是否显示发布评论按钮
		sPreferences.edit().putInt(BUSINESS_CIRCLE_IS_REPLY_COMMENT_BTN, isReplyCommentBtn).apply();
	}

	public int getBusinessCircleIsReplyCommentBtn() {
		return sPreferences.getInt(BUSINESS_CIRCLE_IS_REPLY_COMMENT_BTN, 0);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static YmtPluginPrefrences getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new YmtPluginPrefrences();
		}
		return INSTANCE;

	}

	public void saveUserVideoImage(List<VideoPicUploadEntity> userVideoImageList) {
		// A null or empty list is stored as "" rather than as a JSON array, so nothing encoded is
		// left behind after the list is cleared.
		String upgradeJson = (userVideoImageList == null || userVideoImageList.size() == 0) ? "" : JsonHelper.toJson(userVideoImageList);
		sPreferences.edit().putString(USER_IMAGE_VIDEO, upgradeJson).apply();
	}

	public List<VideoPicUploadEntity> getUserVideoImage() {
		String upgradejson = sPreferences.getString(USER_IMAGE_VIDEO, "");
		return JsonHelper.fromJsonToList(upgradejson, VideoPicUploadEntity[].class);
	}


	public void setBusinessCircleTopAction(List<QuickBuyEntity> action) {
		String upgradejson = JsonHelper.toJson(action);
		sPreferences.edit().putString(KEY_BUSINESS_CIRCLE_TOP_ACTION, upgradejson).apply();
	}

	public List<QuickBuyEntity> getBusinessCircleTopAction() {
		String upgradejson = sPreferences.getString(KEY_BUSINESS_CIRCLE_TOP_ACTION, "");
		return JsonHelper.fromJsonToList(upgradejson, QuickBuyEntity[].class);
	}

	/**
	 * 找好货搜索，热词
	 */
	public void setBusinessCircleHotWord(List<HotWordEntity> list) {
		String upgradejson = JsonHelper.toJson(list);
		sPreferences.edit().putString(KEY_BUSINESS_CIRCLE_HOT_WORD, upgradejson).apply();

	}

	/**
	 * 找好货搜索，热词
	 */
	public List<HotWordEntity> getBusinessCircleHotWord() {
		String upgradejson = sPreferences.getString(KEY_BUSINESS_CIRCLE_HOT_WORD, "");
		return JsonHelper.fromJsonToList(upgradejson, HotWordEntity[].class);
	}

	/**
	 * 保存我的动态跳转地址
	 */
	public void setUserDynamicUrl(String url) {
		sPreferences.edit().putString(KEY_USER_DYNAMIC_URL, url).apply();
	}

	public String getUserDynamicUrl() {
		return sPreferences.getString(KEY_USER_DYNAMIC_URL, "");
	}

	/**
	 * 保存搜索地址
	 */
	public void setSearchSuggestUrl(String url) {
		sPreferences.edit().putString(KEY_SEARCH_SUGGEST_URL, url).apply();
	}

	public String getSearchSuggestUrl() {
		return sPreferences.getString(KEY_SEARCH_SUGGEST_URL, "");
	}


	public void saveUpdateRed(int value) {
		sPreferences.edit().putInt(KEY_BUSINESS_CIRCLE_UPDATE_RED, value).apply();
	}

	public int getUpdateRed() {
		return sPreferences.getInt(KEY_BUSINESS_CIRCLE_UPDATE_RED, 0);
	}

	public void setLiveChannelTad(List<ChannelTadItem> tad) {
		String upgradejson = JsonHelper.toJson(tad);
		sPreferences.edit().putString(KEY_LIVE_CHANNEL_TAB, upgradejson).apply();
	}

	public List<ChannelTadItem> getLiveChannelTad() {
		String upgradejson = sPreferences.getString(KEY_LIVE_CHANNEL_TAB, "");
		return JsonHelper.fromJsonToList(upgradejson, ChannelTadItem[].class);
	}

	/**
	 * 头像
	 */
	public void saveBusinessAvatarRed(int value) {
		sPreferences.edit().putInt(KEY_BUSINESS_CIRCLE_AVATAR_RED, value).apply();
	}

	public int getBusinessAvatarRed() {
		return sPreferences.getInt(KEY_BUSINESS_CIRCLE_AVATAR_RED, 0);
	}

	/**
	 * 新手提示
	 */
	public void saveIsShowDynamicTip(int value) {
		sPreferences.edit().putInt(KEY_BUSINESS_CIRCLE_TIP, value).apply();
	}

	public int getIsShowDynamicTip() {
		return sPreferences.getInt(KEY_BUSINESS_CIRCLE_TIP, 0);
	}


	/**
	 * 评论消息未读数
	 */
	public void setUnreadCommentMsgNum(int num) {
		// Written through RxPrefrences, so the unread count is read back as an Observable by
		// getUnreadCommentMsgNum, with 0 as the default.
		sRxPreferences.put(KEY_UNREAD_COMMENT_MSG_NUM, num);
	}

	public Observable<Integer> getUnreadCommentMsgNum() {
		return sRxPreferences.getInt(KEY_UNREAD_COMMENT_MSG_NUM, 0);
	}


	/**
	 * 保存切换的tabName
	 */
	public void saveSellerTabName(int index) {
		sPreferences.edit().putInt(KEY_SELLER_TAB_NAME, index).apply();
	}

	public int getSellerTabName() {
		return sPreferences.getInt(KEY_SELLER_TAB_NAME, 0);
	}

	/**
	 * 保存身份角色 角色与身份区分
	 */
	public void savePortraitRole(String portrait) {
		sPreferences.edit().putString(KEY_USER_ROLE_SERVER, portrait).apply();
	}

	public String getPortraitRole() {
		// When no role was saved, falls back to the current identity from UserInfoManager, which
		// is looked up again on each call.
		return sPreferences.getString(KEY_USER_ROLE_SERVER, UserInfoManager.getInstance().getUserIdentity());
	}

	/**
	 * 第二个窗口已打开过
	 */
	public void saveTwoDialogNew(int value) {
		sPreferences.edit().putInt(KEY_TWO_DIALOG_NEW, value).apply();
	}

	public int getTwoDialogNew() {
		return sPreferences.getInt(KEY_TWO_DIALOG_NEW, 0);
	}

	/**
	 * 保存小助手横向位置
	 */
	public void saveChatMovableX(int value) {
		sPreferences.edit().putInt("ChatMovableX", value).apply();
	}

	public int getChatMovableX() {
		// The default places the helper near the right edge, e.g. a screen width of 1080 gives
		// 1048.
		return sPreferences.getInt("ChatMovableX", DisplayUtil.getScreenWidth() - 32);//默认右侧
	}

	public void saveChatMovableY(int value) {
		sPreferences.edit().putInt("ChatMovableY", value).apply();
	}

	/**
	 * 小助手纵向位置
	 */
	public int getChatMovableY() {
		// The default is 80% of the screen height, truncated by the int cast, e.g. 1920 gives
		// 1536.
		return sPreferences.getInt("ChatMovableY", (int) (DisplayUtil.getScreenHeight() * 0.8));//默认底部
	}


	/**
	 * 下载链接
	 */
	public void saveDownLoadApk(String url) {
		// Stored through RxPrefrences, and getDownLoadApk emits "" when no link is saved.
		sRxPreferences.put(KEY_ZHUAYU_DWONLOAD, url);
	}

	public Observable<String> getDownLoadApk() {
		return sRxPreferences.getString(KEY_ZHUAYU_DWONLOAD, "");
	}

	/**
	 * 下载及解压状态
	 */
	public void saveHasDownLoadZY(int hasDownLoad) {
		sPreferences.edit().putInt(KEY_HAS_ZHUAYU_DWONLOAD, hasDownLoad).apply();
	}

	public int getHasDownLoadZY() {
		return sPreferences.getInt(KEY_HAS_ZHUAYU_DWONLOAD, 0);
	}

	public void saveOfficialCounts(List<Long> counts) {
		// Same convention as saveUserVideoImage: a null or empty list is stored as "", which
		// getOfficialCounts turns back into null.
		String countVal = (counts == null || counts.isEmpty()) ? "" : JsonHelper.toJson(counts);
		sPreferences.edit().putString(OFFICIAL_COUNT_LISTS, countVal).apply();
	}

	/**
	 * 公众号消息的排序
	 */
	public void saveOfficialMsgSort(List<Integer> lists) {
		String sortVal = (lists == null || lists.isEmpty()) ? "" : JsonHelper.toJson(lists);
		sPreferences.edit().putString(OFFICIAL_MSG_SORT_LISTS, sortVal).apply();
	}

	public List<Long> getOfficialCounts() {

		String countVal = sPreferences.getString(OFFICIAL_COUNT_LISTS, "");
		// An empty or missing value returns null. A value that fails to parse is logged, printed
		// and also turned into null, so callers only need a null check.
		if (TextUtils.isEmpty(countVal)) {
			return null;
		} else {
			try {
				return JsonHelper.fromJsonToList(countVal, Long[].class);
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginPrefrences");
				e.printStackTrace();
				return null;
			}

		}
	}

	/**
	 * 公众号消息的排序
	 */
	public List<Integer> getOfficialMsgSorts() {

		String countVal = sPreferences.getString(OFFICIAL_MSG_SORT_LISTS, "");
		// Follows the same rules as getOfficialCounts, with Integer elements instead of Long.
		if (TextUtils.isEmpty(countVal)) {
			return null;
		} else {
			try {
				return JsonHelper.fromJsonToList(countVal, Integer[].class);
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginPrefrences");
				e.printStackTrace();
				return null;
			}

		}
	}


	/**
	 * 通用举报原因list
	 */
	public void setComplainReasons(ArrayList<CommonComplainReasonEntity> list) {
		// Stored in basePreferences with Gson; the whole list is kept under one key, and
		// getCommonComplainReasons filters it on read.
		basePreferences.edit().putString(KEY_COMMON_COMPLAIN_REASONS, new Gson().toJson(list)).apply();
	}

	/**
	 * tag must be non-null because equals is called on it. Items whose type is null never match.
	 */
	public ArrayList<CommonComplainReasonEntity> getCommonComplainReasons(String tag) {
		String json = basePreferences.getString(KEY_COMMON_COMPLAIN_REASONS, "");
		Type type = new TypeToken<ArrayList<CommonComplainReasonEntity>>() {
		}.getType();
		ArrayList<CommonComplainReasonEntity> list = new Gson().fromJson(json, type);
		ArrayList<CommonComplainReasonEntity> resultList = new ArrayList<>();
		// Gson returns null for the "" default when nothing is stored, so this returns an empty
		// list instead of null.
		if (list == null) {
			return resultList;
		}

		// Keeps the items whose type equals tag, in stored order, e.g. types "a", "b", "a" with
		// tag "a" give two items.
		for (CommonComplainReasonEntity item : list) {
			if (tag.equals(item.getType())) {
				resultList.add(item);
			}
		}

		return resultList;
	}

	/**
	 * Called from the constructor; this returns the sharedPreferences field of the
	 * BaseAppPreferences instance rather than opening a new file, so the two classes read and
	 * write the same stored data.
	 */
	public SharedPreferences getSharedBasePrefs() {
		return BaseAppPreferences.getInstance().sharedPreferences;
	}
}
