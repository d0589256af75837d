/*
 * Parses the trimmed text as an X.509 certificate and checks it against the current clock. Every
 * outcome becomes one of three status codes.
 */
package com.cyrotec.app.mass.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

/**
 * Tells whether a PEM certificate text can be used now: it must parse as X.509 and be inside its
 * validity dates.
 */
public class CertUtil {
    public static final int STATUS_VALID = 0;
    public static final int STATUS_EXPIRED = 1;
    public static final int STATUS_INVALID = 2;

    public static int getCertStatus(String cert) {
        if (cert == null) {
            return STATUS_INVALID;
        }
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert.trim().getBytes(StandardCharsets.UTF_8)));
            certificate.checkValidity();
            return STATUS_VALID;
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            return STATUS_EXPIRED;
        } catch (Exception e) {
            return STATUS_INVALID;
        }
    }
}
