/*
 * Compares dotted version strings segment by segment as integers, taking each segment's leading
 * digits.
 */
package com.renrevan.plib.util;

/**
 * 版本号工具类
 */
public class VersionUtils {

    /**
     * v1是否高于v2，按"."分段逐段比较数字，如 1.10.0 高于 1.9.2；缺的段按0算
     */
    public static boolean isHigherVersion(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        // Runs over the longer list and treats missing segments as 0, so "1.0" and "1" are equal.
        // Equal versions return false. In "1.10.0" against "1.9.2", the first segments match and
        // 10 beats 9, so the result is true.
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            int n1 = i < p1.length ? number(p1[i]) : 0;
            int n2 = i < p2.length ? number(p2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2;
            }
        }
        return false;
    }

    /**
     * 段开头的数字，如 "3-beta" 为3，没有数字为0
     */
    private static int number(String part) {
        // Drops everything from the first non-digit on. "3-beta" becomes "3", "beta" becomes an
        // empty string and so 0, and a digit run too large for int makes parseInt throw.
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
