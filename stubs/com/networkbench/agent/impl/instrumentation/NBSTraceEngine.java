// Stand-in for the networkbench APM agent's trace engine: tracing calls are accepted, nothing is recorded.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
