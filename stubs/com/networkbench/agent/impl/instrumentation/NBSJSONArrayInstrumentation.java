// Stand-in for the networkbench APM agent's JSONArray hook: hands the call to JSONArray itself.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {
    public static String toString(JSONArray array) {
        return array.toString();
    }
}
