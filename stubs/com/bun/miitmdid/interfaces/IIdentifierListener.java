// Stand-in for the MSA device-id SDK (com.bun.miitmdid): where the SDK answers with the device ids.
package com.bun.miitmdid.interfaces;

/**
 * Told the device ids once the SDK has them.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
