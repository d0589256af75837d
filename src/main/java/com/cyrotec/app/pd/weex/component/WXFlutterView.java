/*
 * Embeds a Flutter page inside a Weex layout and ties it to the hosting screen's lifecycle. The
 * constructor reads the url and params attributes and subscribes to the parent context's
 * lifecycle. initComponentHostView then builds the view on a cached engine and starts it. Later
 * pause, stop and destroy events are forwarded to the view. dismiss can tear the view down early,
 * and destroy unsubscribes.
 */
package com.cyrotec.app.pd.weex.component;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.pd.flutter.view.FlutterBoostView;

import java.util.HashMap;

public class WXFlutterView extends WXComponent<FlutterBoostView> implements LifecycleObserver {
    private FlutterBoostView view;

    private String url;
    /**
     * A raw string attribute. It reaches Flutter only as the value under key "params" in
     * FlutterParamsMap.
     */
    String params;

    public WXFlutterView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);

        // When basicComponentData is null, url and params stay null and the view is built with
        // them as null.
        if (basicComponentData != null) {
            url = (String) basicComponentData.getAttrs().get("url");
            params = (String) basicComponentData.getAttrs().get("params");
        }
        // Lifecycle forwarding only happens when the parent context is a LifecycleOwner. Otherwise
        // nothing here ever calls onPause, onStop or onDestroy on the view.
        if (parent.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) parent.getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public FlutterBoostView initComponentHostView(Context context) {
        FlutterParamsMap paramsMap = new FlutterParamsMap();
        // build casts the context to Activity, so any other Context type throws ClassCastException
        // here.
        view = FlutterBoostView
                .withCachedEngine()
                .url(url)
                .params(paramsMap)
                .build((Activity) context);
        // onCreate and onResume are called immediately. After this, only the observer methods
        // below move the view through its lifecycle.
        view.onCreate();
        view.onResume();
        return view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (view != null)
            view.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (view != null)
            view.onStop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (view != null)
            view.onDestroy();
    }


    @JSMethod
    public void dismiss() {
        if (view != null)
            view.onDestroy();
        // Clearing the reference makes later ON_PAUSE, ON_STOP and ON_DESTROY events skip the
        // view, so it is not destroyed a second time.
        view = null;
    }

    @Override
    public void destroy() {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
        super.destroy();
    }

    /**
     * The initializer runs when the map is constructed in initComponentHostView, so it captures
     * params as it is at that moment.
     */
    private class FlutterParamsMap extends HashMap<String, Object> {
        {
            put("params", params);
        }
    }
}
