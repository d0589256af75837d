package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class WeexFragment$$EventBinder implements IEventBinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {

        return bindFragment((WeexFragment) target);
    }

    public UnBinder bindFragment(WeexFragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 3592, new Class[]{WeexFragment.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference weakReference = new WeakReference(fragment);
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"pay_succ_notify_weex"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$1(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"wechat_authorize"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$2(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"native_to_weex_result"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$3(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"purchase_notify_weex"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$4(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"notify_weex_square"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$5(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"notify_weex_video_update"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeexFragment$$EventBinder$6(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"notify_weex_customer_source_page"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$7(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"notify_weex_order_list_update"}).observeOn(Schedulers.immediate()).subscribe(new WeexFragment$$EventBinder$8(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(ArrayList.class, new String[]{"weex_config_updated"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeexFragment$$EventBinder$9(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"weex_rx_event"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeexFragment$$EventBinder$10(this, weakReference)));
        return unBinder;
    }
}
