/*
 * Sends one configured mail as an application object: Spring sets the mail ID, addresses, subject,
 * mail service and a transports map, afterPropertiesSet validates them, and execute sends the mail
 * with the command's parameters as message attributes. The transports map serves two lookups:
 * mailID to transport ID, with the "default" entry as fallback, and "<mailID>.from" to an address
 * that replaces the sender's address. A MailException becomes a failed Result; other exceptions
 * propagate to the caller.
 */
package com.alibaba.biz.command.ao.mail;

import com.alibaba.biz.command.ao.ApplicationObjectSupport;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCodeRuntimeException;
import com.alibaba.biz.command.result.ResultSupport;
import com.alibaba.common.lang.ArrayUtil;
import com.alibaba.common.lang.StringUtil;
import com.alibaba.common.lang.diagnostic.Profiler;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.service.mail.MailException;
import com.alibaba.service.mail.MailService;
import com.alibaba.service.mail.builder.MailAddressType;
import com.alibaba.service.mail.builder.MailBuilder;
import com.alibaba.service.mail.session.DefaultMailTransportHandler;
import com.alibaba.service.mail.session.MailTransport;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;

public class MailSender extends ApplicationObjectSupport
{
    private static final Logger   log                    = LoggerFactory.getLogger(MailSender.class);

    private static final String   DEFAULT_TRANSPORT_KEY = "default";

    /**
     * String keys to String values; a missing map is replaced by an empty one in
     * afterPropertiesSet, so send can read it without a null check.
     */
    private Map                   transports;

    private MailService           mailService;

    /**
     * Passed to the transport as the mail's identifier and used as the key for both lookups in
     * transports.
     */
    private String                mailID;
    private String                fromAddress;

    private String                toAddress;
    private String                replyToAddress;

    private String                subject;

    public void setTransports(Map transports)
    {
        this.transports = transports;
    }

    public void setMailService(MailService mailService)
    {
        this.mailService = mailService;
    }

    public void setMailID(String mailID)
    {
        this.mailID = mailID;
    }

    public void setFromAddress(String fromAddress)
    {
        this.fromAddress = fromAddress;
    }

    public void setToAddress(String toAddress)
    {
        this.toAddress = toAddress;
    }

    public void setReplyToAddress(String replyToAddress)
    {
        this.replyToAddress = replyToAddress;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * Checks run in order, so a bean missing several properties reports only the first:
     * mailService fails with IllegalArgumentException, then a blank mailID or toAddress with a
     * ResultCodeRuntimeException. fromAddress, replyToAddress and subject are optional.
     */
    public void afterPropertiesSet()
    {
        if (this.transports == null)
        {
            this.transports = new HashMap();
        }

        if (this.mailService == null)
        {
            throw new IllegalArgumentException("missing property mailService");
        }

        if (StringUtil.isBlank(mailID))
        {
            throw new ResultCodeRuntimeException(MailSenderResultCode.MISSING_MAIL_ID);
        }
        if (StringUtil.isBlank(toAddress))
        {
            throw new ResultCodeRuntimeException(MailSenderResultCode.MISSING_TO_ADDRESS);
        }
    }

    /**
     * Overrides ActionEvent's dispatch, so no event method is looked up; the command must still be
     * set, since its parameters become the mail's attributes.
     */
    public Result execute()
    {
        try
        {
            // The Profiler entry is released in finally, so it is closed whether the send
            // succeeds, fails with MailException, or throws anything else.
            Profiler.enter(new StringBuffer().append("Sending mail: mailID=").append(mailID).append(", from=").append(
                                                                                                                       fromAddress)
                                             .append(", to=").append(toAddress).append(", subject=").append(this.subject).toString());
            send(this.mailID, this.fromAddress, this.toAddress, this.replyToAddress, this.subject,
                 getCommand().getParameters());
        }
        catch (MailException e)
        {
            // The failure is logged and returned as a Result rather than thrown.
            log.error(new StringBuffer().append("failed to send mail: ").append(this.mailID).toString(), e);

            return new ResultSupport(false, MailSenderResultCode.SEND_MAIL_FAILURE);
        }
        finally
        {
            Profiler.release();
        }

        return new ResultSupport(true);
    }

    private void send(final String mailID, final String fromAddress, final String toAddress,
                      final String replyToAddress, final String subject, final Map mailAttrs) throws MailException
    {
        if (log.isDebugEnabled())
        {
            log.debug(new StringBuffer().append("sending mail: ").append(mailID).append(", to: ").append(toAddress)
                                        .toString());
        }

        // E.g. with transports {welcome=smtpA, default=smtpB}, mailID welcome uses smtpA and any
        // other ID uses smtpB; an empty value also falls back to the default entry.
        String transportID = (String) this.transports.get(mailID);
        if (StringUtil.isEmpty(transportID))
        {
            transportID = (String) this.transports.get(DEFAULT_TRANSPORT_KEY);
        }

        // With neither entry present, the service's own default transport is used.
        MailTransport mailTransport = transportID == null ? this.mailService.getMailTransport() : this.mailService.getMailTransport(transportID);

        // The handler fills in the builder when the transport prepares the message; the final
        // parameters are what the callback reads.
        mailTransport.send(mailID, new DefaultMailTransportHandler() {
            public void prepareMessage(MailBuilder builder) throws MailException
            {
                // A blank fromAddress leaves whatever FROM address the builder already holds.
                if (StringUtil.isNotBlank(fromAddress))
                {
                    builder.setAddress(MailAddressType.FROM, fromAddress);
                }

                // An override keyed "<mailID>.from" replaces only the address part of the first
                // FROM entry, keeping its personal name; when the builder has no FROM entry, the
                // override is ignored.
                String specificFromAddress = (String) transports.get(new StringBuffer().append(mailID).append(".from").toString());
                if (StringUtil.isNotBlank(specificFromAddress))
                {
                    Address[] addrs = builder.getAddresses(MailAddressType.FROM);
                    if (ArrayUtil.isNotEmpty(addrs))
                    {
                        InternetAddress addr = (InternetAddress) addrs[0];
                        addr.setAddress(specificFromAddress);
                    }
                }

                // afterPropertiesSet rejects a blank toAddress, so an initialized bean always has
                // a recipient here.
                builder.addAddress(MailAddressType.TO, toAddress);
                if (StringUtil.isNotBlank(replyToAddress))
                {
                    builder.setAddress(MailAddressType.REPLY_TO, replyToAddress);
                }

                // Blank reply-to and subject values are skipped rather than set.
                if (StringUtil.isNotBlank(subject))
                {
                    builder.setSubject(subject);
                }

                // The command's whole parameter map, including any "event" entry, is passed as
                // attributes.
                builder.setAttributes(mailAttrs);
            }
        });
    }
}
