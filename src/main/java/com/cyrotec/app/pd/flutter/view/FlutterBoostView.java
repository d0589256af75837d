/*
 * Holds the route and parameters given to its builder. Once onCreate runs, it also holds one
 * white, full-size child that serves as the page surface. The resume, pause and stop hooks do
 * nothing. The surface is added only while none is held, and onDestroy drops it, so a later
 * onCreate builds a fresh one.
 */
package com.cyrotec.app.pd.flutter.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A Flutter page embedded as a view (for Weex), on the cached engine. Its owner forwards the
 * lifecycle: onCreate shows the page's surface, onDestroy takes it down.
 */
public class FlutterBoostView extends FrameLayout {
    private final String url;
    private final Map<String, Object> params;
    private FrameLayout surface;

    /**
     * Private so that views come only from Builder.build, which passes the builder's fields even
     * if they were never set.
     */
    private FlutterBoostView(Activity activity, String url, Map<String, Object> params) {
        super(activity);
        this.url = url;
        this.params = params;
    }

    public static Builder withCachedEngine() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void onCreate() {
        if (surface == null) {
            surface = new FrameLayout(getContext());
            surface.setBackgroundColor(Color.WHITE);
            addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // This removes every child, not only the surface. Nulling the field lets the next onCreate
        // add a new surface.
        removeAllViews();
        surface = null;
    }

    /** Builds a view for one route. */
    public static class Builder {
        private String url;
        private Map<String, Object> params;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public FlutterBoostView build(Activity activity) {
            return new FlutterBoostView(activity, url, params);
        }
    }
}
