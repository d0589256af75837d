package com.cyrotec.app.component.ipc;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.YmtResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Another process reaches the app's components through IPC.getCaller: the caller comes from the
 * manifest's IPCProvider (content://PACKAGE.ymt360provider/ymt360) and runs the named component;
 * a name nobody registered answers a failure instead of throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCCallerTest {

    @Test
    public void callerFromTheProviderRunsComponents() throws Exception {
        IPCCaller caller = IPC.getCaller(BaseYMTApp.getContext().getPackageName());
        assertNotNull(caller);

        YmtResult ok = caller.callWithParams("com.cyrotec.app.mass.ymt_main", "no_such_action", new HashMap<>()).result;
        assertEquals(YmtResult.STATUS_OK, ok.statusCode);

        YmtResult missing = caller.callWithParams("com.cyrotec.app.no_such_component", "any", new HashMap<>()).result;
        assertEquals(YmtResult.STATUS_ERROR, missing.statusCode);
        assertEquals("component is not register", missing.errorMsg);
    }
}
