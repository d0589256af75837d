/*
 * Holds the signed-in user's profile and session state as one lazily built singleton, with most
 * fields cached in memory and read back on demand from AppPreferences, MMKV or the app's
 * SharedPreferences. Identity data such as customer id, sid, channel and session key lives on the
 * UserAccount that UserAccountManager returns; this class reads and writes it there. A login goes
 * from onSmsVerified through handleLoginResponse, which stores the response and then routes to
 * sub-account binding, to setMainCid, or straight to onLoginSucceeded for broadcasts and follow-up
 * requests. logout undoes that state: it clears the account, preferences, caches and cookies and
 * broadcasts the change. Most methods first ask PatchProxy and, when it reports isSupported,
 * return its result without running their own body.
 */
package com.cyrotec.app.pd.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.location.entity.City;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.pd.AppContent;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.api.SmsVerifyApi;
import com.cyrotec.app.pd.api.UserInfoApi;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.pd.apiEntity.AccountInfo;
import com.cyrotec.app.pd.apiEntity.IdentityVerifyEntity;
import com.cyrotec.app.pd.manager.entity.UserAccount;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.dao.BaseMessageDBOp;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Implements IUserInfoProvider; the overridden methods near the end are thin reads and writes on
 * the UserAccount or on the MASS_PREFS_NAME SharedPreferences file.
 */
public class UserInfoManager implements IUserInfoProvider {
    /**
     * Handed to the PatchProxy.proxy calls in the outer class; each anonymous callback class below
     * declares its own field of the same name for its own proxy checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both as the LocalBroadcastManager action and as the RxEvents key in notifyLogin, and as
     * a log tag in handleLoginResponse.
     */
    public static final String LOGIN_ACTION = "login";
    /**
     * logout uses this value as the RxEvents key, as the posted payload, and as the action of the
     * local broadcast it sends.
     */
    public static final String LOGOUT_ACTION = "logout";
    /**
     * Broadcast locally each time setBehaviorRole accepts a new role.
     */
    public static final String CHANGE_BEHAVIOR_ACTION = "changebehavior";
    /**
     * SharedPreferences file holding the avatar URL, the user-tag edit time and limits, the
     * contacts switch and the province and city names written below.
     */
    public static final String MASS_PREFS_NAME = "com.cyrotec.app.mass.prefs";

    /**
     * Posted through RxEvents after checkLoginStatusAsync gets a valid login check, so listeners
     * can refresh their red-dot badges.
     */
    public static final String MAIN_REFRESH_RED_ACTION = "com.cyrotec.app.mass.ymt_main_REFRESH_RED";

    private static final String USER_INTRODUCTION_KEY = "user_introduction";
    /**
     * Key used by saveAvatarUrl and getAvatarUrl inside the MASS_PREFS_NAME file; the stored
     * string must keep this exact spelling or saved avatars are no longer found.
     */
    private static final String USER_IMAGE_KEY = "user_imag";
    private static final String USER_VIDEO_KEY = "user_video";
    private static final String LAST_MODIFY_USERTAG_KEY = "user_last_time_modify_usertag";
    private static final String MODIFY_USERTAG_TIME_CONF_KEY = "user_modify_usertag_time_conf";
    private static final String INTRODUCE_LIMIT_KEY = "user_introduce_limit";
    private static final String INTRODUCTION_REASON_KEY = "user_introduction_reason";
    private static final String USER_NAME_AUTH_KEY = "user_name_auth";

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile UserInfoManager instance;

    static List<long[]> longArrayRecords = Collections.synchronizedList(new ArrayList<>());

    /**
     * Shared serializer for the identity-verification JSON kept in AppPreferences.
     */
    private Gson gson = new Gson();
    /**
     * Set by logout from the cached phone number before that number is cleared; static, so it
     * outlives the reset of the instance fields.
     */
    private static String lastLogoutPhone = "";//手机号，登出前记录

    /**
     * Distinct from the sid on UserAccount that handleLoginResponse, logout and clearSession
     * write; only setSid changes this field.
     */
    private String sid;
    private String userTag = "";
    private String userIdentity;
    /**
     * Starts as "" rather than null, because setNickname, setRealName and setLocationAddress skip
     * every update while their field is null.
     */
    private String nickname = "";
    private String realName = "";
    /**
     * -1 is the "not set" marker; setNextAction persists only values that differ from the current
     * one.
     */
    private int nextAction = -1;
    /**
     * -1 means not loaded; getImTypeFlag reads preferences while the value is negative, and logout
     * puts it back to -1.
     */
    private int imTypeFlag = -1;
    /**
     * -1 means not loaded; getBehaviorRole reloads on -1, and setBehaviorRole rejects any negative
     * value.
     */
    private int behaviorRole = -1;
    /**
     * Filled by the constructor and setCustomerId; getCustomerId reads the account instead of this
     * field.
     */
    private String customerId;
    private String locationAddress = "";
    private int companyAuth;
    private int userFlag;
    /**
     * latitude, longitude and gimTime are in-memory copies of the MMKV "user_info_location" store,
     * and 0 in any of them means "read it from storage".
     */
    private double latitude;
    private double longitude;
    private long gimTime;

    /**
     * A Boolean rather than a boolean, so null can mean "not yet read from preferences" in
     * isAgreementAccepted.
     */
    private Boolean agreementAccepted;
    /**
     * Lazily parsed from preferences by getIdentityVerify and replaced by setIdentityVerify.
     */
    private IdentityVerifyEntity identityVerify;
    private int authLevel;
    private ScheduledThreadPoolExecutor executor;

    /**
     * province, city and district are filled only by updateCitiesByLevel, from entries of level 1,
     * 2 and 3 respectively.
     */
    private City province;
    private City city;
    private City district;
    private long lastUpdateTime;
    private long lastRefreshTime;

    private List<String> subAccountIds;
    /**
     * Cached copy of the preference list; null means getCityList must read preferences again.
     */
    private List<City> cityList;

