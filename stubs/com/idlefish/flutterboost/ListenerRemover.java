// Stand-in for flutterboost's ListenerRemover: undoes one event listener registration.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
