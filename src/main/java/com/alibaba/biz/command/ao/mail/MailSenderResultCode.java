/*
 * Three result codes for the mail sender: missing mail ID, missing recipient address and send
 * failure, each made by the inherited create() and cast to this type.
 */
package com.alibaba.biz.command.ao.mail;

import com.alibaba.biz.command.result.ResultCode;

public class MailSenderResultCode extends ResultCode
{
    private static final long         serialVersionUID   = 3545515093086254137L;

    public static final MailSenderResultCode MISSING_MAIL_ID    = (MailSenderResultCode) create();
    public static final MailSenderResultCode MISSING_TO_ADDRESS = (MailSenderResultCode) create();

    public static final MailSenderResultCode SEND_MAIL_FAILURE  = (MailSenderResultCode) create();
}
