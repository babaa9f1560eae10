package com.prilano.cfec.util;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding) for the cipher text that CryptingUtil stores
 * as a string.
 */
public class Base64Coder {

    private static final char[] MAP1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Reverse table: the 6-bit value of each alphabet character, or -1 for any other character.
     */
    private static final byte[] MAP2 = new byte[128];

    static {
        for (int i = 0; i < MAP2.length; i++) {
            MAP2[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            MAP2[MAP1[i]] = (byte) i;
        }
    }

    private Base64Coder() {
    }

    /**
     * Encodes the bytes as one line of Base64, padded with '=' to a multiple of 4 characters. For
     * example, the bytes of "Man" give "TWFu" and the bytes of "Ma" give "TWE=".
     */
    public static String encodeString(byte[] in) {
        int iLen = in.length;
        int oDataLen = (iLen * 4 + 2) / 3;
        int oLen = ((iLen + 2) / 3) * 4;
        char[] out = new char[oLen];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int i0 = in[ip++] & 0xff;
            int i1 = ip < iLen ? in[ip++] & 0xff : 0;
            int i2 = ip < iLen ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;
            out[op++] = MAP1[o0];
            out[op++] = MAP1[o1];
            out[op] = op < oDataLen ? MAP1[o2] : '=';
            op++;
            out[op] = op < oDataLen ? MAP1[o3] : '=';
            op++;
        }
        return new String(out);
    }

    /**
     * Decodes Base64 text that may be split into lines. Carriage returns, line feeds, tabs and
     * spaces are skipped first, so "TWFu\nTWE=" decodes the same as "TWFuTWE=".
     *
     * @throws IllegalArgumentException if the remaining length is not a multiple of 4 or a
     *                                  character is outside the Base64 alphabet
     */
    public static byte[] decodeLines(String s) {
        char[] buf = new char[s.length()];
        int p = 0;
        for (int ip = 0; ip < s.length(); ip++) {
            char c = s.charAt(ip);
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                buf[p++] = c;
            }
        }
        return decode(buf, p);
    }

    private static byte[] decode(char[] in, int iLen) {
        if (iLen % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Trailing '=' characters are padding and carry no data.
        while (iLen > 0 && in[iLen - 1] == '=') {
            iLen--;
        }
        int oLen = (iLen * 3) / 4;
        byte[] out = new byte[oLen];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int i0 = in[ip++];
            int i1 = in[ip++];
            int i2 = ip < iLen ? in[ip++] : 'A';
            int i3 = ip < iLen ? in[ip++] : 'A';
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int b0 = MAP2[i0];
            int b1 = MAP2[i1];
            int b2 = MAP2[i2];
            int b3 = MAP2[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            out[op++] = (byte) o0;
            if (op < oLen) out[op++] = (byte) o1;
            if (op < oLen) out[op++] = (byte) o2;
        }
        return out;
    }
}
