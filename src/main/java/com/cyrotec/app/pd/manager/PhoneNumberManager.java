/*
 * Keeps the phone-number state used for login verification in one shared instance. It checks
 * number format, keeps the verified number in memory and stores it encrypted in AppPreferences,
 * and decides whether to open the phone login screen. It also runs a resend countdown in
 * one-second steps, with the remaining seconds kept in a shared field, and scans the newest inbox
 * messages for a code that follows a prefix keyword. Plain fields hold the extra code, the pending
 * code, the uuid and the started flag, which callers set and read between steps. Methods that do
 * more than read or set a field first ask PatchProxy, and when it reports isSupported its result
 * is returned instead of running the body.
 */
package com.cyrotec.app.pd.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IPhoneNumberProvider;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.interfaces.ICountDownUI;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.SecurityUtil;

import java.lang.ref.WeakReference;

public class PhoneNumberManager implements IPhoneNumberProvider {

    /**
     * Matches exactly 11 digits whose first digit is 1; for example "10000000000" passes, while a
     * 10-digit string or one starting with 2 fails.
     */
    private static final String PHONE_NUMBER_REGEX = "^[1][0-9]{10}$";
    private static final String SMS_INBOX_URI = "content://sms/inbox";
    public static final String KEY_HAS_VERIFIED = "key_has_verified";
    /**
     * Both launch paths in verifyPhoneNumber pass this to MainRouter.startPhoneLogin as the
     * request code.
     */
    public static final int REQUEST_CODE_VERIFY = 1215;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_SMS_SCAN = 5;//從短信中提取驗證碼時，只搜索最近的5條短信
    private static final String VERIFIED_PHONE_KEY_NAME = "verified_phone_number";
    /**
     * Current resend timer; startCountDown replaces it and cancelCountDown sets it to null.
     */
    private VerifySmsCountDownTimer countDownTimer;
    /**
     * Whole seconds left, as written by onTick. Only cancelCountDown resets it to 0; onFinish
     * leaves it unchanged.
     */
    private long remainingSeconds;
    private boolean verifyStarted = false;
    /**
     * In-memory copy of the verified number. getCachedPhoneNumber fills it from preferences when
     * it is empty.
     */
    private String cachedPhoneNumber;
    /**
     * Projection for the inbox query; readVerifyCodeFromSms looks up each column index by these
     * names.
     */
    private final String[] SMS_COLUMNS = {"body", "date", "type"};
    public String phoneNumber;
    private String uuid;
    private static volatile PhoneNumberManager instance = null;
    /**
     * Loaded from string resources when the instance is built. A message must contain both
     * keywords, and the code is read right after the prefix.
     */
    private final String smsPrefixKeyword = BaseYMTApp.getInstance().getString(2131560188);
    private final String smsSuffixKeyword = BaseYMTApp.getInstance().getString(2131560187);
    /**
     * Parsed as the code length on each match; if it does not parse as an int, the length stays 4.
     */
    private final String verifyCodeLengthText = BaseYMTApp.getInstance().getString(2131560186);
    /**
     * Last code taken from a message. It starts empty and is set to null by clearVerifyCode or
     * when the extracted text is not numeric. A scan that matches nothing leaves it unchanged, so
     * that scan returns the earlier value.
     */
    private String verifyCode = "";
    private String extraCode = "0";
    private String pendingCode = "";

    private PhoneNumberManager() {

    }

