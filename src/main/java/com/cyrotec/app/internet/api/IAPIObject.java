package com.cyrotec.app.internet.api;

/**
 * Marker for the common data object a response may carry.
 */
public interface IAPIObject {
}
