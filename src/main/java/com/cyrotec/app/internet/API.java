/*
 * A static front end to the networking layer. It starts the network stack, keeps a guest session
 * available, and sends typed requests through the APIManager singleton. init2 installs the logger,
 * sets the body-encoding flag, and brings up DNS and the HTTP client. It then asks for the device
 * id, and the callback runs checkSessionKey, which may create a guest session on an RxJava io
 * thread through the blocking updateSession. The fetch, fetchCached and fetchSync overloads differ
 * in where the API tag and stag come from (an IStagPage, a View, or ApiTagHelper from the
 * request). Most methods first ask PatchProxy whether a redirect takes over the call, and return
 * early or return its result when it does.
 */
package com.cyrotec.app.internet;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.entity.ClientError;
import com.cyrotec.app.internet.entity.Constants;
import com.cyrotec.app.internet.log.APILog;
import com.cyrotec.app.internet.log.APILoger;
import com.cyrotec.app.internet.ymtinternal.ApiTagHelper;
import com.cyrotec.app.internet.ymtinternal.api.UserCreateGuestApi;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.util.NotificationCenter;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * All members are static and there is no instance state. The only mutable fields are initialized
 * and changeQuickRedirect, while session data lives in the user info provider and the APIManager
 * singleton.
 */
public class API {
    /**
     * The PatchProxy.proxy checks pass this field, together with a per-method number and the
     * argument and return types, to decide whether a redirect takes over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three values are passed unchanged, with dnsServerIp, to MSDKDnsResolver.init in
     * initDns, and are not read anywhere else in this class.
     */
    public static final String msdkAppKey = "YOUR_MSDK_APP_KEY";
    public static final String msdkAppId = "YOUR_MSDK_APP_ID";
    public static final String msdkAppSecret = "YOUR_MSDK_APP_SECRET";
    /**
     * Posted by checkSessionKey when a session already exists, and by updateSession after storing
     * a new session for any reason other than GFW_2999.
     */
    public static final String eventSessionKeyReady = "event_session_key_ready";
    public static final String eventSessionKeyUpdate = "event_session_key_update"; //错误码2999触发会话刷新成功后发出的事件
    /**
     * Passed as given to MSDKDnsResolver.init.
     */
    private static final String dnsServerIp = "119.29.29.99";
    /**
     * Set to true by init2 before the device id and session arrive, so a true value does not mean
     * a session key is ready yet. Nothing in this class sets it back to false.
     */
    private static boolean initialized;

    /**
     * init2 calls this first, so the APIManager has its logger before DNS, the client or the
     * session request are set up.
     */
    private static void setLoger(APILoger loger) {
        if (PatchProxy.proxy(new Object[]{loger}, null, changeQuickRedirect, true, 355, new Class[]{APILoger.class}, Void.TYPE).isSupported) {
            return;
        }
        APIManager.getInstance().setApiLoger(loger);
    }

    /**
     * Reports whether init2 has finished its synchronous steps, not whether a session exists.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Callback for a raw JSONObject response, handed to APIManager through setOnResponseListener2.
     */
    public interface IOnResponseListener {
        public void onResponse(JSONObject response);
    }

    /**
     * Runs the startup steps in a fixed order: logger, body-encoding flag, DNS and HTTP client,
     * the initialized flag, and finally the device id request. Because the client is built before
     * the device id callback, the later guest-session request goes through an initialized client.
     */
    public static void init2(APILoger loger) {
        if (PatchProxy.proxy(new Object[]{loger}, null, changeQuickRedirect, true, 356, new Class[]{APILoger.class}, Void.TYPE).isSupported) {
            return;
        }
        setLoger(loger);
        int versionCode = BaseYMTApp.getInstance().getVersionCode();
        // The flag is true only for version codes above 1. For example, versionCode 1 gives false
        // and versionCode 2 gives true.
        Constants.BODY_ENCODE = versionCode > 1 ? true : false;
        API.initDns();
        initialized = true;
        // The device id map is not used. The callback only serves as the trigger for the session
        // check, which runs whenever the provider delivers the id.
        API.fetchDeviceId(map -> onDeviceIdReady(map));
    }

