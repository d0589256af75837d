// Stand-in for flutterboost's FlutterBoostActivity: an activity holding one Flutter page (no Dart runs).
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Shows an empty Flutter surface for the page named by the "url" extra. */
public class FlutterBoostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout surface = new FrameLayout(this);
        boolean transparent = FlutterActivityLaunchConfigs.BackgroundMode.transparent.name()
                .equals(getIntent().getStringExtra(EXTRA_BACKGROUND_MODE));
        surface.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        setContentView(surface);
    }

    /** The route shown. */
    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    /** The route's arguments. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        return (Map<String, Object>) getIntent().getSerializableExtra(EXTRA_URL_PARAM);
    }

    /** Builds the intent that opens a page on the cached engine. */
    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String url;
        private Map<String, Object> params;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder a(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder a(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder b(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder a(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public CachedEngineIntentBuilder a(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Intent a(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            // Nothing in this stub reads the destroy-engine flag back, as no engine exists;
            // Flutter's own activity reads it to decide whether to destroy the engine along with
            // itself.
            intent.putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_UNIQUE_ID, uniqueId);
            if (params != null) {
                intent.putExtra(EXTRA_URL_PARAM, params instanceof Serializable ? (Serializable) params : new HashMap<>(params));
            }
            return intent;
        }
    }
}
