package com.alibaba.common.lang;

import org.springframework.util.ObjectUtils;

/**
 * Replacement for Alibaba's <code>ArrayUtil</code>, handed on to Spring's <code>ObjectUtils</code>.
 */
public class ArrayUtil {
    public static boolean isNotEmpty(Object[] array) {
        return !ObjectUtils.isEmpty(array);
    }
}
