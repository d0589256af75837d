/*
 * Registered by walkPreload0 on the message queue of the current looper. When the queue goes idle,
 * it moves the download of non-preload pages to a new thread through WeexPreloadTask, so that this
 * work waits until pending messages have been handled.
 */
package com.cyrotec.app.plugin.common.manager;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.manager.YMTExecutors;

import java.util.ArrayList;

public class WeexPreloadIdleHandler implements MessageQueue.IdleHandler {
    final WeexUpdater updater;
    final ArrayList configs;
    WeexPreloadIdleHandler(WeexUpdater updater,ArrayList configs){
        this.updater = updater;
        this.configs = configs;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public boolean queueIdle() {
                         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6186, new Class[0], Boolean.TYPE);
                         if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        YMTExecutors.getNewThreadExecutor().execute(new WeexPreloadTask(this));
                        // Returning false removes this handler from the queue after its first idle
                        // call, so each registration runs exactly once.
                        return false;
                    }
                }
