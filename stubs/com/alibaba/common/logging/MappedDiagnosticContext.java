package com.alibaba.common.logging;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.MDC;

/**
 * Replacement for Alibaba's mapped diagnostic context: the current thread's log4j MDC.
 */
public class MappedDiagnosticContext {
    /**
     * A serializable copy of the current thread's context.
     */
    public Map getMDCContext() {
        Hashtable context = MDC.getContext();
        return (context == null) ? new HashMap() : new HashMap(context);
    }

    public void putMDC(String key, Object value) {
        MDC.put(key, value);
    }

    public void clearMDC() {
        MDC.clear();
    }
}
