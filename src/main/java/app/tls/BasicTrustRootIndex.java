package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Maps each trusted subject to its certificates. Several certificates may share one subject, for
 * example after a key change.
 */
public final class BasicTrustRootIndex implements CertificateTrustRoots {

    public final LinkedHashMap subjectToCerts;

    public BasicTrustRootIndex(X509Certificate... trustedCerts) {
        this.subjectToCerts = new LinkedHashMap();
        for (X509Certificate cert : trustedCerts) {
            X500Principal subject = cert.getSubjectX500Principal();
            Set<X509Certificate> set = (Set) this.subjectToCerts.get(subject);
            if (set == null) {
                // LinkedHashSet keeps constructor order and drops duplicate certificates.
                set = new LinkedHashSet(1);
                this.subjectToCerts.put(subject, set);
            }
            set.add(cert);
        }
    }

    @Override
    public final X509Certificate findTrustedIssuer(X509Certificate toVerify) {
        X500Principal issuer = toVerify.getIssuerX500Principal();
        Set issuerCerts = (Set) this.subjectToCerts.get(issuer);
        if (issuerCerts == null) {
            return null;
        }
        for (Iterator iterator = issuerCerts.iterator(); iterator.hasNext(); ) {
            X509Certificate issuerCert = (X509Certificate) iterator.next();
            PublicKey issuerPublicKey = issuerCert.getPublicKey();
            try {
                toVerify.verify(issuerPublicKey);
                return issuerCert;
            } catch (Exception ignored) {
                continue;
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Map and set equality compare contents only, so insertion order does not affect equals or
        // hashCode.
        return other == this || (other instanceof BasicTrustRootIndex && ((BasicTrustRootIndex) other).subjectToCerts.equals(this.subjectToCerts));
    }

    @Override
    public final int hashCode() {
        return subjectToCerts.hashCode();
    }
}
