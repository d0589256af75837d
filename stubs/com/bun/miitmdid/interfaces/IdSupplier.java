// Stand-in for the MSA device-id SDK (com.bun.miitmdid): the ids that a supporting device answers with.
package com.bun.miitmdid.interfaces;

/**
 * The device ids found by the SDK.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
