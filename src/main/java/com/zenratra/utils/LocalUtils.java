package com.zenratra.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The config server's body encoding: Base64 of the UTF-8 bytes XORed with the app key.
 */
public final class LocalUtils {

    /**
     * The plain text, or null when the payload is not such a body.
     */
    public static String decode(String payload, String appkey) {
        // An empty key would make the modulo below divide by zero, so it gives null instead.
        if (payload == null || appkey == null || appkey.isEmpty()) return null;
        try {
            byte[] data = Base64.decode(payload.trim(), Base64.DEFAULT);
            byte[] key = appkey.getBytes(StandardCharsets.UTF_8);
            // The key repeats: with a 3-byte key, data[3] uses key[0].
            for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
            return new String(data, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
