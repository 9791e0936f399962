package org.lsposed.hiddenapibypass;

import java.util.HashSet;

/**
 * Stand-in for the hidden-API exemption library, which works on the ART runtime of a device and
 * not on a desktop JVM. It keeps the exemption prefixes and applies nothing.
 */
public final class HiddenApiBypass {
    public static final HashSet signaturePrefixes = new HashSet();

    public static void setHiddenApiExemptions(String[] prefixes) {
    }
}
