package app.tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {

    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    /**
     * Only the first peer certificate, the leaf, is checked. An SSLException gives false; other
     * exceptions are not caught.
     */
    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            X509Certificate x509 = (X509Certificate) certs[0];
            return matchesCertificate(host, x509);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Type 7 (IP) names come first, then type 2 (DNS) names.
     */
    public static ArrayList<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        int size = ipAddresses.size();
        int totalSize = size + dnsNames.size();
        ArrayList result = new ArrayList(totalSize);
        result.addAll(ipAddresses);
        result.addAll(dnsNames);
        return result;
    }

    /**
     * Gives an empty list when there is no SAN extension or it fails to parse. Entries of another
     * type or with a null value are skipped.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList result = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType == null || entryType.intValue() != type) {
                        continue;
                    } else {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    // IP addresses are matched against IP SANs (type 7), host names against DNS SANs (type 2)
    public static boolean matchesCertificate(String host, X509Certificate certificate) {
        // Hosts that match this pattern are compared only with type-7 names, as whole strings
        // ignoring case.
        if (app.threads.HostnameRules.ipAddress.matcher(host).matches()) {
            List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                if (host.equalsIgnoreCase(ipAddresses.get(i))) {
                    return true;
                }
            }
            return false;
        }
        // Locale.US keeps lowercasing independent of the default locale, for example a Turkish
        // dotless i.
        String lowerCase = host.toLowerCase(Locale.US);
        Iterator<String> it = getSubjectAltNamesOfType(certificate, 2).iterator();
        while (it.hasNext()) {
            String domainNameOrWildcard = it.next();
            // Empty names, names with a leading dot, and names ending in ".." are never matched.
            if (lowerCase == null || lowerCase.length() == 0 || lowerCase.startsWith(".") || lowerCase.endsWith("..")
                    || domainNameOrWildcard == null || domainNameOrWildcard.length() == 0
                    || domainNameOrWildcard.startsWith(".") || domainNameOrWildcard.endsWith("..")) {
                continue;
            }
            // Both names get a trailing dot, so "a.com" and "a.com." compare equal.
            String absoluteHost = lowerCase;
            if (!absoluteHost.endsWith(".")) {
                absoluteHost = absoluteHost + '.';
            }
            if (!domainNameOrWildcard.endsWith(".")) {
                domainNameOrWildcard = domainNameOrWildcard + '.';
            }
            domainNameOrWildcard = domainNameOrWildcard.toLowerCase(Locale.US);
            if (!domainNameOrWildcard.contains("*")) {
                if (absoluteHost.equals(domainNameOrWildcard)) {
                    return true;
                }
                continue;
            }
            // Only a single leading "*." wildcard matching one label is accepted
            if (!domainNameOrWildcard.startsWith("*.") || domainNameOrWildcard.indexOf('*', 1) != -1 || absoluteHost.length() < domainNameOrWildcard.length() || "*.".equals(domainNameOrWildcard)) {
                continue;
            }
            // The suffix keeps its leading dot, so "*.example.com." becomes ".example.com.".
            String suffix = domainNameOrWildcard.substring(1);
            if (!absoluteHost.endsWith(suffix)) {
                continue;
            }
            // length is the part of the host the "*" covers, and it must hold no dot.
            // "a.example.com." gives 14 - 13 = 1 and matches. "b.a.example.com." gives 3, has a
            // dot at index 1, and does not match.
            int length = absoluteHost.length() - suffix.length();
            if (length <= 0 || absoluteHost.lastIndexOf('.', length - 1) == -1) {
                return true;
            }
        }
        return false;
    }
}
