// Stand-in for flutterboost's FlutterBoostFragment: a fragment holding one Flutter page (no Dart runs).
package com.idlefish.flutterboost.containers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Shows a placeholder naming the page of the "url" argument and its arguments, as no Dart draws it. */
public class FlutterBoostFragment extends Fragment {
    public static final String ARG_URL = "url";
    public static final String ARG_URL_PARAM = "url_param";
    public static final String ARG_TRANSPARENCY_MODE = "transparency_mode";
    public static final String ARG_RENDER_MODE = "render_mode";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        boolean transparent = getArguments() != null
                && TransparencyMode.transparent.name().equals(getArguments().getString(ARG_TRANSPARENCY_MODE));
        surface.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        TextView label = new TextView(inflater.getContext());
        label.setText("Flutter 页面 " + getUrl() + (getUrlParams() == null ? "" : " " + getUrlParams()));
        surface.addView(label);
        return surface;
    }

    /** The route shown. */
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    /** The route's arguments. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        return getArguments() == null ? null : (Map<String, Object>) getArguments().getSerializable(ARG_URL_PARAM);
    }

    /** Builds a fragment that shows a page on the cached engine. */
    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url;
        private Map<String, Object> params;
        private TransparencyMode transparencyMode = TransparencyMode.opaque;
        private RenderMode renderMode = RenderMode.surface;

        public CachedEngineFragmentBuilder() {
            this(FlutterBoostFragment.class);
        }

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder a(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder a(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public CachedEngineFragmentBuilder a(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        public CachedEngineFragmentBuilder a(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public <T extends FlutterBoostFragment> T b() {
            try {
                @SuppressWarnings("unchecked")
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                if (params != null) {
                    args.putSerializable(ARG_URL_PARAM, params instanceof Serializable ? (Serializable) params : new HashMap<>(params));
                }
                args.putString(ARG_TRANSPARENCY_MODE, transparencyMode.name());
                // Nothing in this stub reads the render mode back; Flutter's own fragment uses it
                // to pick a surface or a texture view for the page.
                args.putString(ARG_RENDER_MODE, renderMode.name());
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterBoostFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}
