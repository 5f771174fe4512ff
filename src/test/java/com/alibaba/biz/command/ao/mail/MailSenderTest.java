/*
 * Sends mail through the dispatcher to a GreenMail SMTP server that the rule starts for each test.
 * Checks that the command's parameters fill the message, that the mail ID chooses the transport
 * and sender, and that a failed send comes back as SEND_MAIL_FAILURE. It also checks that
 * MailSender.afterPropertiesSet refuses a missing service, mail ID or To address, in that order.
 */
package com.alibaba.biz.command.ao.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.alibaba.biz.command.CommandSupport;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.biz.command.result.ResultCodeRuntimeException;
import com.alibaba.service.context.SingletonServiceManagerLoader;
import com.alibaba.service.mail.MailService;
import com.alibaba.service.spring.BeanFactoryService;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

public class MailSenderTest {
    /** The SMTP server that the "default" transport of services.xml points at. */
    @Rule
    public final GreenMailRule smtp = new GreenMailRule(new ServerSetup(3025, "127.0.0.1", "smtp"));

    private final BeanFactoryService beans = (BeanFactoryService) SingletonServiceManagerLoader.getInstance(null,
        "services.xml").getService(BeanFactoryService.SERVICE_NAME);

    private final CommandDispatcher dispatcher = (CommandDispatcher) beans.getBean("commandDispatcher",
        CommandDispatcher.class);

    /**
     * Builds a command with no event, named after the mail bean. Its "name" and "order" parameters
     * feed the template, giving "Hello Alice, your order 42 is on its way." below.
     */
    private static CommandSupport order(String mailName) {
        Map params = new HashMap();
        params.put("name", "Alice");
        params.put("order", new Integer(42));
        return new CommandSupport(mailName, params);
    }

    @Test
    public void sendsTheMailWithTheCommandsParameters() throws Exception {
        assertSame(ResultCode.SUCCESS, dispatcher.execute(order("mailWelcome")).getResultCode());

        // The rule gives each test a fresh server, so index 0 is the mail this test sent.
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("shop@example.com", mail.getFrom()[0].toString());
        assertEquals("alice@example.com", mail.getHeader("To", null));
        assertEquals("help@example.com", mail.getReplyTo()[0].toString());
        assertEquals("Your order", mail.getSubject());
        assertEquals("Hello Alice, your order 42 is on its way.", GreenMailUtil.getBody(mail));
    }

    @Test
    public void theTransportAndFromAreChosenForTheMailID() throws Exception {
        assertSame(ResultCode.SUCCESS, dispatcher.execute(order("mailRouted")).getResultCode());

        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("noreply@example.com", mail.getFrom()[0].toString());
        assertEquals("bob@example.com", mail.getHeader("To", null));
    }

    @Test
    public void aFailedSendIsSendMailFailure() {
        // The send failure is expected to come back as a result code rather than an exception,
        // with nothing reaching the server.
        assertSame(MailSenderResultCode.SEND_MAIL_FAILURE, dispatcher.execute(order("mailClosed")).getResultCode());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void refusesAMissingServiceMailIDOrToAddress() {
        MailSender sender = new MailSender();
        // With no MailService set, the check fails with a plain IllegalArgumentException before
        // any result code is involved.
        try {
            sender.afterPropertiesSet();
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // The checks run in a fixed order: once the service is set, the missing mail ID is
        // reported first, and only after an ID is set does the missing To address surface.
        sender.setMailService(new MailService());
        assertRefused(sender, MailSenderResultCode.MISSING_MAIL_ID);
        sender.setMailID("welcome");
        assertRefused(sender, MailSenderResultCode.MISSING_TO_ADDRESS);
    }

    /**
     * Expects afterPropertiesSet to throw a ResultCodeRuntimeException carrying exactly the given
     * code, compared by identity.
     */
    private static void assertRefused(MailSender sender, ResultCode resultCode) {
        try {
            sender.afterPropertiesSet();
            fail();
        } catch (ResultCodeRuntimeException e) {
            assertSame(resultCode, e.getResultCode());
        }
    }
}
