// Stand-in for flutterboost's FlutterBoostDelegate: the app's answer to route pushes from Flutter.
package com.idlefish.flutterboost;

/** a: a native page is pushed; b: a Flutter page is pushed. */
public interface FlutterBoostDelegate {
    void a(FlutterBoostRouteOptions options);

    void b(FlutterBoostRouteOptions options);
}
