package com.cyrotec.app.mass.manager;

import android.os.Build;

import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.interfaces.IProcessInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * At the app's start the device and process facts are read through the app's providers: a cold
 * start with the new version's code flagged as changed, the device's model and CPU, and a running
 * key that is kept; going to the background turns the next start into a hot one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDeviceProcessInfoTest {

    @Test
    public void startReadsDeviceAndProcessInfo() {
        YMTSupportApp app = YMTSupportApp.getInstance2();
        IProcessInfoProvider process = app.getProcessInfoProvider();
        IDeviceInfoProvider device = app.getDeviceInfoProvider();

        assertEquals(ProcessInfoManager.COLD_START, process.getStartType());
        assertEquals(ProcessInfoManager.COLD_START, process.getFunctionCode());
        assertTrue(process.isFunctionCodeChanged());
        assertTrue(process.isFirstLaunch());
        assertFalse(process.getProcessName().isEmpty());

        assertEquals(Build.MODEL, device.getModel());
        assertEquals(Build.SUPPORTED_ABIS[0], device.getCpuAbi());
        device.saveRunningKey();
        assertFalse(device.getStoredRunningKey().isEmpty());
        assertEquals(device.getPseudoId(), device.getStoredRunningKey());

        app.onAppBackgrounded();
        assertEquals(ProcessInfoManager.HOT_START, process.getStartType());
        assertEquals(ProcessInfoManager.HOT_START, process.getFunctionCode());
    }
}
