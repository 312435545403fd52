/*
 * Returns a 32-character string, with two hex digits for each of the 16 digest bytes.
 */
package com.obneren.shoppingguide.util;

import java.security.MessageDigest;

/**
 * 字符串摘要：UTF-8 字节的 MD5，小写十六进制
 */
public class StringDigest {

    public static String digest(String source) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF maps negative bytes into 0 to 255, so byte -1 prints as ff and
                // byte 10 as 0a.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null source, is rethrown as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
