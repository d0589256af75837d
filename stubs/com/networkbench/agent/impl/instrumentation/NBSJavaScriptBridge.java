// Stand-in for the networkbench APM agent's JS bridge: offers the page no methods.
package com.networkbench.agent.impl.instrumentation;

public class NBSJavaScriptBridge {
}
