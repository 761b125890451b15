/*
 * Hashes text to a 32-character lower-case hex MD5 string; any failure, including null text, is
 * rethrown as a RuntimeException.
 */
package com.symetor.xuheng.logistics.activity.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * The lower-case hex MD5 of the text (UTF-8).
     */
    public static String md5Password(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte 0 to 255, so it always prints as exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
