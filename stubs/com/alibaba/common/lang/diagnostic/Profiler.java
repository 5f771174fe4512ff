package com.alibaba.common.lang.diagnostic;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

import java.util.LinkedList;

/**
 * Replacement for Alibaba's <code>Profiler</code>: nested, timed steps of the current thread; each released
 * step is logged at debug level with its time.
 */
public class Profiler {
    private static final Logger log = LoggerFactory.getLogger(Profiler.class);

    private static final ThreadLocal steps = new ThreadLocal() {
        protected Object initialValue() {
            return new LinkedList();
        }
    };

    public static void enter(String message) {
        ((LinkedList) steps.get()).addFirst(new Object[] { message, new Long(System.currentTimeMillis()) });
    }

    public static void release() {
        LinkedList stack = (LinkedList) steps.get();
        if (stack.isEmpty()) {
            return;
        }

        Object[] step = (Object[]) stack.removeFirst();
        if (log.isDebugEnabled()) {
            long time = System.currentTimeMillis() - ((Long) step[1]).longValue();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < stack.size(); i++) {
                buffer.append("  ");
            }
            log.debug(buffer.append(step[0]).append(": ").append(time).append("ms").toString());
        }
    }
}
