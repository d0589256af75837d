package com.cyrotec.app.internet.api;

import java.util.Map;

/**
 * A request that adds its own query parameters.
 */
public interface IExtraParameter {
    Map<String, String> getExtraParameters();
}
