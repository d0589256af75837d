// Stand-in for the networkbench APM agent's user-action hooks: accepted, nothing is recorded.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object handler) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object handler) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object handler) {
    }

    public static void onPageSelectedExit() {
    }
}
