/*
 * From the started main page, calls AddHerUtil.addHer and checks three things: the next started
 * activity is the sms_login route, PhoneNumberManagerHelp holds 动态详情评论 as the login scene, and one
 * call to goes2SmsVerification resets it to 未定义场景.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.util.AddHerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** An unverified user who adds a contact is sent to SMS login under that scene; the scene covers one verification. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberLoginWayTest {

    @Test
    public void addContactSendsAnUnverifiedUserToLoginWithItsSceneOnce() {
        Activity main = AppStart.main();

        AddHerUtil.getInstance().addHer(9L, 1, "张三", null);
        // AppStart.next gives the next intent the main page started.
        Intent login = AppStart.next(main);

        assertEquals(YmtRouter.buildIntent("sms_login").getComponent(), login.getComponent());
        assertEquals("动态详情评论", PhoneNumberManagerHelp.getInstance().getLoginWay());
        // One verification call uses up the stored scene, which is read right after.
        PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", main);
        assertEquals("未定义场景", PhoneNumberManagerHelp.getInstance().getLoginWay());
    }
}
