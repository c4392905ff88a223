/*
 * Turns a string into its MD5 digest, written as lowercase hex and taken over the string's UTF-8
 * bytes.
 */
package com.renrevan.plib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希工具类
 */
public class HashUtils {

    /**
     * 字符串的MD5，32位小写十六进制，可用作文件名或缓存key
     */
    public static String hash(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high half first. The mask undoes the sign
                // extension of a negative byte: 0xA3 (-93) gives 10 and 3, which is "a3".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
