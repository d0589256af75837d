package com.cyrotec.app.pd.user.fragment;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.manager.LoginInfoManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.user.activity.OneKeyLoginActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A login on the login page through the backend stand-in: a valid number gets a code sent (the
 * number locks and the countdown runs), and logging in with the code closes the page as verified,
 * keeps the account (its login info in the app's own files) and brings the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void codeRequestThenLoginClosesThePageAsVerified() throws Exception {
        MainActivity main = ShellSession.open(ShellSession.agreedStart());
        YmtRouter.route("ymtpage://com.cyrotec.app.mass/sms_login");
        ShellSession.idle();
        OneKeyLoginActivity login = ShellSession.open(ShellSession.nextStarted(main));
        EditText phone = login.findViewById(R.id.et_phone);
        TextView hint = login.findViewById(R.id.tv_voice_tip);

        phone.setText("13812345678");
        login.findViewById(R.id.btn_send_sms).performClick();
        assertFalse(phone.isEnabled());
        assertEquals("13812345678", PhoneNumberManager.getInstance().phoneNumber);
        String sent = login.getString(R.string.string_2131559960);
        assertTrue(ShellSession.waitUntil(() -> sent.contentEquals(hint.getText())));

        ((EditText) login.findViewById(R.id.et_sms_code)).setText("1234");
        Button loginButton = login.findViewById(R.id.btn_login);
        assertTrue(loginButton.isEnabled());
        loginButton.performClick();
        assertTrue(ShellSession.waitUntil(login::isFinishing));
        ShadowActivity shadow = Shadows.shadowOf(login);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("key_has_verified", false));
        assertEquals(0, PhoneNumberManager.getInstance().getRemainingSeconds());

        // The account is kept, and the main screen leaves the login guide for the tabs once the
        // settled-in answer came (a merchant not settled in would be sent to the settle page).
        assertFalse(UserInfoManager.getInstance().getSid().isEmpty());
        assertTrue(UserInfoManager.getInstance().getCustomerIdValue() > 0);
        View tabs = main.findViewById(R.id.bottom_bar);
        assertTrue(ShellSession.waitUntil(() -> tabs.getVisibility() == View.VISIBLE));
        Thread.sleep(300);
        ShellSession.idle();
        assertNull(ShellSession.nextStarted(main));

        // The login info (session id, user ids) is kept in the app's own files, not on shared storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".LoginInfoLog/.log").exists());
        assertTrue(LoginInfoManager.readLoginInfoFile().contains("\"customer_id\":\"" + UserInfoManager.getInstance().getCustomerIdValue()));
    }

    @Test
    public void aPageLeftWithBackDoesNotReportTheLoginAsVerified() throws Exception {
        MainActivity main = ShellSession.open(ShellSession.agreedStart());
        YmtRouter.route("ymtpage://com.cyrotec.app.mass/sms_login");
        ShellSession.idle();
        OneKeyLoginActivity login = ShellSession.open(ShellSession.nextStarted(main));

        // A page opened from the login page is left with back, without logging in.
        login.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(login);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
