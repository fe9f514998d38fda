package com.qq.tools.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Short stable ids from text: used for the package's folder in the AB config URL.
 */
public class Util_Hash {

    /**
     * The first len lower-case hex digits of the SHA-256 of text (all 64 when len is larger).
     */
    public static String generateUniqueId(String text, int len) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(0, Math.min(Math.max(len, 0), hex.length()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
