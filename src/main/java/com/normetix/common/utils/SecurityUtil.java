/*
 * Hashes text to a hex string.
 */
package com.normetix.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests.
 */
public class SecurityUtil {
    /**
     * The SHA-1 of the text's UTF-8 bytes, as 40 lower-case hex digits.
     */
    public static String SHA1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff reads the byte as unsigned, so -1 prints as "ff" and every
                // byte gives exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so the checked exception is turned into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
