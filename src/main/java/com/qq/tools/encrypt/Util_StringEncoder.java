package com.qq.tools.encrypt;

/**
 * The project's codec for its hidden strings and for the AB config hidden in a downloaded
 * image. It is not rebuilt here: the members exist so that callers compile, and decoding yields
 * null, so every caller takes its existing failure path (the AB download reports "msg is null"
 * and falls back to the cached or bundled config).
 */
public class Util_StringEncoder {

    /**
     * Not rebuilt: always null.
     */
    public static String decodeString(boolean[] bits) {
        return null;
    }

    /**
     * Not rebuilt: always null.
     */
    public static String decodeString(String text) {
        return null;
    }

    /**
     * The encoder of the codec above is not rebuilt either. The one caller sends a purchase token
     * to its own server; the token is passed on unchanged rather than in a made-up encoding that
     * no server reads.
     */
    public static String stringEncode(String text) {
        return text;
    }
}
