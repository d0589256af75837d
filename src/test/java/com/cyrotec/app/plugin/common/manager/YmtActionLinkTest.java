/*
 * Starts the app, subscribes to the action's event on the RxEvents bus, routes an action link, and
 * checks that the event carried the link's query parameter. It then runs a link whose component
 * has no registered action and checks the failure result and its message.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.rxbus.RxEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A ymtaction:// link runs its action in the component it names; an unknown component fails. */
@RunWith(RobolectricTestRunner.class)
public class YmtActionLinkTest {

    @Test
    public void actionLinkRunsInItsComponentAndAnUnknownOneFails() {
        AppStart.main();
        List<Map> got = new ArrayList<>();
        // The subscription is made before the route call, so the list is in place to collect the
        // event the action posts.
        RxEvents.getInstance().asObservable(Map.class, "action_notifyDataChange").subscribe(got::add);

        YmtRouter.route("ymtaction://com.cyrotec.app.mass.user/action_notifyDataChange?msg_id=7");

        assertEquals(1, got.size());
        // The query value arrives as the string "7", not as a number.
        assertEquals("7", got.get(0).get("msg_id"));
        YmtResult unknown = YmtRouter.runAction("ymtaction://com.cyrotec.app.mass.nothing/do_it");
        assertFalse(unknown.isSuccess());
        assertEquals("action call error, not find action", unknown.errorMsg);
    }
}