    public static PhoneNumberManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1952, new Class[0], PhoneNumberManager.class);
        if (result.isSupported) {
            return (PhoneNumberManager) result.result;
        }
        // Creates the instance on the first call and returns the same object on later calls.
        if (instance == null)
            instance = new PhoneNumberManager();
        return instance;
    }

    /**
     * Uses the same check as isValidPhoneNumber, but on failure shows a toast from a string
     * resource before returning false.
     */
    @Override
    public boolean validatePhoneNumber(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1953, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isValidPhoneNumber(phone)) {
            BaseYMTApp.getInstance().getCommonUIProvider().showToast(BaseYMTApp.getInstance().getString(2131559604));
            return false;
        }
        return true;
    }


    public static boolean isValidPhoneNumber(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 1954, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Gives false for null instead of calling matches on a null receiver.
        if (phone == null) {
            return false;
        }
        return phone.matches(PHONE_NUMBER_REGEX);
    }


    /**
     * Updates the memory copy and persists it. A null or empty value removes the stored entry
     * through savePhoneNumber.
     */
    public void setCachedPhoneNumber(String cachedPhoneNumber) {
        if (PatchProxy.proxy(new Object[]{cachedPhoneNumber}, this, changeQuickRedirect, false, 1955, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cachedPhoneNumber = cachedPhoneNumber;
        savePhoneNumber(this.cachedPhoneNumber);
    }

    @Override
    public String getCachedPhoneNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1956, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // While the memory copy is empty, each call reads preferences again. The result can be
        // null when nothing is stored or the key cannot be encoded.
        if (TextUtils.isEmpty(cachedPhoneNumber)) {
            cachedPhoneNumber = readStoredPhoneNumber();
        }
        return cachedPhoneNumber;
    }

    private String readStoredPhoneNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1957, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The key is the encoded form of VERIFIED_PHONE_KEY_NAME, made by the same call
        // savePhoneNumber uses, so reads and writes reach one entry.
        String keyName = SecurityUtil.encodeKey(VERIFIED_PHONE_KEY_NAME);
        if (keyName == null) {
            return null;
        }

        // A missing entry makes getString return null, which is passed unchanged to decryptValue.
        return SecurityUtil.decryptValue(AppPreferences.getInstance().getString(keyName, null));
    }

    public void savePhoneNumber(String pn) {
        if (PatchProxy.proxy(new Object[]{pn}, this, changeQuickRedirect, false, 1958, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String keyName = SecurityUtil.encodeKey(VERIFIED_PHONE_KEY_NAME);
        // Null or empty clears the stored number. Otherwise the encrypted value is written, and
        // nothing is written if key encoding or encryption returns null.
        if (pn == null || pn.length() <= 0) {
            if (keyName != null) {
                AppPreferences.getInstance().remove(keyName);
            }
        } else {
            String value = SecurityUtil.encryptValue(pn);
            if (keyName != null && value != null) {
                AppPreferences.getInstance().putString(keyName, value);
            }
        }
    }

    @Override
    public boolean isPhoneNumberVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1959, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Verified here means a non-empty session id together with a usable customer id.
        boolean sid = !TextUtils.isEmpty(UserAccountManager.getInstance().getSid());
        // String concatenation turns a null reference into "null". The next line rejects that,
        // along with "0" and the empty string.
        String customerId = UserInfoManager.getInstance().getCustomerIdValue() + "";
        boolean customer = !TextUtils.isEmpty(customerId) && !"null".equals(customerId) && !"0".equals(customerId);

        Log.debugTagged("hasPhoneNumberVerified   sidOk:customerIdOk => ", sid + ":" + customer, "com/ymt360/app/pd/manager/PhoneNumberManager");
        return sid && customer;
    }

    /**
     * 没有登录跳转到手机登录页
     */
    @Override
    public boolean verifyPhoneNumber(String phoneNumberHint, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberHint, context}, this, changeQuickRedirect, false, 1960, new Class[]{String.class, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates with isJustLoginForPush false, so the already-verified check and the hint
        // checks apply.
        return verifyPhoneNumber(phoneNumberHint, context, false);
    }

    /**
     * Returns true only when the phone login screen was opened. With isJustLoginForPush the screen
     * always opens, pre-filled with the cached number. Otherwise it returns false when the user is
     * already verified, when a non-empty hint fails the format check (a toast is shown), or when
     * the hint equals the cached number. An empty hint still opens the screen, and that empty hint
     * is passed instead of the cached number.
     */
    @Override
    public boolean verifyPhoneNumber(String phoneNumberHint, Context context, boolean isJustLoginForPush) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberHint, context, new Byte(isJustLoginForPush ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1961, new Class[]{String.class, Context.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String hint = getCachedPhoneNumber();

        if (isJustLoginForPush) {
            MainRouter.startPhoneLogin(hint, PhoneNumberManager.REQUEST_CODE_VERIFY);
        } else {

            if (!isPhoneNumberVerified()) {
                if (!TextUtils.isEmpty(phoneNumberHint)) {
                    if (!validatePhoneNumber(phoneNumberHint)) {
                        return false;
                    }
                    if (phoneNumberHint.equals(hint)) {
                        return false;
                    }
                }
                MainRouter.startPhoneLogin(phoneNumberHint, PhoneNumberManager.REQUEST_CODE_VERIFY);
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * countDownTime is in seconds; it becomes milliseconds with a tick every 1000 ms, so 60 gives
     * 60000 ms. The timer holds the UI only weakly.
     */
    public void startCountDown(long countDownTime, ICountDownUI countDownUI) {
        if (PatchProxy.proxy(new Object[]{new Long(countDownTime), countDownUI}, this, changeQuickRedirect, false, 1962, new Class[]{Long.TYPE, ICountDownUI.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old timer is cancelled only while remainingSeconds is above 0; in every case the
        // field is then replaced by a new timer.
        if (remainingSeconds > 0 && countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new VerifySmsCountDownTimer(countDownTime * 1000, 1000, countDownUI);
        countDownTimer.start();
    }

    /**
     * Stops and drops the timer, so no further ticks or finish callback reach the UI, and resets
     * remainingSeconds to 0.
     */
    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainingSeconds = 0;

    }

    /**
     * Forwards each tick and the finish to the UI and writes the remaining seconds into the outer
     * field. If the UI has been collected, the callbacks are skipped.
     */
    private class VerifySmsCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ICountDownUI> listenerRef;

        public VerifySmsCountDownTimer(long millisInFuture, long countDownInterval, ICountDownUI listener) {
            super(millisInFuture, countDownInterval);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 1965, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division truncates; for example, 59800 ms left gives 59.
            remainingSeconds = millisUntilFinished / 1000;
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onCountDownTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onCountDownFinish();
            }
        }
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }


    public String getVerifyCode() {
        return verifyCode;
    }

    public void clearVerifyCode() {
        this.verifyCode = null;
    }

    /**
     * Queries the inbox newest first and checks at most MAX_SMS_SCAN rows. The first matching row
     * ends the scan: its code is the codeLength characters right after the first prefix keyword,
     * kept only if it parses as a long. Every exception is logged and swallowed, and the cursor is
     * closed in finally.
     */
    public String readVerifyCodeFromSms(long finishTime, long delaySince) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(finishTime), new Long(delaySince)}, this, changeQuickRedirect, false, 1964, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        try {
            Uri smsUri = Uri.parse(SMS_INBOX_URI);
            cursor = BaseYMTApp.getAppContext().getContentResolver().query(smsUri, SMS_COLUMNS, null, null, "date desc");
            if (cursor != null) {
                int count = 0;
                while (cursor.moveToNext()) {
                    // The count is checked before any row is read, so with a limit of 5, rows 0 to
                    // 4 are read and the sixth move stops the loop.
                    if (count++ >= MAX_SMS_SCAN)
                        break;

                    int indexBody = cursor.getColumnIndex("body");
                    int indexDate = cursor.getColumnIndex("date");
                    int indexType = cursor.getColumnIndex("type");
                    String smsBody = cursor.getString(indexBody);
                    long date = cursor.getLong(indexDate);
                    int type = cursor.getInt(indexType);
                    // delta uses the stored date's unit. For example, finishTime 1000 with
                    // delaySince 60000 accepts dates up to 60999, and any date before finishTime
                    // also passes because delta is negative.
                    long delta = date - finishTime;

                    // In Android's SMS columns, type 1 is the inbox message type.
                    if (type == 1 && delta < delaySince && smsBody != null && smsBody.contains(smsPrefixKeyword) && smsBody.contains(smsSuffixKeyword)) {
                        int codeLength = 4;
                        try {
                            codeLength = Integer.parseInt(verifyCodeLengthText);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/ymt360/app/pd/manager/PhoneNumberManager");

                        }
                        int index = smsBody.indexOf(smsPrefixKeyword);
                        // Example: a prefix at index 10 with length 3 and codeLength 4 takes the
                        // characters at 13 to 16. If the body is too short, substring throws; the
                        // outer catch logs it and verifyCode stays unchanged.
                        this.verifyCode = smsBody.substring(index + smsPrefixKeyword.length(), index + smsPrefixKeyword.length() + codeLength);
                        try {
                            // Only numeric text is kept; for example, "12a4" throws here and
                            // verifyCode becomes null.
                            Long.parseLong(this.verifyCode);
                        } catch (NumberFormatException e) {
                            LocalLog.log(e, "com/ymt360/app/pd/manager/PhoneNumberManager");
                            verifyCode = null;
                        }

                        break;
                    }
                }
            }
        } catch (SQLiteException e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/PhoneNumberManager");

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/PhoneNumberManager");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return verifyCode;
    }

    public String getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(String extraCode) {
        this.extraCode = extraCode;
    }


    public String getPendingCode() {
        return pendingCode;
    }

    public void setPendingCode(String pendingCode) {
        this.pendingCode = pendingCode;
    }

    public boolean isVerifyStarted() {
        return verifyStarted;
    }

    public void setVerifyStarted(boolean verifyStarted) {
        this.verifyStarted = verifyStarted;
    }

    /**
     * The sequence number of the last SMS code sent; the verify request sends it back.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
