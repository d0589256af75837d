package com.cyrotec.app.util;

import com.cyrotec.app.manager.BaseImplFactory;

/**
 * The app's handle on the implementation registry of {@link BaseImplFactory}: register and getImpl.
 */
public class ImplFactory extends BaseImplFactory {
}
