package com.alibaba.service.mail.session;

import com.alibaba.service.mail.MailException;
import com.alibaba.service.mail.builder.MailBuilder;

import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

/**
 * Replacement for Alibaba's <code>MailTransport</code>: sends the mails of a {@link
 * com.alibaba.service.mail.MailService} over the SMTP server of a JavaMail session.
 */
public class MailTransport {
    private final Session session;

    private final Map mails;

    public MailTransport(Session session, Map mails) {
        this.session = session;
        this.mails = mails;
    }

    public void send(String mailID, DefaultMailTransportHandler handler) throws MailException {
        String body = (String) mails.get(mailID);
        if (body == null) {
            throw new MailException("no such mail: " + mailID);
        }

        MailBuilder builder = new MailBuilder(body);
        handler.prepareMessage(builder);
        try {
            Transport.send(builder.getMessage(session));
        } catch (MessagingException e) {
            throw new MailException("failed to send mail: " + mailID, e);
        }
    }
}
