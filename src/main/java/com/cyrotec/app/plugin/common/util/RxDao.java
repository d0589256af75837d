/*
 * Builds RxJava Observables that hand out an implementation of a requested class, obtained from
 * ImplFactory on the io scheduler. create always emits one instance, while createIfLogin emits it
 * only when the phone number is verified. Every method first calls PatchProxy.proxy with its own
 * numeric id, and returns that result instead whenever isSupported is true.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.util.ImplFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxDao {
    /**
     * Shared by all five methods and passed to each PatchProxy.proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> Observable<T> create(final Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 7649,
                new Class[]{Class.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // subscribeOn moves the whole chain, including the flatMap lookup, onto the io scheduler,
        // so ImplFactory.getImpl runs off the subscribing thread.
        return Observable.just(clazz).subscribeOn(Schedulers.io())
                .flatMap((Func1<Class<T>, Observable<T>>) aClass -> createInstance(aClass));
    }

    private static Observable createInstance(Class aClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aClass}, null, changeQuickRedirect, true, 7653,
                new Class[]{Class.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.just(ImplFactory.getImpl(aClass));
    }

    public static <T> Observable<T> createIfLogin(final Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 7650,
                new Class[]{Class.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // subscribeOn also applies to the filter above it, so the verification check runs on io
        // too. When the check is false, the Observable completes without emitting anything.
        return Observable.just(clazz)
                .filter(aClass -> isLoggedIn(aClass))
                .subscribeOn(Schedulers.io()).flatMap((Func1<Class<T>, Observable<T>>) aClass -> createInstanceForLogin(aClass));
    }

    private static Boolean isLoggedIn(Class aClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aClass}, null, changeQuickRedirect, true, 7652,
                new Class[]{Class.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Here, being logged in means having a verified phone number.
        return PhoneNumberManager.getInstance().isPhoneNumberVerified();
    }

    private static Observable createInstanceForLogin(Class aClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aClass}, null, changeQuickRedirect, true, 7651,
                new Class[]{Class.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.just(ImplFactory.getImpl(aClass));
    }
}
