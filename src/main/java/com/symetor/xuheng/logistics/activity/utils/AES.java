/*
 * Encrypts text with a caller-supplied key and returns Base64 without line breaks.
 */
package com.symetor.xuheng.logistics.activity.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    /**
     * AES/ECB/PKCS5Padding with a 16-byte key, as Base64 text.
     */
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        // Key bytes are the UTF-8 encoding of sKey, so a length other than 16, 24 or 32 bytes
        // makes init throw InvalidKeyException; non-ASCII characters take more than one byte each.
        SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
