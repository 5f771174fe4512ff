package com.alibaba.common.lang;

import org.springframework.util.ClassUtils;

/**
 * Replacement for Alibaba's <code>ClassUtil</code>: class names, handed on to Spring's <code>ClassUtils</code>.
 */
public class ClassUtil {
    public static String getClassNameForObject(Object object) {
        return (object == null) ? null : object.getClass().getName();
    }

    public static String getShortClassName(Class clazz) {
        return ClassUtils.getShortName(clazz);
    }
}
