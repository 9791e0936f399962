package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Builds a chain from the leaf up to a trusted certificate, using the presented certificates only
 * as intermediates.
 */
public final class BasicChainCleaner extends ChainCleaner {
    public final CertificateTrustRoots trustRootIndex;

    public BasicChainCleaner(CertificateTrustRoots trustedCerts) {
        this.trustRootIndex = trustedCerts;
    }

    @Override
    public final List clean(String hostname, List chain) throws SSLPeerUnverifiedException {
        String message;
        ArrayDeque queue = new ArrayDeque(chain);
        List result = new ArrayList();
        // The first presented certificate is taken as the leaf. An empty chain throws from
        // removeFirst.
        result.add(queue.removeFirst());
        boolean foundTrustRoot = false;
        chainLoop:
        for (int c = 0; c < 9; ++c) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // The trusted certificate is not added again when it is the leaf itself.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A trusted certificate that is not self-named is walked past, to reach its own
                // issuer.
                if (!trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    foundTrustRoot = true;
                    continue;
                }
                try {
                    // A self-signed trust root whose signature checks out ends the chain.
                    trustedCert.verify(trustedCert.getPublicKey());
                    return result;
                } catch (GeneralSecurityException ignored) {
                }
                foundTrustRoot = true;
                continue;
            }
            // Presented certificates are matched by issuer name and then by signature. Each is
            // removed once used, so none appears twice.
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                X509Certificate cert = (X509Certificate) iterator.next();
                if (toVerify.getIssuerDN().equals(cert.getSubjectDN())) {
                    try {
                        toVerify.verify(cert.getPublicKey());
                    } catch (GeneralSecurityException ignored) {
                        continue;
                    }
                    iterator.remove();
                    result.add(cert);
                    continue chainLoop;
                }
            }

            // Running out of issuers is fine only after some trusted certificate has been reached.
            if (!foundTrustRoot) {
                message = "Failed to find a trusted cert that signed " + toVerify;
                throw new SSLPeerUnverifiedException(message);
            } else {
                return result;
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof BasicChainCleaner && ((BasicChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
