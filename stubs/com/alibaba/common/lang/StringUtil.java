package com.alibaba.common.lang;

import org.springframework.util.StringUtils;

/**
 * Replacement for Alibaba's <code>StringUtil</code>: the string helpers this project calls, handed on to
 * Spring's <code>StringUtils</code>.
 */
public class StringUtil {
    public static boolean isEmpty(String str) {
        return !StringUtils.hasLength(str);
    }

    public static boolean isBlank(String str) {
        return !StringUtils.hasText(str);
    }

    public static boolean isNotBlank(String str) {
        return StringUtils.hasText(str);
    }

    public static String trimToNull(String str) {
        return isBlank(str) ? null : str.trim();
    }

    public static String capitalize(String str) {
        return StringUtils.capitalize(str);
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }
}
