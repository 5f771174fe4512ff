package com.alibaba.service.mail.builder;

import com.alibaba.common.lang.enumeration.IntegerEnum;

/**
 * Replacement for Alibaba's <code>MailAddressType</code>: the address fields of a mail.
 */
public class MailAddressType extends IntegerEnum {
    private static final long serialVersionUID = 1L;

    public static final MailAddressType FROM     = (MailAddressType) create();
    public static final MailAddressType TO       = (MailAddressType) create();
    public static final MailAddressType REPLY_TO = (MailAddressType) create();
}