    /**
     * Private, so the only instance is the one getInstance builds; it seeds customerId from
     * AppPreferences.
     */
    private UserInfoManager() {
        setCustomerId(AppPreferences.getInstance().getCustomerId());
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCustomerId() {
        // The logged-in customer is the one on the account; login and logout write it there.
        return UserAccountManager.getInstance().getCustomerId();
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns the patch result when one is supported; otherwise it creates the instance at most
     * once, checking again inside the class lock so two threads racing here still share one
     * object.
     */
    public static UserInfoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2022, new Class[0], UserInfoManager.class);
        if (result.isSupported) {
            return (UserInfoManager) result.result;
        }
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only starts the asynchronous check; it returns before the server answers.
     */
    public void checkLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2023, new Class[0], void.class).isSupported) {
            return;
        }
        checkLoginStatusAsync();
    }

    /**
     * 短信验证码验证后，处理后续逻辑
     */
    public void onSmsVerified(SmsVerifyApi.SmsVerifyResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2024, new Class[]{SmsVerifyApi.SmsVerifyResponse.class}, void.class).isSupported) {
            return;
        }
        handleLoginResponse(response, true);
    }

    /**
     * Writes the SMS login response into the account and profile fields, then decides how login
     * ends. When sub_account is 1 and the call did not come from SMS verification, it only opens
     * the "bind_sub_account" page and does not call onLoginSucceeded here. When binding is needed
     * and the call did come from SMS verification, setMainCid records the response's customer id
     * as the main account and then finishes login. Without binding it finishes login at once.
     * Example: sub_account = 1 with fromSmsVerify = false opens the bind page; sub_account = 0
     * runs onLoginSucceeded.
     */
    public void handleLoginResponse(SmsVerifyApi.SmsVerifyResponse response, boolean fromSmsVerify) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(fromSmsVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2025, new Class[]{SmsVerifyApi.SmsVerifyResponse.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Log.infoTagged("login", LOGIN_ACTION, "com/ymt360/app/pd/manager/UserInfoManager");

        // Caches the verified mobile number and stops the resend countdown before any account
        // field changes.
        PhoneNumberManager.getInstance().setCachedPhoneNumber(response.getMobile());
        PhoneNumberManager.getInstance().cancelCountDown();

        UserAccount account = UserAccountManager.getInstance().getUserAccount();
        account.setSid(response.getSid());

        // Only the exact value 1 sets need_bind; 0, 2 or any other value all mean no binding.
        account.setNeed_bind(response.sub_account == 1);
        if (account.isNeed_bind()) {
            //主子账号关联逻辑
            if (response.account_info != null && response.account_info.size() != 0) {
                if (response.account_info.size() == 1) {
                    Trace.info("need bind but account_info size=1", account.getUserId(), "com/ymt360/app/pd/manager/UserInfoManager");
                }
                saveAccountList(response.account_info);
            } else {
                Trace.info("need bind but empty account_info", account.getUserId(), "com/ymt360/app/pd/manager/UserInfoManager");
            }
        }
        // Concatenation turns the customer id into text whatever its type, for example 12345
        // becomes "12345", which getCustomerIdValue later parses back.
        account.setCustomer_id("" + response.getCustomerId());
        account.setChannel(response.getChannel());
        // The account is saved and the login info recorded before routing, so the bind page and
        // setMainCid both see the new sid and customer id.
        account.save();
        LoginInfoManager.saveCurrentLoginInfo();
        // TextUtils.isEmpty also covers null, so nickname, real name and address always reach
        // their setters as non-null strings; setUserTag gets the raw value.
        getInstance().setNickname(TextUtils.isEmpty(response.getNickname()) ? "" : response.getNickname());
        getInstance().setUserTag(response.getUserTag());
        getInstance().setRealName(TextUtils.isEmpty(response.getRealname()) ? "" : response.getRealname());
        getInstance().setLocationAddress(TextUtils.isEmpty(response.getLocation_address()) ? "" : response.getLocation_address());
        getInstance().setCompanyAuth(response.getIs_company_auth());

        // Routing is decided only after all fields above are stored.
        if (account.isNeed_bind() && !fromSmsVerify) {
            MainRouter.navigate("bind_sub_account");
        } else if (account.isNeed_bind()) {
            setMainCid(response.getCustomerId() + "");
        } else {
            onLoginSucceeded();
        }
    }

    /**
     * Completes a login: it clears the stored sub-account list, lets the message store react,
     * sends the "action_login" broadcast limited to this app's package, resumes push, re-applies
     * the behavior role, sends the login broadcast and event, and then starts the chat and
     * user-type requests.
     */
    private void onLoginSucceeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], void.class).isSupported) {
            return;
        }
        // Passing null stores an empty JSON array, so getAccountList then returns an empty list
        // rather than null.
        saveAccountList((List<AccountInfo>) null);
        BaseMessageDBOp.onUserLogin();

        MainEventManagerHelper.initDialogAndSequence();

        Intent intent = new YMTIntent("action_login");
        intent.setPackage(BaseYMTApp.getInstance().getPackageName());
        LocalBroadcastManager.getInstance(BaseYMTApp.getInstance()).sendBroadcast(intent);
        PushManager.getInstance().onResume();
        // Passes the raw field rather than getBehaviorRole, so a role that was never loaded (-1)
        // is dropped by setBehaviorRole's negative check; a loaded role is re-sent to the API
        // parameters, broadcast and uploaded.
        setBehaviorRole(behaviorRole);
        notifyLogin();
        requestMainNativeChatAB();
        requestUserTypeCheck();
    }

    /**
     * Records the main customer id for a sub-account and then completes login. needsSubAccountBind
     * compares this value with the customer id, so after setMainCid("12345") with customer id
     * 12345 it returns false.
     */
    public void setMainCid(String mainCid) {
        if (PatchProxy.proxy(new Object[]{mainCid}, this, changeQuickRedirect, false, 2027, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        //主子账号，设置主账号
        UserAccount account = UserAccountManager.getInstance().getUserAccount();
        account.setMain_cid(mainCid);
        account.save();
        LoginInfoManager.saveCurrentLoginInfo();

        onLoginSucceeded();
    }

    /**
     * Stores the list as JSON under "account_list" in the "account_info" MMKV store, replacing any
     * earlier list; null is stored as an empty list, that is "[]".
     */
    public void saveAccountList(List<AccountInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2028, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        MMKV mContactMmkv = MMKV.mmkvWithID("account_info", MMKV.SINGLE_PROCESS_MODE, null);
        if (list == null) {
            list = new ArrayList<>();
        }
        Gson listGson = new Gson();
        mContactMmkv.encode("account_list", NBSGsonInstrumentation.toJson(listGson, list));
    }

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when the JSON cannot
     * be parsed; a stored "[]" gives an empty list, so callers must handle both null and empty.
     */
    public List<AccountInfo> getAccountList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2029, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String jsonstring = MMKV.mmkvWithID("account_info", MMKV.SINGLE_PROCESS_MODE, null).decodeString("account_list");
        if (jsonstring != null && !"".equals(jsonstring)) {
            try {
                Gson listGson = new Gson();
                Type accountsType = new TypeToken<List<AccountInfo>>() {
                }.getType();
                return (List<AccountInfo>) NBSGsonInstrumentation.fromJson(listGson, jsonstring, accountsType);
            } catch (JsonSyntaxException e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/UserInfoManager");
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Parses the account's customer id text and returns 0 when it is null or empty; text that is
     * not a whole number makes Long.parseLong throw NumberFormatException to the caller.
     */
    public long getCustomerIdValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2030, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }

        String customerId = UserAccountManager.getInstance().getUserAccount().getCustomer_id();
        if (!TextUtils.isEmpty(customerId)) {
            return Long.parseLong(customerId);
        }
        return 0L;
    }

    /**
     * Filled by requestUserTypeCheck and reset to "" by logout.
     */
    public String getUserType2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2031, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UserAccountManager.getInstance().getUserAccount().getUserType();
    }

    /**
     * Filled by requestUserTypeCheck and reset to 0 by logout.
     */
    public long getImTimeLimit2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2032, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }

        return UserAccountManager.getInstance().getUserAccount().getImTimeLimit();
    }

    /**
     * True only when the phone is verified, the account needs binding, and no main account equal
     * to the current customer id has been set. Example: customer id 12345 with main_cid "" gives
     * true; after setMainCid("12345") it gives false. An empty customer id compares as "0".
     */
    public boolean needsSubAccountBind() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2033, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return PhoneNumberManager.getInstance().isPhoneNumberVerified()
                && UserAccountManager.getInstance().getUserAccount().isNeed_bind()
                && !(getInstance().getCustomerIdValue() + "").equals(UserAccountManager.getInstance().getUserAccount().getMain_cid());
    }

    /**
     * The AsyncTask only issues the request from a background thread; the callback runs whenever
     * API delivers the response. An invalid login leads to a passive logout, which itself does
     * nothing unless the phone is verified. A valid one refreshes the user tag, the news and
     * hot-news flags and the dynamic count, then posts the red-dot refresh event.
     */
    public void checkLoginStatusAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2034, new Class[0], void.class).isSupported) {
            return;
        }
        new AsyncTask<Object, Void, Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] objects) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 2101, new Class[]{Object[].class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                API.fetch(new SmsVerifyApi.PhoneLoginCheckRequest(), new APICallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void completedResponse(IAPIRequest request, IAPIResponse content) {
                        onPhoneLoginCheck(request, (SmsVerifyApi.PhoneLoginCheckResponse) content);
                    }

                    public void onPhoneLoginCheck(IAPIRequest request, SmsVerifyApi.PhoneLoginCheckResponse response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2102, new Class[]{IAPIRequest.class, SmsVerifyApi.PhoneLoginCheckResponse.class}, void.class).isSupported) {
                            return;
                        }
                        if (response.isInVaild()) {
                            UserInfoManager.this.logout(false);
                        } else {
                            UserInfoManager.this.setUserTag(response.getUserTag());
                            UserInfoManager.this.saveNewsStatus(response.getDynamic());
                            UserInfoManager.this.saveHotNewsStatus(response.getDynamic_hot());//热点
                            // The int from is_buyer_verify is the value stored as the dynamic
                            // count.
                            UserInfoManager.this.setDynamicCount(response.is_buyer_verify());
                            //发送红点更新的通知
                            RxEvents.getInstance().post(MAIN_REFRESH_RED_ACTION, new Object());
                        }
                    }
                }, "");
                return null;
            }
        }.execute();
    }

    /**
     * Ignores the pair (0, 0), so a missing fix never overwrites a stored location; otherwise it
     * stamps the current time in milliseconds and writes all three values to MMKV.
     */
    public void saveLocation(double latitude, double longitude) {
        if (PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 2035, new Class[]{double.class, double.class}, void.class).isSupported) {
            return;
        }
        if (latitude == 0 && longitude == 0) {
            return;
        }
        this.latitude = latitude;
        this.longitude = longitude;
        this.gimTime = System.currentTimeMillis();
        MMKV mContactMmkv = MMKV.mmkvWithID("user_info_location", MMKV.SINGLE_PROCESS_MODE, null);
        mContactMmkv.encode("latitude", this.latitude);
        // The key "longtitude" must match the one getLongitude reads, or a saved longitude is
        // never found again.
        mContactMmkv.encode("longtitude", this.longitude);
        mContactMmkv.encode("gim_time", this.gimTime);
    }

    /**
     * Reloads from MMKV whenever the cached value is exactly 0, so a latitude that is really 0 is
     * read from storage on every call.
     */
    public double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2036, new Class[0], double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (this.latitude == 0) {
            MMKV mmkv = MMKV.mmkvWithID("user_info_location", MMKV.SINGLE_PROCESS_MODE, null);
            this.latitude = mmkv.decodeDouble("latitude");
        }
        return latitude;
    }

    public double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2037, new Class[0], double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (this.longitude == 0) {
            MMKV mmkv = MMKV.mmkvWithID("user_info_location", MMKV.SINGLE_PROCESS_MODE, null);
            this.longitude = mmkv.decodeDouble("longtitude");
        }
        return longitude;
    }

    /**
     * Returns the time of the last saved location as a string of epoch milliseconds, loading it
     * from MMKV while the field is 0.
     */
    public String getGimTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2038, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (gimTime == 0) {
            MMKV mmkv = MMKV.mmkvWithID("user_info_location", MMKV.SINGLE_PROCESS_MODE, null);
            gimTime = mmkv.decodeLong("gim_time");
        }
        return String.valueOf(gimTime);
    }

    /**
     * Sorts entries by level: 1 sets province, 2 sets city, 3 sets district, while nulls and other
     * levels are skipped. Levels missing from the list keep their old value, and a later entry of
     * the same level wins. Example: [level 1 A, level 3 C] sets province to A and district to C
     * and leaves city as it was.
     */
    public void updateCitiesByLevel(List<City> cityList) {
        if (PatchProxy.proxy(new Object[]{cityList}, this, changeQuickRedirect, false, 2039, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (cityList == null) {
            return;
        }
        for (City subCity : cityList) {
            if (subCity != null) {
                if (subCity.getLevel() == 1) {
                    this.province = subCity;
                } else if (subCity.getLevel() == 2) {
                    this.city = subCity;
                } else if (subCity.getLevel() == 3) {
                    this.district = subCity;
                }
            }
        }
    }

    public City getProvince() {
        return province;
    }

    public City getCity() {
        return city;
    }

    public City getDistrict() {
        return district;
    }

    /**
     * Starts a location request with no callback, so any result is handled inside
     * LocationProvider.
     */
    private void locateUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2040, new Class[0], void.class).isSupported) {
            return;
        }
        new LocationProvider().requestLocation(BaseYMTApp.getInstance(), null);
    }

    /**
     * A user-started logout, which runs even when the phone is not verified.
     */
    public void logoutByUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041, new Class[0], void.class).isSupported) {
            return;
        }
        logout(true);
    }

    /**
     * @param logoutbyUser true 用户主动登出，false:被动
     */
    public void logout(boolean logoutbyUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(logoutbyUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2042, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Read before the account fields below are cleared; afterwards need_bind would be false
        // and this would always be false.
        boolean isSubAccount = needsSubAccountBind();
        if (logoutbyUser) {
            Log.infoTagged("kickoff", "logout by user", "com/ymt360/app/pd/manager/UserInfoManager");
            API.fetch(new SmsVerifyApi.phoneLogoutRequest("user"), (IAPICallback) null, "");
            lastLogoutPhone = PhoneNumberManager.getInstance().getCachedPhoneNumber();
        } else {
            if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
                Trace.info("kickoff", "logout by kickoff", "com/ymt360/app/pd/manager/UserInfoManager");
                lastLogoutPhone = PhoneNumberManager.getInstance().getCachedPhoneNumber();
                API.fetch(new SmsVerifyApi.phoneLogoutRequest("kickoff"), (IAPICallback) null, "");
            } else {
                // Passive logout with an unverified phone: nothing is cleared and nothing is sent.
                return;
            }
        }
        // The message store is notified before the account fields are blanked.
        BaseMessageDBOp.onUserLogout();
        UserAccount account = UserAccountManager.getInstance().getUserAccount();
        account.setPhoneVerified(false);
        account.setPhoneNumber("");
        account.setNeed_bind(false);
        account.setMain_cid("");
        account.setSid("");
        account.setCustomer_id("");
        account.setUserType("");
        account.setImTimeLimit(0L);
        // Saved once after all resets, so the stored account never holds half of them.
        account.save();
        PhoneNumberManager.getInstance().setCachedPhoneNumber("");

        AppPreferences pref = AppPreferences.getInstance();
        pref.clearUserInfo();

        CacheJsonManager.getInstance().clear();
        // Resets go through the setters, so each one also writes its empty value to preferences;
        // the fresh IdentityVerifyEntity is stored as JSON the same way.
        getInstance().setIdentityVerify(new IdentityVerifyEntity());
        getInstance().setUserTag("");
        getInstance().setNickname("");
        getInstance().setRealName("");
        getInstance().setCityList((List<City>) null);
        getInstance().setImTypeFlag(-1);
        getInstance().setSubAccountIds((List<String>) null);
        getInstance().setCompanyAuth(0);
        getInstance().setLocationAddress("");

        // Posted before the preference resets below, so subscribers that read those preferences
        // right away may still see the old values.
        RxEvents.getInstance().post(LOGOUT_ACTION, LOGOUT_ACTION);
        MainEventManagerHelper.chatOnLogout();

        // Only the stored role is reset; the in-memory behaviorRole keeps its value, so
        // getBehaviorRole keeps returning it until setBehaviorRole changes it.
        pref.setBehaviorRole(-1);
        pref.setCachedUserData("");
        pref.clearCachedState();
        pref.setDynamicCount(0);
        pref.setHotDynamicCount(0);

        // Records the login info after the account is cleared, so the saved snapshot is the
        // logged-out one.
        LoginInfoManager.saveCurrentLoginInfo();

        Intent intent = new YMTIntent(LOGOUT_ACTION);
        intent.setPackage(BaseYMTApp.getInstance().getPackageName());
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext().getApplicationContext()).sendBroadcast(intent);
        pref.setLoginState(false);
        clearCookies();

        // Returns to the main page only when the user was mid-way through sub-account binding
        // before logout.
        if (isSubAccount) {
            MainRouter.navigate("main_page");
        }
    }

    /**
     * CookieSyncManager.createInstance must run before CookieSyncManager.getInstance, which
     * otherwise throws IllegalStateException; it then removes every WebView cookie and syncs.
     */
    private void clearCookies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2043, new Class[0], void.class).isSupported) {
            return;
        }
        CookieSyncManager.createInstance(BaseYMTApp.getAppContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Sends the LOGIN_ACTION broadcast, with no package set, and also posts LOGIN_ACTION through
     * RxEvents with an empty payload.
     */
    public void notifyLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2044, new Class[0], void.class).isSupported) {
            return;
        }
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext().getApplicationContext()).sendBroadcast(new YMTIntent(LOGIN_ACTION));
        RxEvents.getInstance().post(LOGIN_ACTION, "");
    }

    /**
     * 获取实名认证信息
     */
    public IdentityVerifyEntity getIdentityVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2045, new Class[0], IdentityVerifyEntity.class);
        if (result.isSupported) {
            return (IdentityVerifyEntity) result.result;
        }
        if (identityVerify == null) {
            String json = AppPreferences.getInstance().getIdentityVerifyJson();
            Type type = new TypeToken<IdentityVerifyEntity>() {
            }.getType();
            try {
                identityVerify = (IdentityVerifyEntity) NBSGsonInstrumentation.fromJson(gson, json, type);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/UserInfoManager");
                identityVerify = new IdentityVerifyEntity();
            }
        }
        if (identityVerify == null) {
            identityVerify = new IdentityVerifyEntity();
        }
        return identityVerify;
    }

    /**
     * 保存实名认证信息
     */
    public void setIdentityVerify(IdentityVerifyEntity idVerify) {
        if (PatchProxy.proxy(new Object[]{idVerify}, this, changeQuickRedirect, false, 2046, new Class[]{IdentityVerifyEntity.class}, void.class).isSupported) {
            return;
        }
        this.identityVerify = idVerify;
        AppPreferences.getInstance().setIdentityVerifyJson(NBSGsonInstrumentation.toJson(gson, this.identityVerify));
    }

    /**
     * 默认获取身份证信息，从接口获取，如果缓存里有直接用缓存里却
     */
    public void getIdentityVerifyInfo(IDVerifyInfoListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2047, new Class[]{IDVerifyInfoListener.class}, void.class).isSupported) {
            return;
        }
        IdentityVerifyEntity idvtmp = getIdentityVerify();
        if (idvtmp == null || !idvtmp.isVerifySuccess()) {
            fetchRealNameVerify(listener);
        } else {
            if (listener != null) {
                listener.onIdentityVerified(idvtmp);
            }
            fetchRealNameVerify(null);
        }
    }

    /**
     * Starts a cached fetch. Only a successful response whose status is 0 fills the new entity and
     * stores it; in every other case the listener still gets the blank entity and the stored one
     * stays unchanged.
     */
    private void fetchRealNameVerify(final IDVerifyInfoListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2048, new Class[]{IDVerifyInfoListener.class}, void.class).isSupported) {
            return;
        }
        final IdentityVerifyEntity idvtmp = new IdentityVerifyEntity();
        API.fetchCached(new UserInfoApi.GetRealNameVerifyRequest(), new IAPICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, DataResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2103, new Class[]{IAPIRequest.class, DataResponse.class}, void.class).isSupported) {
                    return;
                }
                if (response.success) {
                    UserInfoApi.GetRealNameVerifyResponse resp = (UserInfoApi.GetRealNameVerifyResponse) response.responseData;
                    if (resp != null && resp.getStatus() == 0) {
                        String idcard = resp.getSfz_no();
                        String name = resp.getReal_name();
                        int verifyStatus = resp.getId_verify_status_code();
                        idvtmp.setIdVerifyCode(verifyStatus);
                        idvtmp.setRealName(name);
                        idvtmp.setSfz_no(idcard);
                        setIdentityVerify(idvtmp);
                    }
                }
                if (listener != null) {
                    listener.onIdentityVerified(idvtmp);
                }
            }

            @Override
            public void receivedResponse(IAPIRequest request, DataResponse response) {

            }
        }, "");

    }

    /**
     * Needs both a non-empty real name and a successful verify flag; a verified entity with an
     * empty name counts as not verified.
     */
    public boolean isRealNameVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2049, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IdentityVerifyEntity idvtmp = getIdentityVerify();
        return idvtmp != null && !TextUtils.isEmpty(idvtmp.getRealName()) && idvtmp.isVerifySuccess();
    }


    /**
     * 设置用户标签
     */
    public void setUserTag(String userTag) {
        if (PatchProxy.proxy(new Object[]{userTag}, this, changeQuickRedirect, false, 2050, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (this.userTag == null || !this.userTag.equals(userTag)) {
            this.userTag = userTag;
            AppPreferences.getInstance().setUserTag(userTag);
        }
    }

    /**
     * 获取用户标签
     */
    public String getUserTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2051, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(this.userTag)) {
            userTag = AppPreferences.getInstance().getUserTag();
        }
        return userTag;
    }

    /**
     * 设置用户昵称
     */
    public void setNickname(String nickname) {
        if (PatchProxy.proxy(new Object[]{nickname}, this, changeQuickRedirect, false, 2052, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (this.nickname != null && !this.nickname.equals(nickname)) {
            this.nickname = nickname;
            AppPreferences.getInstance().setNickname(nickname);
        }
    }

    /**
     * An empty current identity always writes, even when the value is unchanged. When the new
     * identity is SELLER, it also asks UserIdeManager for the seller state, stamped with the
     * current time; UserRole.SELLER.equals also accepts a null argument.
     */
    public void setUserIdentity(String userIdentity) {
        if (PatchProxy.proxy(new Object[]{userIdentity}, this, changeQuickRedirect, false, 2053, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.userIdentity) || !this.userIdentity.equals(userIdentity)) {
            this.userIdentity = userIdentity;
            AppPreferences.getInstance().setUserIdentity(userIdentity);
            if (UserRole.SELLER.equals(this.userIdentity))
                UserIdeManager.getInstance().requestNewSellerState(System.currentTimeMillis());
        }
    }

    /**
     * 与setUserIdentity相同，但不通知UserIdeManager
     */
    public void saveUserIdentity(String userIdentity) {
        if (PatchProxy.proxy(new Object[]{userIdentity}, this, changeQuickRedirect, false, 2054, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.userIdentity) || !this.userIdentity.equals(userIdentity)) {
            this.userIdentity = userIdentity;
            AppPreferences.getInstance().setUserIdentity(userIdentity);
        }
    }

    /**
     * A null or empty identity is read from preferences again on each call.
     */
    public String getUserIdentity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2055, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(this.userIdentity)) {
            userIdentity = AppPreferences.getInstance().getUserIdentity();
        }
        return this.userIdentity;
    }

    public void setAgreementAccepted(boolean accepted) {
        if (PatchProxy.proxy(new Object[]{new Byte(accepted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2056, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The passed value is kept in memory and written to preferences.
        this.agreementAccepted = accepted;
        AppPreferences.getInstance().setAgreementAccepted(accepted);
    }

    /**
     * Goes through saveUserIdentity, so UserIdeManager is not told even when the identity is
     * SELLER.
     */
    public void updateUserIdentity(String userIdentity) {
        if (PatchProxy.proxy(new Object[]{userIdentity}, this, changeQuickRedirect, false, 2057, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        saveUserIdentity(userIdentity);
    }

    /**
     * The first call unboxes the value read from preferences and caches it; later calls never read
     * preferences again until setAgreementAccepted.
     */
    public boolean isAgreementAccepted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2058, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (agreementAccepted == null) {
            agreementAccepted = AppPreferences.getInstance().isAgreementAccepted();
        }
        return agreementAccepted;
    }

    /**
     * 设置用户真实姓名
     */
    public void setRealName(String realName) {
        if (PatchProxy.proxy(new Object[]{realName}, this, changeQuickRedirect, false, 2059, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (this.realName != null && !this.realName.equals(realName)) {
            this.realName = realName;
            AppPreferences.getInstance().setRealName(realName);
        }
    }

    /**
     * Same rule as setNickname, applied to the address.
     */
    public void setLocationAddress(String locationAddress) {
        if (PatchProxy.proxy(new Object[]{locationAddress}, this, changeQuickRedirect, false, 2060, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (this.locationAddress != null && !this.locationAddress.equals(locationAddress)) {
            this.locationAddress = locationAddress;
            AppPreferences.getInstance().setLocationAddress(locationAddress);
        }
    }

    /**
     * Stored in preferences as text, for example 1 becomes "1"; it is written only when it differs
     * from the cached field.
     */
    public void setCompanyAuth(int companyAuth) {
        if (PatchProxy.proxy(new Object[]{new Integer(companyAuth)}, this, changeQuickRedirect, false, 2061, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (this.companyAuth != companyAuth) {
            this.companyAuth = companyAuth;
            AppPreferences.getInstance().setCompanyAuth(String.valueOf(companyAuth));
        }
    }

    /**
     * A null result from preferences stays null, so the next call reads preferences again.
     */
    public List<City> getCityList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2062, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if (cityList == null) {
            cityList = AppPreferences.getInstance().getCityList();
        }
        return cityList;
    }

    /**
     * Compares the lists as sets: if each one contains all elements of the other, nothing is
     * written. Order and duplicates are ignored, so [A, B] and [B, A, A] count as equal. null
     * clears both the field and the stored list.
     */
    public void setCityList(List<City> cityList) {
        if (PatchProxy.proxy(new Object[]{cityList}, this, changeQuickRedirect, false, 2063, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (cityList != null) {
            if (this.cityList == null || !this.cityList.containsAll(cityList) || !cityList.containsAll(this.cityList)) {
                this.cityList = cityList;
                AppPreferences.getInstance().setCityList(cityList);
            }
        } else {
            this.cityList = null;
            AppPreferences.getInstance().setCityList((List<City>) null);
        }
    }

    /**
     * null is ignored, so the stored introduction cannot be cleared through this method.
     */
    public void setIntroduction(String introduction) {
        if (PatchProxy.proxy(new Object[]{introduction}, this, changeQuickRedirect, false, 2064, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (introduction != null) {
            AppPreferences.getInstance().setIntroduction(introduction);
        }
    }

    /**
     * null leaves the stored reason unchanged.
     */
    public void setIntroductionReason(String introductionReason) {
        if (PatchProxy.proxy(new Object[]{introductionReason}, this, changeQuickRedirect, false, 2065, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (introductionReason != null) {
            AppPreferences.getInstance().setIntroductionReason(introductionReason);
        }
    }

    public String getUserLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2066, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppPreferences.getInstance().getUserLabel();
    }

    /**
     * null leaves the stored label unchanged.
     */
    public void setUserLabel(String userLabel) {
        if (PatchProxy.proxy(new Object[]{userLabel}, this, changeQuickRedirect, false, 2067, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (userLabel != null) {
            AppPreferences.getInstance().setUserLabel(userLabel);
        }
    }

    /**
     * Writes through to preferences on every call, even when the ids are unchanged; null clears
     * both copies.
     */
    public void setSubAccountIds(List<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 2068, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (ids != null) {
            this.subAccountIds = ids;
            AppPreferences.getInstance().setSubAccountIds(ids);
        } else {
            this.subAccountIds = null;
            AppPreferences.getInstance().setSubAccountIds((List<String>) null);
        }
    }

    /**
     * A null or empty nickname is read from preferences again on each call.
     */
    public String getNickname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2069, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(this.nickname)) {
            nickname = AppPreferences.getInstance().getNickname();
        }
        return nickname;
    }

    /**
     * A null or empty real name is read from preferences again on each call.
     */
    public String getRealName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(this.realName)) {
            realName = AppPreferences.getInstance().getRealName();
        }
        return realName;
    }

    /**
     * A null or empty address is read from preferences again on each call.
     */
    public String getLocationAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2071, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(this.locationAddress)) {
            locationAddress = AppPreferences.getInstance().getLocationAddress();
        }
        return locationAddress;
    }

    /**
     * Always reads preferences and overwrites the cached field: empty text gives 0, and text that
     * is not a number makes Integer.parseInt throw.
     */
    public int getCompanyAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(AppPreferences.getInstance().getCompanyAuth())) {
            this.companyAuth = 0;
        } else {
            this.companyAuth = Integer.parseInt(AppPreferences.getInstance().getCompanyAuth());
        }
        return this.companyAuth;
    }

    /**
     * Persists only on change; if the preference write throws NumberFormatException, the field
     * falls back to 0, which makes getAuthLevel read preferences again.
     */
    public void setAuthLevel(int authLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(authLevel)}, this, changeQuickRedirect, false, 2073, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (this.authLevel != authLevel) {
            this.authLevel = authLevel;
            try {
                AppPreferences.getInstance().setAuthLevel(authLevel);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/UserInfoManager");
                this.authLevel = 0;
            }
        }
    }

    /**
     * 0 is treated as "not loaded", so a real level of 0 is read from preferences on every call.
     */
    public int getAuthLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2074, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.authLevel == 0) {
            this.authLevel = AppPreferences.getInstance().getAuthLevel();
        }
        return authLevel;
    }

    /**
     * Persists only on change; if the preference write throws NumberFormatException, the field is
     * set to 0.
     */
    public void setNextAction(int nextAction) {
        if (PatchProxy.proxy(new Object[]{new Integer(nextAction)}, this, changeQuickRedirect, false, 2075, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (this.nextAction != nextAction) {
            this.nextAction = nextAction;
            try {
                AppPreferences.getInstance().setNextAction(nextAction);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/UserInfoManager");
                this.nextAction = 0;
            }
        }
    }

    /**
     * Persists only on change; logout passes -1, which makes getImTypeFlag read preferences again.
     */
    public void setImTypeFlag(int imTypeFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(imTypeFlag)}, this, changeQuickRedirect, false, 2076, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (this.imTypeFlag != imTypeFlag) {
            this.imTypeFlag = imTypeFlag;
            try {
                AppPreferences.getInstance().setImTypeFlag(imTypeFlag);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/UserInfoManager");
                this.imTypeFlag = 0;
            }
        }
    }

    public int getImTypeFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2077, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.imTypeFlag < 0) {
            this.imTypeFlag = AppPreferences.getInstance().getImTypeFlag();
        }

        return imTypeFlag;
    }

    /**
     * Plain write-through to preferences with no in-memory copy.
     */
    public void setLastSyncTime(long lastSyncTime) {
        if (PatchProxy.proxy(new Object[]{new Long(lastSyncTime)}, this, changeQuickRedirect, false, 2078, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setLastSyncTime(lastSyncTime);
    }

    public void setMessageCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 2079, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setMessageCount(count);
    }

    public void setHotNewsCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 2080, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setHotNewsCount(count);
    }


    /**
     * No in-memory copy; isPushEnabled always reads preferences.
     */
    public void setPushEnabled(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2081, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setPushEnabled(isEnable);
    }

    public boolean isPushEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AppPreferences.getInstance().isPushEnabled();
    }

    /**
     * Negative roles are ignored. An accepted role sets the "BRole" extra parameter on later API
     * calls, sends CHANGE_BEHAVIOR_ACTION and is uploaded. Example: 2 sets BRole to "2"; -1 does
     * nothing.
     */
    public void setBehaviorRole(int countyType) {
        if (PatchProxy.proxy(new Object[]{new Integer(countyType)}, this, changeQuickRedirect, false, 2083, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (countyType < 0) {
            return;
        }
        this.behaviorRole = countyType;

        API.addExtraParameter("BRole", countyType + "");

        Intent intent = new YMTIntent(CHANGE_BEHAVIOR_ACTION);
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).sendBroadcast(intent);

        uploadBehaviorRole(countyType);
    }

    /**
     * -1 means not loaded and triggers a read from preferences.
     */
    public int getBehaviorRole() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.behaviorRole == -1) {
            this.behaviorRole = AppPreferences.getInstance().getBehaviorRole();
        }
        return behaviorRole;
    }

    /**
     * Role 2 is the only special one.
     */
    public boolean isSpecialRole() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2085, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getBehaviorRole() == 2;
    }

    /**
     * Reads the raw field, so 2 becomes 1 and any other value, including an unloaded -1, becomes
     * 2.
     */
    public void toggleBehaviorRole(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2086, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        setBehaviorRole(behaviorRole == 2 ? 1 : 2);
    }

    /**
     * Always saves the role locally, but sends it to the server only when the phone is verified; a
     * status error shows the server's message as a toast.
     */
    private void uploadBehaviorRole(final int countyType) {
        if (PatchProxy.proxy(new Object[]{new Integer(countyType)}, this, changeQuickRedirect, false, 2087, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setBehaviorRole(countyType);
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            API.fetch(new UserInfoApi.SetUerBehaviorAndTypeRequest(countyType),
                    new APICallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void completedResponse(IAPIRequest request, IAPIResponse content) {
                            if (PatchProxy.proxy(new Object[]{request, content}, this, changeQuickRedirect, false, 2104, new Class[]{IAPIRequest.class, IAPIResponse.class}, void.class).isSupported) {
                                return;
                            }
                            if (content.isStatusError()) {
                                BaseYMTApp.getInstance().getCommonUIProvider().showToast(((UserInfoApi.SetUserBehaviorAndTypeResponse) content).getMsg());
                            }
                        }
                    }, "");
        }
    }

    /**
     * Writes the same preference as setIntroduction but without its null check.
     */
    public void setUserDescription(String userDescription) {
        if (PatchProxy.proxy(new Object[]{userDescription}, this, changeQuickRedirect, false, 2088, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setIntroduction(userDescription);
    }


    public String getIntroductionReason() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2089, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppPreferences.getInstance().getIntroductionReason();
    }

    public String getUserTagName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2090, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppPreferences.getInstance().getUserTagName();
    }

    public void setLastModifyUsertagTime(long t) {
        if (PatchProxy.proxy(new Object[]{new Long(t)}, this, changeQuickRedirect, false, 2091, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_MODIFY_USERTAG_KEY, t).apply();
    }


    /**
     * Defaults to 120 when no limit has been stored.
     */
    public int getIntroduceLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2092, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).getInt(INTRODUCE_LIMIT_KEY, 120);
    }

    /**
     * Epoch value last written by setLastModifyUsertagTime, or 0 if none has been written.
     */
    public long getLastModifyUsertagTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2093, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_MODIFY_USERTAG_KEY, 0);
    }

    /**
     * Defaults to 0 when nothing has been stored.
     */
    public int getModifyUsertagTimeConf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).getInt(MODIFY_USERTAG_TIME_CONF_KEY, 0);
    }

    public boolean isPushEnabledAlias() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isPushEnabled();
    }

    /**
     * A null news block leaves the stored flags unchanged.
     */
    private void saveNewsStatus(SmsVerifyApi.FindItemNews news) {
        if (PatchProxy.proxy(new Object[]{news}, this, changeQuickRedirect, false, 2096, new Class[]{SmsVerifyApi.FindItemNews.class}, void.class).isSupported) {
            return;
        }
        if (news == null) {
            return;
        }
        AppPreferences pref = AppPreferences.getInstance();
        pref.saveNewsStatus(news.has_new, news.user_head);
    }

    private void setDynamicCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 2097, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        AppPreferences pref = AppPreferences.getInstance();
        pref.setDynamicCount(count);
    }

    //保存热点
    private void saveHotNewsStatus(SmsVerifyApi.FindItemNews news) {
        if (PatchProxy.proxy(new Object[]{news}, this, changeQuickRedirect, false, 2098, new Class[]{SmsVerifyApi.FindItemNews.class}, void.class).isSupported) {
            return;
        }
        if (news == null) {
            return;
        }
        AppPreferences pref = AppPreferences.getInstance();
        pref.saveHotNewsStatus(news.has_new, news.user_head);
    }

    /**
     * On a good response with a result, stores its schema in AppContent.contentText; an error or a
     * missing result leaves the old value in place.
     */
    public void requestMainNativeChatAB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2099, new Class[0], void.class).isSupported) {
            return;
        }
        API.fetch(new UserInfoApi.MainNativeChatABRequest("qiyu"), new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse content) {
                onMainNativeChatAB(request, (UserInfoApi.MainNativeChatABResponse) content);
            }

            public void onMainNativeChatAB(IAPIRequest request, UserInfoApi.MainNativeChatABResponse content) {
                if (PatchProxy.proxy(new Object[]{request, content}, this, changeQuickRedirect, false, 2105, new Class[]{IAPIRequest.class, UserInfoApi.MainNativeChatABResponse.class}, void.class).isSupported) {
                    return;
                }
                if (content.isStatusError() || content.result == null) {
                    return;
                }
                AppContent.contentText = content.result.schema;
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Only for verified phones: it stores the server's user type and IM time limit on the account
     * and saves it, and logout later clears both.
     */
    public void requestUserTypeCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], void.class).isSupported) {
            return;
        }
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified())
            return;
        API.fetch(new MainPageApi.UserTypeCheckRequest(), new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse content) {
                onUserTypeChecked(request, (MainPageApi.UserTypeCheckResponse) content);
            }

            public void onUserTypeChecked(IAPIRequest request, MainPageApi.UserTypeCheckResponse content) {
                if (PatchProxy.proxy(new Object[]{request, content}, this, changeQuickRedirect, false, 2106, new Class[]{IAPIRequest.class, MainPageApi.UserTypeCheckResponse.class}, void.class).isSupported) {
                    return;
                }
                if (content.isStatusError() || content.data == null)
                    return;
                UserAccountManager.getInstance().getUserAccount().setUserType(content.data.userType);
                UserAccountManager.getInstance().getUserAccount().setImTimeLimit(content.data.timeLimit);
                UserAccountManager.getInstance().getUserAccount().save();
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    // The user id, session and channel below live on the account that UserAccountManager keeps.

    @Override
    public String getCustomerIdText() {
        // Turns a null customer id into "" so callers always get a string.
        return TextUtils.isEmpty(getCustomerId()) ? "" : getCustomerId();
    }

    @Override
    public String getChannel() {
        return UserAccountManager.getInstance().getUserAccount().getChannel();
    }

    @Override
    public void setChannel(String channel) {
        UserAccountManager.getInstance().getUserAccount().setChannel(channel);
    }

    @Override
    public String getUserId() {
        return UserAccountManager.getInstance().getUserId();
    }

    @Override
    public void setUserId(String userId) {
        UserAccountManager.getInstance().getUserAccount().setUserId(userId);
    }

    @Override
    public void setUuid(String uuid) {
        UserAccountManager.getInstance().getUserAccount().setUuid(uuid);
    }

    /**
     * Rejects an empty user id or session key, and any key the basic java.util.Base64 decoder
     * refuses, such as one containing a space. On success it stores the key as the original Base64
     * text, not the decoded bytes, and saves the account.
     */
    @Override
    public boolean resetUserIdAndSession(String userId, String sessionKeyBase64) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionKeyBase64)) {
            return false;
        }
        try {
            java.util.Base64.getDecoder().decode(sessionKeyBase64);
        } catch (IllegalArgumentException e) {
            LocalLog.log(e, "com/cyrotec/app/pd/manager/UserInfoManager");
            return false;
        }
        UserAccount account = UserAccountManager.getInstance().getUserAccount();
        account.setUserId(userId);
        account.setSessionKey(sessionKeyBase64);
        account.save();
        return true;
    }

    /**
     * True when UserAccountManager reports a non-empty MAC key; getSignSecret and getToken both
     * use this check.
     */
    @Override
    public boolean hasSessionKey() {
        return !TextUtils.isEmpty(UserAccountManager.getInstance().getMacKey());
    }

    /**
     * Clears only the session key and sid; the user id and customer id stay on the account.
     */
    @Override
    public void clearSession() {
        UserAccount account = UserAccountManager.getInstance().getUserAccount();
        account.setSessionKey("");
        account.setSid("");
        account.save();
    }

    /**
     * Returns the decoded key bytes when a key is present, otherwise null.
     */
    @Override
    public byte[] getSignSecret() {
        return hasSessionKey() ? java.util.Base64.getDecoder().decode(UserAccountManager.getInstance().getMacKey()) : null;
    }

    /**
     * Returns the key as its Base64 text when present, otherwise null.
     */
    @Override
    public String getToken() {
        return hasSessionKey() ? UserAccountManager.getInstance().getMacKey() : null;
    }

    @Override
    public void saveUserInfo() {
        UserAccountManager.getInstance().getUserAccount().save();
    }

    @Override
    public boolean isLogin() {
        return UserAccountManager.getInstance().isLoggedIn();
    }

    /**
     * Only a logout is reported here: the session stays, the customer is forgotten.
     */
    @Override
    public void setLoginState(boolean login) {
        if (!login) {
            logout(false);
        }
    }

    @Override
    public String getPhoneNumber() {
        return UserAccountManager.getInstance().getUserAccount().getPhoneNumber();
    }

    /**
     * apply() writes asynchronously, but a following getAvatarUrl in the same process already sees
     * the new value.
     */
    public void saveAvatarUrl(String avatarUrl) {
        BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_IMAGE_KEY, avatarUrl).apply();
    }

    /**
     * Returns "" when no avatar URL has been saved.
     */
    @Override
    public String getAvatarUrl() {
        return BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).getString(USER_IMAGE_KEY, "");
    }

    @Override
    public void setContactsEnabled(boolean enabled) {
        BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("contacts_enabled", enabled).apply();
    }

    @Override
    public void setProvince(String province) {
        BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).edit().putString("location_province", province).apply();
    }

    @Override
    public void setCity(String city) {
        BaseYMTApp.getInstance().getSharedPreferences(MASS_PREFS_NAME, Context.MODE_PRIVATE).edit().putString("location_city", city).apply();
    }

    /**
     * Joins the lazily loaded coordinates with a comma, for example 30.5 and 114.3 give
     * "30.5,114.3"; with no saved location it gives "0.0,0.0".
     */
    @Override
    public String getGimSource() {
        return getLatitude() + "," + getLongitude();
    }

    /**
     * 用户身份类型对应的值
     */
    public interface UserRole {
        String SELLER = "seller";
        String BUYER = "buyer";
    }

    /**
     * Called from getIdentityVerifyInfo or fetchRealNameVerify with the cached or newly fetched
     * entity, which is blank when the fetch failed.
     */
    public interface IDVerifyInfoListener {
        public void onIdentityVerified(IdentityVerifyEntity idv);
    }
}
