// Stand-in for the networkbench APM agent's JSONObject hook: hands the call to JSONObject itself.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) {
        return object.toString();
    }
}