    /**
     * Ignores the map and runs the session check.
     */
    private static void onDeviceIdReady(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 385, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        API.checkSessionKey();
    }


    /**
     * Delegates to the app's device info provider, which decides when and on which thread the
     * callback runs.
     */
    private static void fetchDeviceId(IDeviceInfoProvider.GetDeviceIdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 357, new Class[]{IDeviceInfoProvider.GetDeviceIdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseYMTApp.getInstance().getDeviceInfoProvider().requestDeviceId(callback);

    }


    /**
     * Decides at startup whether to keep, replace or create the guest session. A changed device
     * key forces a DEVICE_MAYBE_CHANGES request, an existing session posts the ready event, and no
     * session starts an INIT request. Each request runs asynchronously, so this method never
     * blocks on the network.
     */
    private static void checkSessionKey() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-main process skips everything below, including saving the running key, posting
        // events and requesting a session.
        if (!BaseYMTApp.getInstance().getProcessInfoProvider().isMainProcess()) {
            return;
        }
        APILog.logYmtNet("app security main process");
        // Empty on the first run, or after the key was never saved. In that case the comparison is
        // skipped and only the save and the session check run.
        String oldDeviceKey = BaseYMTApp.getInstance().getDeviceInfoProvider().getStoredRunningKey();

        if (!TextUtils.isEmpty(oldDeviceKey)) {
            APILog.logYmtNet("exist deviceKey:" + oldDeviceKey);
            // newDeviceKey must not be null, because equals is called on it in the next check.
            String newDeviceKey = BaseYMTApp.getInstance().getDeviceInfoProvider().getPseudoId();
            APILog.logYmtNet("generate deviceKey:" + newDeviceKey);
            // Only a mismatch clears the session and requests a new one, and DEVICE_MAYBE_CHANGES
            // bypasses the existing-key check in updateSession. When the keys match, the session
            // check below runs as on a first run.
            if (!newDeviceKey.equals(oldDeviceKey)) {
                BaseYMTApp.getInstance().getUserInfoProvider().clearSession();
                BaseYMTApp.getInstance().getDeviceInfoProvider().saveRunningKey();//设备key有变化时保存新的key，并从安全服务器刷新session
                requestSessionAsync(SessionUpdateReson.DEVICE_MAYBE_CHANGES);
                return;
            }
        }
        // The device key is saved before the session check, so later launches take the
        // comparison branch above.
        BaseYMTApp.getInstance().getDeviceInfoProvider().saveRunningKey();

        // An existing session is kept and announced at once.
        if (BaseYMTApp.getInstance().getUserInfoProvider().hasSessionKey()) {
            // Listeners learn that the session is usable without any network request being made.
            NotificationCenter.getInstance().postNotification(eventSessionKeyReady);
            APILog.logYmtNet("session key is exist");
            return;
        }

        // updateSession checks hasSessionKey again under its lock, so a concurrent request that
        // created a session in the meantime makes this one a no-op.
        requestSessionAsync(SessionUpdateReson.INIT);
    }


