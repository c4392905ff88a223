/*
 * Checks strings against precompiled patterns for mobile numbers, licence plates and digits, and
 * scans them code point by code point for emoji. It also masks the middle of phone numbers and
 * cuts long strings. Every check returns false for null, and the two converters return null
 * unchanged.
 */
package com.renrevan.plib.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * Exactly 11 digits, and the first must be 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * 省份简称 + 字母 + 5位字母或数字（新能源6位）
     */
    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /**
     * 是否包含emoji表情
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            // Any character above U+FFFF counts, so rare non-emoji characters in that range also
            // return true. So do the two BMP ranges and the two single code points listed.
            if (Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0xFE0F || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 隐藏手机号中间四位，如 138****1234；不足7位原样返回
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // For "13812341234", this keeps "138", adds "****" and keeps "1234". For the 8-digit
        // "12345678", the tail starts at index 7 and gives "123****8", so digits 4 to 7 are always
        // hidden.
        return phone.substring(0, 3) + "****" + phone.substring(Math.max(7, phone.length() - 4));
    }

    /**
     * 是否是11位手机号
     */
    public static boolean isMobileNumber(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 是否是车牌号，如 京A12345
     */
    public static boolean isPlateNumber(String str) {
        return str != null && PLATE.matcher(str).matches();
    }

    /**
     * 是否全是数字
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 超过maxLength的部分截掉并加"..."
     */
    public static String truncate(String str, int maxLength) {
        if (str == null || str.length() <= maxLength) {
            return str;
        }
        // The result is maxLength + 3 characters long. A maxLength of 0 gives just "...", and a
        // negative maxLength throws from substring.
        return str.substring(0, maxLength) + "...";
    }
}
