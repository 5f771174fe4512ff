package com.alibaba.service.mail;

import com.alibaba.service.mail.session.MailTransport;

import java.util.Map;
import java.util.Properties;

import javax.mail.Session;

/**
 * Replacement for Alibaba's <code>MailService</code>, over JavaMail. <code>mails</code> maps each mailID to
 * its body text, whose <code>${name}</code> placeholders are filled from the mail's attributes;
 * <code>transports</code> maps each transport ID to the JavaMail session properties of its SMTP server
 * (<code>mail.smtp.host</code>, <code>mail.smtp.port</code>). The default transport is "default".
 */
public class MailService {
    private static final String DEFAULT_TRANSPORT = "default";

    private Map mails;

    private Map transports;

    public void setMails(Map mails) {
        this.mails = mails;
    }

    public void setTransports(Map transports) {
        this.transports = transports;
    }

    public MailTransport getMailTransport() throws MailException {
        return getMailTransport(DEFAULT_TRANSPORT);
    }

    public MailTransport getMailTransport(String transportID) throws MailException {
        Properties properties = (Properties) transports.get(transportID);
        if (properties == null) {
            throw new MailException("no such mail transport: " + transportID);
        }
        return new MailTransport(Session.getInstance(properties), mails);
    }
}
