package com.alibaba.service.mail.session;

import com.alibaba.service.mail.MailException;
import com.alibaba.service.mail.builder.MailBuilder;

/**
 * Replacement for Alibaba's <code>DefaultMailTransportHandler</code>: prepares a mail before it is sent; by
 * default it leaves the mail as it is.
 */
public class DefaultMailTransportHandler {
    public void prepareMessage(MailBuilder builder) throws MailException {
    }
}
