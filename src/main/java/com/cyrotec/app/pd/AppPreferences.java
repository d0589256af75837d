/*
 * Keeps the shell's settings in the preferences file that BaseAppPreferences opens, through one
 * process-wide instance from getInstance. Each getter that reads a key passes its own default (""
 * for text, 0 or -1 for numbers, a fixed flag), so an unset key and a stored default look the same
 * to callers. Lists are stored as Gson JSON strings. clearUserInfo and clearCachedState each
 * remove a fixed group of the keys written below, so a new key that has to go away on logout must
 * be added to one of those lists.
 */
package com.cyrotec.app.pd;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.location.entity.City;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.persistence.BaseAppPreferences;

import java.util.List;

/**
 * The shell's preferences: the user's profile as last known, the counts and flags of the pages,
 * and the configs the server hands out. They share BaseAppPreferences' file.
 */
public class AppPreferences extends BaseAppPreferences {
    /**
     * volatile, so the double-checked getInstance below never hands another thread a reference to
     * a partly built instance.
     */
    private static volatile AppPreferences instance;
    /**
     * One Gson is shared by the city list and sub-account id conversions; a Gson instance can be
     * used from several threads.
     */
    private final Gson gson = new Gson();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Hands out the underlying preferences for keys that have no accessor in this class.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background. A read
     * made right after sees the new value, but a process killed just after may lose the write.
     */
    private void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    // The user's profile.

    public String getCustomerId() {
        // Not read from this file: the id comes from UserAccountManager, so clearUserInfo leaves
        // it alone.
        return UserAccountManager.getInstance().getCustomerId();
    }

    public String getPhone() {
        return getString("phone", "");
    }

    public String getNickname() {
        return getString("nickname", "");
    }

    public void setNickname(String nickname) {
        putString("nickname", nickname);
    }

    public String getRealName() {
        return getString("real_name", "");
    }

    public void setRealName(String realName) {
        putString("real_name", realName);
    }

    public String getLocationAddress() {
        return getString("location_address", "");
    }

    public void setLocationAddress(String locationAddress) {
        putString("location_address", locationAddress);
    }

    public String getCompanyAuth() {
        return getString("company_auth", "");
    }

    public void setCompanyAuth(String companyAuth) {
        putString("company_auth", companyAuth);
    }

    public int getAuthLevel() {
        return sharedPreferences.getInt("auth_level", 0);
    }

    public void setAuthLevel(int authLevel) {
        putInt("auth_level", authLevel);
    }

    public String getUserTag() {
        return getString("user_tag", "");
    }

    public void setUserTag(String userTag) {
        putString("user_tag", userTag);
    }

    public String getUserTagName() {
        return getString("user_tag_name", "");
    }

    public String getUserLabel() {
        return getString("user_label", "");
    }

    public void setUserLabel(String userLabel) {
        putString("user_label", userLabel);
    }

    public String getUserIdentity() {
        return getString("user_identity", "");
    }

    public void setUserIdentity(String userIdentity) {
        putString("user_identity", userIdentity);
    }

    public void setIntroduction(String introduction) {
        putString("introduction", introduction);
    }

    public String getIntroductionReason() {
        return getString("introduction_reason", "");
    }

    public void setIntroductionReason(String introductionReason) {
        putString("introduction_reason", introductionReason);
    }

    public String getIdentityVerifyJson() {
        return getString("identity_verify", "");
    }

    public void setIdentityVerifyJson(String json) {
        putString("identity_verify", json);
    }

    public List<City> getCityList() {
        String json = getString("city_list", "");
        // An empty string means nothing is stored, because setCityList writes "" for null, so this
        // returns null. A stored empty list is saved as "[]" and comes back as an empty list. The
        // anonymous TypeToken keeps the element type, so Gson builds City objects instead of maps.
        return json.isEmpty() ? null : gson.fromJson(json, new TypeToken<List<City>>() {
        }.getType());
    }

    public void setCityList(List<City> cityList) {
        putString("city_list", cityList == null ? "" : gson.toJson(cityList));
    }

    public void setSubAccountIds(List<String> ids) {
        // Stored the same way as the city list: a JSON array, or "" for null.
        putString("sub_account_ids", ids == null ? "" : gson.toJson(ids));
    }

    public int getBehaviorRole() {
        // The default is -1 instead of 0, so a role that was never saved reads as -1.
        return sharedPreferences.getInt("behavior_role", -1);
    }

    public void setBehaviorRole(int behaviorRole) {
        putInt("behavior_role", behaviorRole);
    }

    public int getImTypeFlag() {
        // As with the behavior role, -1 is what reads back before any flag is saved.
        return sharedPreferences.getInt("im_type_flag", -1);
    }

    public void setImTypeFlag(int imTypeFlag) {
        putInt("im_type_flag", imTypeFlag);
    }

    public void setNextAction(int nextAction) {
        putInt("next_action", nextAction);
    }

    public boolean isAgreementAccepted() {
        return getBoolean("agreement_accepted", false);
    }

    public void setAgreementAccepted(boolean accepted) {
        putBoolean("agreement_accepted", accepted);
    }

    public boolean isPushEnabled() {
        // The default is true, so push counts as on until false is saved.
        return getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        putBoolean("push_enabled", enabled);
    }

    public void setLoginState(boolean login) {
        putBoolean("login_state", login);
    }

    public void setCachedUserData(String data) {
        putString("cached_user_data", data);
    }

