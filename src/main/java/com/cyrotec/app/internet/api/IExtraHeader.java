package com.cyrotec.app.internet.api;

import java.util.Map;

/**
 * A request that adds its own HTTP headers.
 */
public interface IExtraHeader {
    Map<String, String> getExtraHeader();
}
