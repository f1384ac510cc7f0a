/*
 * String checks used by the other utilities. It covers a blank test, URL encoding, a
 * display-length count, and two precompiled regex validations.
 */
package com.weldano.sunmobile.utils.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StrUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * 用户名: 字母、数字、下划线、汉字
     */
    private static final Pattern USER_NAME = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        // trim only strips characters up to U+0020, so " \t" counts as empty but a full-width
        // space does not.
        return str == null || str.trim().length() == 0;
    }

    /**
     * URL编码, null编码为""
     */
    public static String encode(String str, String charset) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, charset);
        } catch (UnsupportedEncodingException e) {
            // If the charset is unknown, the original string is returned unencoded.
            return str;
        }
    }

    /**
     * 字符长度: 汉字等非ASCII字符算2, 其余算1
     */
    public static int strLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts UTF-16 chars, adding 2 for each one above 0x7F. So "ab中" gives 1 + 1 + 2 = 4,
            // and a character outside the BMP is two surrogate chars and counts 4.
            length += str.charAt(i) > 0x7F ? 2 : 1;
        }
        return length;
    }

    public static boolean userNameFilter(String name) {
        // The pattern needs at least one character, so an empty string fails.
        return name != null && USER_NAME.matcher(name).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
