/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, exchanging Base64 text
 * through Base64Coder. Both methods rebuild the key the same way: getActString turns masterPwd
 * into text, and its UTF-8 bytes, fitted to 16, serve as both AES key and IV.
 */
package com.prilano.cfec.util;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptingUtil {

    private String masterPwd = "244274274280178280252250248";

    private CryptingUtil() {
    }

    public static String encrypt(String input) throws Exception {
        CryptingUtil cryptingUtil = new CryptingUtil();
        String keyString = getActString(cryptingUtil.masterPwd);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key;
        // A new array is all zeros, so a shorter key string is zero-filled, and the clamp below
        // cuts a longer one to 16 bytes.
        byte[] keyStart = new byte[16];
        byte[] b = keyString.getBytes("UTF-8");
        int len = b.length;
        if (len > keyStart.length) {
            len = keyStart.length;
        }
        System.arraycopy(b, 0, keyStart, 0, len);
        key = new SecretKeySpec(keyStart, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyStart));
        byte[] encrypted = cipher.doFinal(input.getBytes("UTF-8"));
        return Base64Coder.encodeString(encrypted);
    }

    public static String decrypt(String enryptText) throws Exception {
        CryptingUtil cryptingUtil = new CryptingUtil();
        String keyString = getActString(cryptingUtil.masterPwd);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key;
        byte[] keyStart = new byte[16];
        byte[] b = keyString.getBytes("UTF-8");
        int len = b.length;
        if (len > keyStart.length) {
            len = keyStart.length;
        }
        System.arraycopy(b, 0, keyStart, 0, len);
        key = new SecretKeySpec(keyStart, "AES");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(keyStart));
        // Undoes the Base64 before decryption; a wrong key or altered text makes doFinal throw.
        byte[] decodedValue = Base64Coder.decodeLines(enryptText);
        byte[] decryptedVal = cipher.doFinal(decodedValue);
        return new String(decryptedVal, "UTF-8");
    }

    // Turns each three-digit group of the number into one character.
    private static String getActString(String pwd) {
        BigInteger mNumber = new BigInteger(pwd);
        BigInteger div = new BigInteger("1000");
        BigInteger mod = new BigInteger("100");
        StringBuffer sb = new StringBuffer();

        // Peels three-digit groups from the low end while more than 100 remains; a group g becomes
        // the char (g - 50) / 2, so 180 gives code 65. Groups come out last-first, hence the
        // reverse.
        while (mNumber.compareTo(mod) > 0) {
            BigInteger temp = mNumber.mod(div);
            mNumber = mNumber.divide(div);
            int key = (temp.intValue() - 50) / 2;
            sb.append((char) key);
        }
        return sb.reverse().toString();
    }
}
