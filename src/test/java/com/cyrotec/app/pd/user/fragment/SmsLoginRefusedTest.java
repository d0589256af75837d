package com.cyrotec.app.pd.user.fragment;

import android.widget.EditText;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.user.activity.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login page (sms_login) refuses an empty or malformed phone number: logging in says why and
 * sends nothing, and no code is requested for a malformed number.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginRefusedTest {

    @Test
    public void emptyOrMalformedPhoneNumberIsRefused() throws Exception {
        MainActivity main = ShellSession.open(ShellSession.agreedStart());
        YmtRouter.route("ymtpage://com.cyrotec.app.mass/sms_login");
        ShellSession.idle();
        OneKeyLoginActivity login = ShellSession.open(ShellSession.nextStarted(main));
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_sms_code);

        // Clearing the number: the page says a number is needed, and neither button can be used.
        phone.setText("1");
        phone.setText("");
        assertEquals("请输入手机号", ShellSession.latestToast());
        assertFalse(login.findViewById(R.id.btn_send_sms).isClickable());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        // An 11-digit number that is not a phone number: no code can be asked for, and logging in
        // with a code is refused with the app's message.
        phone.setText("23812345678");
        code.setText("1234");
        assertFalse(login.findViewById(R.id.btn_send_sms).isClickable());
        login.findViewById(R.id.btn_login).performClick();
        ShellSession.idle();
        assertEquals(login.getString(R.string.string_2131559604), ShellSession.latestToast());
        assertTrue(phone.isEnabled());
        assertEquals(0, PhoneNumberManager.getInstance().getRemainingSeconds());
        assertFalse(login.isFinishing());
    }
}
