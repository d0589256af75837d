/*
 * Holds one shared record of the current media page name, reached through getSingleton and changed
 * with setCurrentPage.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaStatusInstence {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String currentPage;

    /**
     * 静态内部类实现单例模式
     * 1. 只有第一次才会加载instance实例，即MediaStatusInstenceHolder加载，才会去初始化instance实例
     * 2. JVM在类的初始化阶段（即在Class被加载后，且被线程使用之前），会执行类的初始化
     * 3. 在执行类的初始化期间，JVM会去获取一个锁。这个锁可以同步多个线程对同一个类的初始化
     */
    private MediaStatusInstence() {
        // Until setCurrentPage is called, the page name is the class's simple name,
        // "MediaStatusInstence".
        currentPage = MediaStatusInstence.class.getSimpleName();
    }

    public static MediaStatusInstence getSingleton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7565, new Class[0], MediaStatusInstence.class);
        if (result.isSupported) {
            return (MediaStatusInstence) result.result;
        }
        //返回单例对象
        return MediaStatusInstenceHolder.instance;
    }

    public void setCurrentPage(String from) {
        // The value is stored without checks, so passing null makes getCurrentPage return null
        // until it is set again.
        this.currentPage = from;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    private static class MediaStatusInstenceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MediaStatusInstence instance = new MediaStatusInstence();
    }
}
