package com.cyrotec.app.mass.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The device-id certificate is kept in its MMKV store: it reads back as saved, and an empty
 * certificate never clears the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateCacheTest {

    @Test
    public void certificateIsKeptAndAnEmptyOneIsIgnored() {
        CertificateCache cache = CertificateCache.getInstance();
        assertEquals("", cache.getCertificate());
        cache.saveCertificate("-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----");
        cache.saveCertificate("");
        cache.saveCertificate(null);
        assertEquals("-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----", cache.getCertificate());
    }
}
