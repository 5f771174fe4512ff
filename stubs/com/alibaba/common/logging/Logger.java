package com.alibaba.common.logging;

/**
 * Replacement for Alibaba's <code>Logger</code>: the calls this project makes, handed on to a log4j logger.
 */
public class Logger {
    private static final MappedDiagnosticContext mappedDiagnosticContext = new MappedDiagnosticContext();

    private final org.apache.log4j.Logger logger;

    Logger(org.apache.log4j.Logger logger) {
        this.logger = logger;
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public void debug(Object message) {
        logger.debug(message);
    }

    public void warn(Object message) {
        logger.warn(message);
    }

    public void error(Object message) {
        logger.error(message);
    }

    public void error(Object message, Throwable cause) {
        logger.error(message, cause);
    }

    public MappedDiagnosticContext getMappedDiagnosticContext() {
        return mappedDiagnosticContext;
    }
}