    /**
     * Emits a single null item with the chain subscribed on Schedulers.io(), so the blocking
     * updateSession runs off the caller's thread. The method returns before any session is
     * obtained, and callers learn the outcome only through the NotificationCenter events.
     */
    private static void requestSessionAsync(final SessionUpdateReson reason) {
        if (PatchProxy.proxy(new Object[]{reason}, null, changeQuickRedirect, true, 359, new Class[]{SessionUpdateReson.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .doOnNext(o -> onSessionRequest(reason, o))
                .subscribe();

    }

    /**
     * The null item from requestSessionAsync arrives as o and is ignored.
     */
    private static void onSessionRequest(SessionUpdateReson reason, Object o) {
        if (PatchProxy.proxy(new Object[]{reason, o}, null, changeQuickRedirect, true, 384, new Class[]{SessionUpdateReson.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        updateSession(reason);
    }

    /**
     * Blocks the calling thread for the whole guest-user request, so it must not run on the main
     * thread. requestSessionAsync moves it to an io thread, but other callers of this public
     * method must do the same. On success it stores the user id, session, channel, uuid and sid,
     * saves them, and posts one of the two session events. Every failure path returns without
     * posting an event.
     */
    public static void updateSession(final SessionUpdateReson reason) {
        if (PatchProxy.proxy(new Object[]{reason}, null, changeQuickRedirect, true, 360, new Class[]{SessionUpdateReson.class}, Void.TYPE).isSupported) {
            return;
        }
        APILog.logYmtNet("appSecurity request because of " + reason.name());
        // Locking on APIManager.class serializes session creation. Suppose two INIT or BY_OTHER
        // calls arrive together: the second waits, then finds the session stored by the first and
        // returns without a second request.
        synchronized (APIManager.class) {
            // With a session already stored, INIT and BY_OTHER return here, while GFW_2999 and
            // DEVICE_MAYBE_CHANGES always go on to request a new guest session.
            if (BaseYMTApp.getInstance().getUserInfoProvider().hasSessionKey() && !reason.equals(SessionUpdateReson.GFW_2999) && !reason.equals(SessionUpdateReson.DEVICE_MAYBE_CHANGES)) {
                APILog.logYmtNet("session key is exist");
                return;
            }
            // Fills the guest-creation request with the identifiers from the device info provider
            // and the Build fields, then sends it synchronously below.
            UserCreateGuestApi.UserCreateGuestRequest userCreateGuestRequest = new UserCreateGuestApi.UserCreateGuestRequest();
            userCreateGuestRequest.setDeviceId(BaseYMTApp.getInstance().getDeviceInfoProvider().getDeviceId());
            userCreateGuestRequest.setChannel(BaseYMTApp.getInstance().getDeviceInfoProvider().getChannel());
            userCreateGuestRequest.setIMEI(BaseYMTApp.getInstance().getDeviceInfoProvider().getImei());
            userCreateGuestRequest.setA(BaseYMTApp.getInstance().getDeviceInfoProvider().getAndroidId());

            userCreateGuestRequest.setNo_sdcard(!BaseYMTApp.getInstance().getDeviceInfoProvider().isStorageAvailable()); //no_sdcard为false表示有sdcard
            userCreateGuestRequest.setU(BaseYMTApp.getInstance().getDeviceInfoProvider().getUuid());

            userCreateGuestRequest.setMac(BaseYMTApp.getInstance().getDeviceInfoProvider().getMacAddress());
            userCreateGuestRequest.setMd5(BaseYMTApp.getInstance().getDeviceInfoProvider().getDeviceMd5());

            // Brand, manufacturer and product come straight from android.os.Build, while device
            // and model come from the provider.
            userCreateGuestRequest.setBrand(Build.BRAND);
            userCreateGuestRequest.setManufacturer(Build.MANUFACTURER);
            userCreateGuestRequest.setProduct(Build.PRODUCT);
            userCreateGuestRequest.setDevice(BaseYMTApp.getInstance().getDeviceInfoProvider().getDevice());
            userCreateGuestRequest.setModel(BaseYMTApp.getInstance().getDeviceInfoProvider().getModel());

            userCreateGuestRequest.setOs("Android");
            userCreateGuestRequest.setOs_version(BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion());
            userCreateGuestRequest.setRom_version(BaseYMTApp.getInstance().getDeviceInfoProvider().getOsName());
            userCreateGuestRequest.setOaid(BaseYMTApp.getInstance().getDeviceInfoProvider().getOaid());
            userCreateGuestRequest.setVaid(BaseYMTApp.getInstance().getDeviceInfoProvider().getVaid());
            userCreateGuestRequest.setAaid(BaseYMTApp.getInstance().getDeviceInfoProvider().getAaid());

            // Runs synchronously while still holding the lock. The empty subTag goes to APIManager
            // as the third argument of fetchSynchronized.
            DataResponse dataResponse = fetchSync2(userCreateGuestRequest, "");

            // A null response leaves the session as it was and posts no event. For
            // DEVICE_MAYBE_CHANGES the session was already cleared in checkSessionKey, so the app
            // stays without one until a later call succeeds.
            if (dataResponse == null) {
                APILog.logYmtNet("security response null");
                return;
            }
            APILog.logInfoTagged("security response success", dataResponse.success + "");
            if (dataResponse.success) {
                if (dataResponse.responseData != null) {
                    APILog.logYmtNet("security response != null");
                    UserCreateGuestApi.UserCreateGuestResponse resp = (UserCreateGuestApi.UserCreateGuestResponse) dataResponse.responseData;
                    // A status error or an empty user id ends the call silently, with no stored
                    // change and no event.
                    if (resp.isStatusError() || TextUtils.isEmpty(resp.getUserId())) {
                        return;
                    }
                    APILog.logYmtNet("status and userId enable");
                    //解码sessionkey
                    // The other user fields are stored only after resetUserIdAndSession accepts
                    // the id and encoded key. On failure only the log id is logged and no event is
                    // posted.
                    if (BaseYMTApp.getInstance().getUserInfoProvider().resetUserIdAndSession(resp.getUserId(), resp.
                            getSessionKeyBase64Enc())) {
                        APILog.logYmtNet("reset userID & session success");
                        BaseYMTApp.getInstance().getUserInfoProvider().setUserId(resp.getUserId());
                        BaseYMTApp.getInstance().getUserInfoProvider().setChannel(resp.getChannel());
                        BaseYMTApp.getInstance().getUserInfoProvider().setUuid(resp.getUuid());
                        BaseYMTApp.getInstance().getUserInfoProvider().setSid(resp.getSid());
                        // Saved only after all four setters, so the persisted user info includes
                        // the new channel, uuid and sid.
                        BaseYMTApp.getInstance().getUserInfoProvider().saveUserInfo();
                        APILog.logYmtNet("appuid is null:" + TextUtils.isEmpty(BaseYMTApp.getInstance().getUserInfoProvider().getUserId()));
                        // A GFW_2999 refresh is announced only on eventSessionKeyUpdate, while
                        // INIT, BY_OTHER and DEVICE_MAYBE_CHANGES results go to
                        // eventSessionKeyReady.
                        if (reason.equals(SessionUpdateReson.GFW_2999)) {
                            NotificationCenter.getInstance().postNotification(eventSessionKeyUpdate);
                        } else {
                            NotificationCenter.getInstance().postNotification(eventSessionKeyReady);
                        }
                    } else {
                        APILog.logNetError("session_key_error", "logid:" + dataResponse.getLogID());
                    }
                }
            } else {
                ClientError error = dataResponse.clientError;
                // NO_NETWORK is the only client error logged here. Every other unsuccessful
                // response ends without a log line or event.
                if (error != null && error.code == ClientError.NO_NETWORK) {
                    APILog.logYmtNet("security no network");
                }
            }
            return;
        }

    }


    /**
     * Initializes the DNS resolver before the OkHttp client manager builds its client. init2 calls
     * this before any request is sent.
     */
    private static void initDns() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every argument except the context and the dnsServerIp field is a constant in this class,
        // passed to the resolver as given.
        MSDKDnsResolver.getInstance().init(BaseYMTApp.getContext(), msdkAppKey, msdkAppId, msdkAppSecret, dnsServerIp, true, 1000);
        MSDKDnsResolver.getInstance().WGSetDnsOpenId("10000");
        OkHttpClientManager OkHttpClientInstance = OkHttpClientManager.getInstance();
        OkHttpClientInstance.initClient();
    }

    /**
     * Sends an asynchronous request tagged with the page's API tag and stag. A null request does
     * nothing, so the callback is never invoked. Otherwise the callback must be non-null, because
     * the wrapper forwards to it. completedResponse writes the stag back to the page and then
     * forwards, while receivedResponse only forwards.
     */
    public static <T extends IAPIResponse> void fetch(IAPIRequest<T> request, final IAPICallback<T> callback, final IStagPage page) {
        if (PatchProxy.proxy(new Object[]{request, callback, page}, null, changeQuickRedirect, true, 362, new Class[]{IAPIRequest.class, IAPICallback.class, IStagPage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            APIManager.getInstance().fetch(StagManager.getPageApiTag(page), request, new IAPICallback<T>() {
                @Override
                public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 386, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The write-back runs before the caller's callback, so that callback is
                    // reached only after StagManager has seen the response for this page.
                    StagManager.writeBackStag(dataResponse, page);
                    callback.completedResponse(request, dataResponse);
                }


                @Override
                public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 387, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.receivedResponse(request, dataResponse);
                }
            }, stagOf(page));
        }
    }

    /**
     * Resolves the stag string sent with a request. A null page gives "", and any other page gives
     * its getMyStag value.
     */
    private static String stagOf(IStagPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 363, new Class[]{IStagPage.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return page == null ? "" : page.getMyStag();
    }

    /**
     * Same wrapping as the page-based fetch, but returns whatever fetchOverCache returns straight
     * to the caller. Unlike fetch, there is no null-request guard here.
     */
    public static <T extends IAPIResponse> T fetchCached(IAPIRequest<T> request, final IAPICallback<T> callback, final IStagPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, callback, page}, null, changeQuickRedirect, true, 364, new Class[]{IAPIRequest.class, IAPICallback.class, IStagPage.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return APIManager.getInstance().fetchOverCache(StagManager.getPageApiTag(page), request, new IAPICallback<T>() {
            @Override
            public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 388, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                StagManager.writeBackStag(dataResponse, page);
                callback.completedResponse(request, dataResponse);
            }


            @Override
            public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 389, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.receivedResponse(request, dataResponse);
            }
        }, stagOf(page));
    }

    /**
     * Blocking variant. A null DataResponse returns null with no stag write-back. Otherwise the
     * stag is written back and responseData is cast to T unchecked, so a mismatched type fails
     * only where the caller uses the value.
     */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, IStagPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, page}, null, changeQuickRedirect, true, 365, new Class[]{IAPIRequest.class, IStagPage.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        DataResponse dataResponse = APIManager.getInstance().fetchSynchronized(StagManager.getPageApiTag(page), request, stagOf(page));
        if (dataResponse == null) {
            return null;
        }
        StagManager.writeBackStag(dataResponse, page);
        return (T) dataResponse.responseData;
    }

    /**
     * Same as the page-based fetch above, with tag passed to APIManager as an extra argument
     * between the request and the callback.
     */
    public static <T extends IAPIResponse> void fetch(IAPIRequest<T> request, String tag, final IAPICallback<T> callback, final IStagPage page) {
        if (PatchProxy.proxy(new Object[]{request, tag, callback, page}, null, changeQuickRedirect, true, 366, new Class[]{IAPIRequest.class, String.class, IAPICallback.class, IStagPage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            APIManager.getInstance().fetch(StagManager.getPageApiTag(page), request, tag, new IAPICallback<T>() {
                @Override
                public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 390, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StagManager.writeBackStag(dataResponse, page);
                    callback.completedResponse(request, dataResponse);
                }


                @Override
                public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 391, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.receivedResponse(request, dataResponse);
                }
            }, stagOf(page));
        }
    }

    /**
     * Takes no PatchProxy check at entry. Otherwise it wraps the callback the same way as the
     * other page-based fetchCached.
     */
    @Deprecated
    public static <T extends IAPIResponse> T fetchCached(IAPIRequest<T> request, String tag, final IAPICallback<T> callback, final IStagPage page) {
        return APIManager.getInstance().fetchOverCache(StagManager.getPageApiTag(page), request, tag, new IAPICallback<T>() {
            @Override
            public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 392, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                StagManager.writeBackStag(dataResponse, page);
                callback.completedResponse(request, dataResponse);
            }


            @Override
            public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 393, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.receivedResponse(request, dataResponse);
            }
        }, stagOf(page));
    }

    /**
     * Blocking variant with an extra tag. Here the stag write-back is called before the null
     * check, so StagManager also receives a null response.
     */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String tag, IStagPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag, page}, null, changeQuickRedirect, true, 367, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        DataResponse dataResponse = APIManager.getInstance().fetchSynchronized(StagManager.getPageApiTag(page), request, tag, stagOf(page));
        StagManager.writeBackStag(dataResponse, page);
        if (dataResponse == null) {
            return null;
        }
        return (T) dataResponse.responseData;
    }

    /**
     * Both the page and the stag are found from the view through StagManager. The page is looked
     * up once, only for a non-null request, and captured by the wrapper for its write-back.
     */
    public static <T extends IAPIResponse> void fetch(IAPIRequest<T> request, final IAPICallback<T> callback, View view) {
        if (PatchProxy.proxy(new Object[]{request, callback, view}, null, changeQuickRedirect, true, 368, new Class[]{IAPIRequest.class, IAPICallback.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            final IStagPage page = StagManager.getPageForView(view);
            APIManager.getInstance().fetch(StagManager.getPageApiTag(page), request, new IAPICallback<T>() {
                @Override
                public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 394, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StagManager.writeBackStag(dataResponse, page);
                    callback.completedResponse(request, dataResponse);
                }


                @Override
                public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 395, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.receivedResponse(request, dataResponse);
                }
            }, StagManager.getStagForView(view));
        }
    }

    /**
     * Unlike the overload above, the page is looked up from the view before the null-request
     * check, so that lookup runs even when nothing is sent.
     */
    public static <T extends IAPIResponse> void fetch(IAPIRequest<T> request, String tag, final IAPICallback<T> callback, View view) {
        if (PatchProxy.proxy(new Object[]{request, tag, callback, view}, null, changeQuickRedirect, true, 371, new Class[]{IAPIRequest.class, String.class, IAPICallback.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        final IStagPage page = StagManager.getPageForView(view);
        if (request != null) {
            APIManager.getInstance().fetch(StagManager.getPageApiTag(page), request, tag, new IAPICallback<T>() {
                @Override
                public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 398, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StagManager.writeBackStag(dataResponse, page);
                    callback.completedResponse(request, dataResponse);

                }


                @Override
                public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 399, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.receivedResponse(request, dataResponse);
                }
            }, StagManager.getStagForView(view));
        }
    }

    /**
     * The view-based form of fetchCached. The page found from the view is captured for the
     * write-back, and the stag is read from the view.
     */
    public static <T extends IAPIResponse> T fetchCached(IAPIRequest<T> request, final IAPICallback<T> callback, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, callback, view}, null, changeQuickRedirect, true, 369, new Class[]{IAPIRequest.class, IAPICallback.class, View.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        final IStagPage page = StagManager.getPageForView(view);
        return APIManager.getInstance().fetchOverCache(StagManager.getPageApiTag(page), request, new IAPICallback<T>() {
            @Override
            public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 396, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                StagManager.writeBackStag(dataResponse, page);
                callback.completedResponse(request, dataResponse);
            }


            @Override
            public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 397, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.receivedResponse(request, dataResponse);
            }
        }, StagManager.getStagForView(view));
    }

    /**
     * Takes no PatchProxy check at entry. The page and stag come from the view, as in the other
     * view-based overloads.
     */
    @Deprecated
    public static <T extends IAPIResponse> T fetchCached(IAPIRequest<T> request, String tag, final IAPICallback<T> callback, View view) {
        final IStagPage page = StagManager.getPageForView(view);
        return APIManager.getInstance().fetchOverCache(StagManager.getPageApiTag(page), request, tag, new IAPICallback<T>() {
            @Override
            public void completedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 400, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                StagManager.writeBackStag(dataResponse, page);
                callback.completedResponse(request, dataResponse);

            }


            @Override
            public void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 401, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.receivedResponse(request, dataResponse);
            }
        }, StagManager.getStagForView(view));
    }

    /**
     * Blocking view-based variant. A null response returns null with no write-back. Otherwise the
     * stag is written back and responseData is cast to T.
     */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, view}, null, changeQuickRedirect, true, 370, new Class[]{IAPIRequest.class, View.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        IStagPage page = StagManager.getPageForView(view);
        DataResponse dataResponse = APIManager.getInstance().fetchSynchronized(StagManager.getPageApiTag(page), request, StagManager.getStagForView(view));
        if (dataResponse == null) {
            return null;
        }
        StagManager.writeBackStag(dataResponse, page);
        return (T) dataResponse.responseData;
    }

    /**
     * As above with an extra tag. Here the write-back happens before the null check.
     */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String tag, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag, view}, null, changeQuickRedirect, true, 372, new Class[]{IAPIRequest.class, String.class, View.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        IStagPage page = StagManager.getPageForView(view);
        DataResponse dataResponse = APIManager.getInstance().fetchSynchronized(StagManager.getPageApiTag(page), request, tag, StagManager.getStagForView(view));
        StagManager.writeBackStag(dataResponse, page);
        if (dataResponse == null) {
            return null;
        }
        return (T) dataResponse.responseData;
    }

    /**
     * No page is involved: the API tag comes from ApiTagHelper.createRequestTag(request). The
     * callback is passed to APIManager unwrapped, so no stag is written back and tag goes last.
     */
    public static <T extends IAPIResponse> void fetch(IAPIRequest<T> request, IAPICallback<T> callback, String tag) {
        if (PatchProxy.proxy(new Object[]{request, callback, tag}, null, changeQuickRedirect, true, 373, new Class[]{IAPIRequest.class, IAPICallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            APIManager.getInstance().fetch(ApiTagHelper.createRequestTag(request), request, callback, tag);
        }
    }

    /**
     * The caller supplies the API tag directly. Apart from that, this overload passes everything
     * through like the one above, and only for a non-null request.
     */
    public static <T extends IAPIResponse> void fetch(String apiTag, IAPIRequest<T> request, IAPICallback<T> callback, String extraUID) {
        if (PatchProxy.proxy(new Object[]{apiTag, request, callback, extraUID}, null, changeQuickRedirect, true, 374, new Class[]{String.class, IAPIRequest.class, IAPICallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            APIManager.getInstance().fetch(apiTag, request, callback, extraUID);
        }
    }


    /**
     * Uses the request-derived API tag and an unwrapped callback, returning what fetchOverCache
     * returns.
     */
    public static <T extends IAPIResponse> T fetchCached(IAPIRequest<T> request, IAPICallback<T> callback, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, callback, tag}, null, changeQuickRedirect, true, 375, new Class[]{IAPIRequest.class, IAPICallback.class, String.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return APIManager.getInstance().fetchOverCache(ApiTagHelper.createRequestTag(request), request, callback, tag);
    }


    /**
     * Returns only responseData, so a caller cannot tell a null response from one whose data is
     * null. Use fetchSync2 when the success flag or the error is needed.
     */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag}, null, changeQuickRedirect, true, 376, new Class[]{IAPIRequest.class, String.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        DataResponse dataResponse = APIManager.getInstance().fetchSynchronized(ApiTagHelper.createRequestTag(request), request, tag);
        if (dataResponse == null) {
            return null;
        }
        return (T) dataResponse.responseData;
    }

    /**
     * Returns the whole DataResponse, including the success flag, clientError, logID and
     * responseData. updateSession relies on this to tell success from failure.
     */
    public static DataResponse fetchSync2(IAPIRequest request, String subTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, subTag}, null, changeQuickRedirect, true, 377, new Class[]{IAPIRequest.class, String.class}, DataResponse.class);
        if (result.isSupported) {
            return (DataResponse) result.result;
        }
        return APIManager.getInstance().fetchSynchronized(ApiTagHelper.createRequestTag(request), request, subTag);
    }

    /**
     * The first argument to APIManager is always derived from the request by ApiTagHelper. The
     * apiTag parameter is forwarded in third position, after the request.
     */
    public static <T extends IAPIResponse> void fetch(IAPIRequest<T> request, String apiTag, IAPICallback<T> callback, String extraUID) {
        if (PatchProxy.proxy(new Object[]{request, apiTag, callback, extraUID}, null, changeQuickRedirect, true, 378, new Class[]{IAPIRequest.class, String.class, IAPICallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            APIManager.getInstance().fetch(ApiTagHelper.createRequestTag(request), request, apiTag, callback, extraUID);
        }
    }

    /**
     * Takes no PatchProxy check at entry, and passes the request-derived API tag plus tag,
     * callback and extraUID straight to fetchOverCache.
     */
    @Deprecated
    public static <T extends IAPIResponse> T fetchCached(IAPIRequest<T> request, String tag, IAPICallback<T> callback, String extraUID) {
        return APIManager.getInstance().fetchOverCache(ApiTagHelper.createRequestTag(request), request, tag, callback, extraUID);
    }


    /**
     * Blocking variant with both tag and extraUID. A null response gives null, and otherwise
     * responseData is cast to T.
     */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String tag, String extraUID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag, extraUID}, null, changeQuickRedirect, true, 379, new Class[]{IAPIRequest.class, String.class, String.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        DataResponse dataResponse = APIManager.getInstance().fetchSynchronized(ApiTagHelper.createRequestTag(request), request, tag, extraUID);
        if (dataResponse == null) {
            return null;
        }
        return (T) dataResponse.responseData;
    }

    /**
     * Cancels by the string form of tag, so the argument must be non-null and its toString must
     * equal the tag the request was registered under.
     */
    public static void cancel2(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 380, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        APIManager.getInstance().cancel(tag.toString());
    }

    /**
     * Delegates to cancel2 with no PatchProxy check of its own.
     */
    public static void cancel(Object tag) {
        cancel2(tag);
    }

    /**
     * Registers a key-value pair on the APIManager singleton.
     */
    public static void addExtraParameter(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 381, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        APIManager.getInstance().addExtraParameters(key, value);
    }

    /**
     * Registers a header on the APIManager singleton.
     */
    public static void addExtraHeader2(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 382, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        APIManager.getInstance().addExtraHeader(key, value);
    }

    /**
     * Replaces the listener held by the APIManager singleton.
     */
    public static void setOnResponseListener2(IOnResponseListener onResponseListener) {
        if (PatchProxy.proxy(new Object[]{onResponseListener}, null, changeQuickRedirect, true, 383, new Class[]{IOnResponseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        APIManager.getInstance().setOnResponseListener(onResponseListener);
    }


    /**
     * Reasons passed to updateSession. INIT and BY_OTHER request a session only when none is
     * stored, while GFW_2999 and DEVICE_MAYBE_CHANGES always request one. Only GFW_2999 success
     * posts eventSessionKeyUpdate, and the other three post eventSessionKeyReady.
     */
    public enum SessionUpdateReson {
        INIT, BY_OTHER, GFW_2999, DEVICE_MAYBE_CHANGES;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
