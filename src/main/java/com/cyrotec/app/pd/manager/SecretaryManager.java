/*
 * Holds a pair of page ids for the secretary feature, chosen once when the lazily built singleton
 * is constructed. The app version code selects the pair: 0 and 1 each pick a fixed pair, and any
 * other value picks the third. Both ids are final, so they never change afterwards. Callers read
 * either id or test whether a given id is the secondary one.
 */
package com.cyrotec.app.pd.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;

/**
 * 小秘书管理类
 * <p>
 * 这里使用env来区分环境，
 * 环境：1)线上；2)联调；3)测试；
 * <p>
 * env  :
 * 0： 联调使用
 * 1： 测试使用
 * 其他：线上使用
 */
public class SecretaryManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final long primaryId;

    private final long secondaryId;

    private MMKV mmkv;

    private static final long ENV0_PRIMARY_ID = 362853019736158l;//联调

    private static final long ENV0_SECONDARY_ID = 242605019736158l;//联调

    private static final long ENV1_PRIMARY_ID = 408083233836155l;//测试

    private static final long ENV1_SECONDARY_ID = 439562233836130l;//测试

    private static final long ENV2_PRIMARY_ID = 427940439836148l;//线上

    private static final long ENV2_SECONDARY_ID = 366183439836125l;//线上

    /**
     * 单例模式
     */
    public static SecretaryManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1967, new Class[0], SecretaryManager.class);
        if (result.isSupported) {
            return (SecretaryManager) result.result;
        }
        // The holder class is initialised on first access, so the constructor runs once under the
        // JVM's class-initialisation lock.
        return SingletonHolder.INSTANCE;
    }

    private SecretaryManager() {
        if (mmkv == null) {
            // MMKV.defaultMMKV requires MMKV to be initialised before the first getInstance call.
            mmkv = MMKV.defaultMMKV();
        }

        // 这里使用env来区分环境
        if (BaseYMTApp.getInstance().getVersionCode() == 0) {
            Log.i("xyz_caixiaomi", "liantiao环境");
            primaryId = ENV0_PRIMARY_ID;
            secondaryId = ENV0_SECONDARY_ID;
        } else if (BaseYMTApp.getInstance().getVersionCode() == 1) {
            Log.i("xyz_caixiaomi", "测试环境");
            primaryId = ENV1_PRIMARY_ID;
            secondaryId = ENV1_SECONDARY_ID;
        } else {
            Log.i("xyz_caixiaomi", "线上环境");
            primaryId = ENV2_PRIMARY_ID;
            secondaryId = ENV2_SECONDARY_ID;
        }
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final SecretaryManager INSTANCE = new SecretaryManager();
    }

    /**
     * 获取小秘书一级页面id
     *
     * @return 一级页面id
     */
    public long getPrimaryId() {
        return primaryId;
    }

    /**
     * 获取小秘书二级页面id
     *
     * @return 二级页面id
     */
    public long getSecondaryId() {
        return secondaryId;
    }

    /**
     * 判断是否是二级id
     *
     * @param id id值
     * @return 当前id是否为二级id
     */
    public boolean isSecondaryId(long id) {
        // Compares only against the secondary id, so passing the primary id returns false.
        return secondaryId == id;
    }

    /**
     * 小秘书功能是否可用
     *
     * @return 是否可用
     */
    public boolean isAvailable() {
        // Returns true without checking the environment or any state.
        return true;
    }
}
