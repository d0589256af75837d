// Stand-in for Flutter's FlutterEngine: holds the messenger, plugins and renderer; no Dart VM runs.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * One engine: its channel messenger, attached plugins and texture renderer. As it is built, the
 * app's generated registrant adds the plugins of its Flutter modules.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.plugins = new PluginRegistry(app, this);
        io.flutter.plugins.GeneratedPluginRegistrant.registerWith(this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public void destroy() {
        plugins.removeAll();
    }
}