    /**
     * Forgets the cached user data and the page state kept for the logged-in user.
     */
    public void clearCachedState() {
        // Removes the keys written by setCachedUserData, setDailyRecommendRed and
        // setFindPurchaseMask in one edit, so all three go away together.
        sharedPreferences.edit().remove("cached_user_data").remove("daily_recommend_red")
                .remove("find_purchase_mask").apply();
    }

    /**
     * Forgets the profile of the user who logged out.
     */
    public void clearUserInfo() {
        // Removes the profile keys in one edit. user_identity, behavior_role, im_type_flag,
        // agreement_accepted and push_enabled are not in this list, so they outlive a logout.
        sharedPreferences.edit().remove("phone").remove("nickname").remove("real_name")
                .remove("location_address").remove("company_auth").remove("auth_level").remove("user_tag")
                .remove("user_tag_name").remove("user_label").remove("introduction").remove("introduction_reason")
                .remove("identity_verify").remove("city_list").remove("sub_account_ids").apply();
    }

    // Counts and flags of the pages.

    public void setLastSyncTime(long time) {
        putLong("last_sync_time", time);
    }

    public void setMessageCount(int count) {
        putInt("message_count", count);
    }

    public void setHotNewsCount(int count) {
        putInt("hot_news_count", count);
    }

    public void setDynamicCount(int count) {
        putInt("dynamic_count", count);
    }

    public void setHotDynamicCount(int count) {
        putInt("hot_dynamic_count", count);
    }

    public void saveNewsStatus(int hasNew, String userHead) {
        // The flag and the avatar go into one edit, so a reader never sees a new flag next to the
        // old avatar.
        sharedPreferences.edit().putInt("news_has_new", hasNew).putString("news_user_head", userHead).apply();
    }

    public void saveHotNewsStatus(int hasNew, String userHead) {
        sharedPreferences.edit().putInt("hot_news_has_new", hasNew).putString("hot_news_user_head", userHead).apply();
    }

    public void setDailyRecommendRed(boolean red) {
        putBoolean("daily_recommend_red", red);
    }

    public void setFindPurchaseMask(String mask) {
        putString("find_purchase_mask", mask);
    }

    public String getTakePhotoPath() {
        return getString("take_photo_path", "");
    }

    public void saveTakePhotoPath(String path) {
        putString("take_photo_path", path);
    }

    public String getVideoCacheJson() {
        return getString("video_cache", "");
    }

    public void setVideoCacheJson(String json) {
        putString("video_cache", json);
    }

    // The floating view's place, saved by MovableView when it is let go.

    public void setFloatViewX(int x) {
        putInt("float_view_x", x);
    }

    public void setFloatViewY(int y) {
        putInt("float_view_y", y);
    }

    public int getMovableViewX() {
        // Reads the key that setFloatViewX writes (and the getter below reads setFloatViewY's
        // key); both return 0 until a place has been saved.
        return sharedPreferences.getInt("float_view_x", 0);
    }

    public int getMovableViewY() {
        return sharedPreferences.getInt("float_view_y", 0);
    }

    public void setParallaxHeaderHeight(int height) {
        putInt("parallax_header_height", height);
    }

    // What the server's config says.

    public long getSplashStartTime() {
        // Stays 0 until the splash time is first saved. YMTApp returns this as the splash's last
        // shown time and getSplashSpace as the interval in minutes.
        return getLong("splash_start_time", 0);
    }

    public void setSplashStartTime(long time) {
        putLong("splash_start_time", time);
    }

    public int getSplashSpace() {
        // The interval is in minutes; 0 until the server's config has been saved.
        return sharedPreferences.getInt("splash_space", 0);
    }

    public void setSplashSpace(int minutes) {
        putInt("splash_space", minutes);
    }

    public void setSplashDuration(int duration) {
        putInt("splash_duration", duration);
    }

    public void setOnlineStatInterval(long interval) {
        putLong("online_stat_interval", interval);
    }

    public void setServicePhone(String phone) {
        putString("service_phone", phone);
    }

    public void setYmtTel(String tel) {
        putString("ymt_tel", tel);
    }

    /**
     * The platform's 400 number, as the client config last gave it.
     */
    public String getDefault400Phone() {
        // Reads the same key that setYmtTel writes, so both names refer to one value.
        return getString("ymt_tel", "");
    }

    public void setYxKey(String key) {
        putString("yx_key", key);
    }

    public void setYxId(String id) {
        putString("yx_id", id);
    }

    public void setYxInit(int init) {
        putInt("yx_init", init);
    }

    public String getYmtTagsConfig() {
        return getString("ymt_tags_config", "");
    }

    public void setYmtTagsConfig(String config) {
        putString("ymt_tags_config", config);
    }

    public void saveYmtTags(String tags) {
        putString("ymt_tags", tags);
    }

    public long getStartupDataVersion() {
        // 0 until a version is first saved, which is below AppConfig.DATA_VERSION (1).
        return getLong("startup_data_version", 0);
    }

    public void setStartupDataVersion(long version) {
        putLong("startup_data_version", version);
    }

    public void saveTestType(int type) {
        putInt("test_type", type);
    }

    public void saveMainTestType(int type) {
        putInt("main_test_type", type);
    }

    public void saveCallTestType(int type) {
        putInt("call_test_type", type);
    }

    public String getLastException() {
        return getString("last_exception", "");
    }

    public String getHostApkMd5() {
        return getString("host_apk_md5", "");
    }

    public void setHostApkMd5(String md5) {
        putString("host_apk_md5", md5);
    }
}
