// Stand-in for flutterboost's EventListener: receives a named event sent from the Flutter side.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void a(String key, Map<Object, Object> arguments);
}
