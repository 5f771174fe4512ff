package com.alibaba.common.lang.exception;

/**
 * Replacement for Alibaba's <code>ChainedRuntimeException</code>: a runtime exception with a cause, as Java
 * itself chains them.
 */
public class ChainedRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ChainedRuntimeException(String message) {
        super(message);
    }

    public ChainedRuntimeException(Throwable cause) {
        super(cause);
    }

    public ChainedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
