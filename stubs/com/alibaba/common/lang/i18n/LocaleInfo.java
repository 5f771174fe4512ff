package com.alibaba.common.lang.i18n;

import java.io.Serializable;
import java.util.Locale;

/**
 * Replacement for Alibaba's <code>LocaleInfo</code>: the locale a request runs in.
 */
public class LocaleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Locale locale;

    public LocaleInfo(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public String toString() {
        return String.valueOf(locale);
    }
}
