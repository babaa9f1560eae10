/*
 * Stand-in for org.kobjects.base64.Base64 of the kObjects library, which no reachable registry
 * serves. It has only the member the app calls and hands it on to java.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

    /**
     * Decodes Base64 text; line breaks in it are skipped (MIME decoder).
     */
    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
