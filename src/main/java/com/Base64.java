package com;

/**
 * Base64 used by idleHelper for the purchase text sent to Unity: the standard alphabet, padded,
 * with no line breaks.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
