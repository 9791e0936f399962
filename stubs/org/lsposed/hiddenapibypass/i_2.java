package org.lsposed.hiddenapibypass;

import java.util.HashSet;

/**
 * Stand-in for the hidden-API exemption library, which works on the ART runtime of a device and
 * not on a desktop JVM. It keeps the exemption prefixes and applies nothing.
 */
public final class i_2 {
    public static final HashSet f = new HashSet();

    public static void b(String[] prefixes) {
    }
}
