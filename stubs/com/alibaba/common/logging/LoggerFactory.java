package com.alibaba.common.logging;

/**
 * Replacement for Alibaba's <code>LoggerFactory</code>: loggers of the log4j API, served by reload4j.
 */
public class LoggerFactory {
    public static Logger getLogger(Class clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(String name) {
        return new Logger(org.apache.log4j.Logger.getLogger(name));
    }
}
