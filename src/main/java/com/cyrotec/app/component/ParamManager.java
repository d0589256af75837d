/*
 * Injects parameters into an Activity through a helper class named after it: the Activity's class
 * name plus "Params". For example, a.b.MainActivity uses a.b.MainActivityParams. One shared
 * instance, created lazily by the holder class, keeps up to 50 helpers in an LRU cache keyed by
 * Activity class name.
 */
package com.cyrotec.app.component;

import android.app.Activity;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IParamCreator;
import com.cyrotec.app.component.ymtinternel.InternalInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ParamManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final LruCache<String, IParamCreator> creatorCache = new LruCache<>( 50);
    public static final String PARAMS_SUFFIX = "Params";


    private static class Inner {
        static final ParamManager INSTANCE = new ParamManager();
    }

    // 单例模式获取实例
    public static ParamManager getInstance() {
        return ParamManager.Inner.INSTANCE;
    }

    //执行参数注入
    public void injectParams(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 26, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity must be non-null. Only names accepted by InternalInfo.isKnownName are
        // processed; other names return with nothing injected.
        String activityName = activity.getClass().getName();
        IParamCreator creator = creatorCache.get(activityName);
        if (InternalInfo.isKnownName(activityName)) {
            try {
                if (creator == null) {
                    //获取 activity 对应的 Params 类
                    Class<?> finder = Class.forName(activity.getClass().getName() + PARAMS_SUFFIX);
                    // The helper needs a public no-argument constructor. A missing class, a class
                    // that is not an IParamCreator, or a failing inject is logged and swallowed,
                    // and the cache is then left unchanged.
                    creator = (IParamCreator) finder.getConstructor().newInstance();
                }
                //进行参数注入
                creator.inject(activity);
                //缓存参数注入器
                creatorCache.put(activityName, creator);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/component/ParamManager");
                e.printStackTrace();
            }
        }
    }

}
