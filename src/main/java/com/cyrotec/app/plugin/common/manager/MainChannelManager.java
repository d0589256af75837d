/*
 * Holds one process-wide flag that tells whether the main channel changed. The flag sits in a
 * singleton that the JVM builds on first use of its holder class. Callers set the flag, and
 * reading it clears it.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainChannelManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean channelChanged = false;

    private MainChannelManager() {
    }

    /**
     * The flag is cleared on read. After setChannelChange(true), the first call returns true and
     * later calls return false until the flag is set again.
     */
    public boolean isChannelChange() {
        boolean channelBack = channelChanged;
        channelChanged = false;
        return channelBack;
    }

    public void setChannelChange(boolean channelChanged) {
        this.channelChanged = channelChanged;
    }

    public static MainChannelManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5516, new Class[0],
                MainChannelManager.class);
        if (result.isSupported) {
            return (MainChannelManager) result.result;
        }
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MainChannelManager instance = new MainChannelManager();
    }
}
