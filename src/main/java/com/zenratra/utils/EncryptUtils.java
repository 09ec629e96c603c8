/*
 * Hashes text with SHA-1 and renders the 20-byte digest as 40 lower-case hex characters.
 */
package com.zenratra.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    /**
     * SHA-1 of the UTF-8 text, in lower-case hex.
     */
    public static String encryptToSHA(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // %02x pads each byte to two digits, so a byte of 0x0a gives 0a rather than a.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
