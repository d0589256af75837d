// Stand-in for Flutter's FlutterActivityLaunchConfigs: launch options of a Flutter activity.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    /** Whether the activity's window is opaque or transparent. */
    public enum BackgroundMode {
        opaque, transparent
    }
}
