package com.alibaba.service.mail;

/**
 * Replacement for Alibaba's <code>MailException</code>: a mail could not be built or sent.
 */
public class MailException extends Exception {
    private static final long serialVersionUID = 1L;

    public MailException(String message) {
        super(message);
    }

    public MailException(String message, Throwable cause) {
        super(message, cause);
    }
}
