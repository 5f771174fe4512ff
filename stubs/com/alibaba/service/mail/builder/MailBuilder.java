package com.alibaba.service.mail.builder;

import com.alibaba.service.mail.MailException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.util.PropertyPlaceholderHelper;

/**
 * Replacement for Alibaba's <code>MailBuilder</code>: the addresses, subject and attributes of one mail,
 * built into a JavaMail message whose text is the mail's body with its placeholders filled from the
 * attributes.
 */
public class MailBuilder {
    private static final PropertyPlaceholderHelper placeholders = new PropertyPlaceholderHelper("${", "}", null, true);

    private final String body;

    private final Map addresses = new HashMap();

    private String subject;

    private Map attributes = new HashMap();

    public MailBuilder(String body) {
        this.body = body;
    }

    public void setAddress(MailAddressType type, String address) throws MailException {
        addresses.remove(type);
        addAddress(type, address);
    }

    public void addAddress(MailAddressType type, String address) throws MailException {
        List list = (List) addresses.get(type);
        if (list == null) {
            list = new ArrayList();
            addresses.put(type, list);
        }
        try {
            list.add(new InternetAddress(address));
        } catch (AddressException e) {
            throw new MailException("invalid address: " + address, e);
        }
    }

    /**
     * The builder's own addresses of that type: changing one changes the mail.
     */
    public Address[] getAddresses(MailAddressType type) {
        List list = (List) addresses.get(type);
        return (list == null) ? new Address[0] : (Address[]) list.toArray(new Address[list.size()]);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAttributes(Map attributes) {
        this.attributes = attributes;
    }

    public MimeMessage getMessage(Session session) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        Address[] from = getAddresses(MailAddressType.FROM);
        if (from.length > 0) {
            message.setFrom(from[0]);
        }
        message.setRecipients(Message.RecipientType.TO, getAddresses(MailAddressType.TO));
        message.setReplyTo(getAddresses(MailAddressType.REPLY_TO));
        message.setSubject(subject, "UTF-8");
        message.setText(placeholders.replacePlaceholders(body, new PropertyPlaceholderHelper.PlaceholderResolver() {
            public String resolvePlaceholder(String name) {
                Object value = attributes.get(name);
                return (value == null) ? null : value.toString();
            }
        }), "UTF-8");
        return message;
    }
}
