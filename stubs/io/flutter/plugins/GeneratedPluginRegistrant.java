// Stand-in for the registrant that the Flutter tool generates from the app's Flutter plugin modules.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Adds the plugins that the app's Flutter modules declare (the HTTP proxy plugin, channel "api"). */
public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.cyrotec.app.flutter.internet.YmtHttpPlugin());
    }
}
