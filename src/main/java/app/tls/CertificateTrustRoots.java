/*
 * Looks up which of a set of trusted certificates issued a given certificate.
 */
package app.tls;

import java.security.cert.X509Certificate;

public interface CertificateTrustRoots {
    /**
     * Returns the trusted certificate that issued and signed cert, or null.
     */
    X509Certificate findTrustedIssuer(X509Certificate cert);
}
