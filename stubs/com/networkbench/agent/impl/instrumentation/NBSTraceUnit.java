// Stand-in for the networkbench APM agent's trace unit, a field the instrumented classes carry.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
