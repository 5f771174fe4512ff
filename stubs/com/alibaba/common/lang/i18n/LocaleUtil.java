package com.alibaba.common.lang.i18n;

import java.util.Locale;

/**
 * Replacement for Alibaba's <code>LocaleUtil</code>: the current thread's locale context, the system's
 * default locale until one is set.
 */
public class LocaleUtil {
    private static final ThreadLocal context = new ThreadLocal() {
        protected Object initialValue() {
            return new LocaleInfo(Locale.getDefault());
        }
    };

    public static LocaleInfo getContext() {
        return (LocaleInfo) context.get();
    }

    public static void setContext(LocaleInfo localeInfo) {
        context.set(localeInfo);
    }
}
