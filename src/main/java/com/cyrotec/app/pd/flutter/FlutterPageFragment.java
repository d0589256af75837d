package com.cyrotec.app.pd.flutter;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import java.util.Map;

/**
 * A Flutter page shown as a fragment on the cached engine. The route is the "url" argument and its
 * parameters the "url_param" argument.
 */
public class FlutterPageFragment extends FlutterBoostFragment {

    public static FlutterPageFragment createPageWithParams(String pageName, Map<String, Object> params) {
        return new FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterPageFragment.class)
                .a(pageName)
                .a(params)
                .b();
    }
}
