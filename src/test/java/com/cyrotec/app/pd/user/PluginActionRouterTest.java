/*
 * Subscribes three lists to RxEvents under the names used for fetched messages, chat logout and
 * chat_evaluate_finish, and then drives each path in turn. The paths are
 * EventManagerHelper.fetchNewMessages() against the local backend,
 * MainEventManagerHelper.chatOnLogout(), and a YmtRouter action run on PLUGIN_RELATIONSHIP with an
 * Intent. ShellSession.agreedStart() runs first so that the app is started before any helper is
 * called. Each list is checked right after its call with no waiting, so each event must already
 * have been delivered when the call returns.
 */
package com.cyrotec.app.pd.user;

import android.content.Intent;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.manager.MainEventManagerHelper;
import com.cyrotec.app.plugin.common.api.NativeChatApi;
import com.cyrotec.app.plugin.common.manager.EventManagerHelper;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The user component (com.cyrotec.app.mass.user) as the app calls it: new messages are fetched from
 * the backend and handed to the listeners, and the notices it is sent reach the event bus under
 * their own names.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginActionRouterTest {

    /**
     * Points the API base at a freshly started local backend once for the class, before any test
     * runs.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void userComponentActionsReachTheEventBus() throws Exception {
        ShellSession.agreedStart();
        List<Object> messages = new ArrayList<>();
        List<Object> logouts = new ArrayList<>();
        List<Object> evaluations = new ArrayList<>();
        // Subscribing with Object.class accepts any payload, so the type of what arrived is
        // asserted separately below.
        RxEvents.getInstance().asObservable(Object.class, EventManagerHelper.ACTION_FETCH_NEW_MESSAGES).subscribe(messages::add);
        RxEvents.getInstance().asObservable(Object.class, MainEventManagerHelper.ACTION_CHAT_ON_LOGOUT).subscribe(logouts::add);
        RxEvents.getInstance().asObservable(Object.class, "chat_evaluate_finish").subscribe(evaluations::add);

        // Exactly one item must be present as soon as this returns, which means the fetch and its
        // posting complete within the call.
        EventManagerHelper.fetchNewMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0) instanceof NativeChatApi.NewMessageAllResponse);

        MainEventManagerHelper.chatOnLogout();
        assertEquals(1, logouts.size());
        assertTrue(logouts.get(0) instanceof Map);

        // The intent's action matches the third subscription's name, and assertSame shows the bus
        // delivers this same Intent object.
        Intent evaluated = new Intent("chat_evaluate_finish");
        YmtResult result = YmtRouter.runAction(MainEventManagerHelper.PLUGIN_RELATIONSHIP, evaluated);
        assertEquals(YmtResult.STATUS_OK, result.statusCode);
        assertSame(evaluated, evaluations.get(0));
    }
}
