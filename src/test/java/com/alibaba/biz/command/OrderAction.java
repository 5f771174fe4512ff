package com.alibaba.biz.command;

import com.alibaba.biz.command.ao.ApplicationObjectSupport;
import com.alibaba.biz.command.ao.mail.MailSenderResultCode;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCodeRuntimeException;
import com.alibaba.biz.command.result.ResultSupport;
import com.alibaba.common.lang.i18n.LocaleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.MDC;

/**
 * An application object of the tests: each event takes one of the paths a dispatcher must handle.
 */
public class OrderAction extends ApplicationObjectSupport {
    /** The commands that saved or rejected an order, in order. */
    public static final List executed = Collections.synchronizedList(new ArrayList());

    /**
     * The fallback for a command without event; its null result still comes back as SUCCESS with
     * no default model.
     */
    public Result doPerform() {
        return null;
    }

    /** Saves: the result holds the command, and the locale and MDC user it ran with. */
    public Result doSave() {
        // Recorded first, so the EJB tests can count runs even when the command ran
        // asynchronously.
        executed.add(getCommand());
        Result result = new ResultSupport();
        result.setDefaultModel(getCommand());
        // Read while running, so the result shows the locale and MDC user the dispatcher set up,
        // not the caller's.
        result.setDefaultModel("locale", LocaleUtil.getContext().getLocale());
        result.setDefaultModel("user", MDC.get("user"));
        return result;
    }

    public Result doReject() {
        executed.add(getCommand());
        // A failed result with no code; the dispatcher reports it as GENERIC_FAILURE.
        return new ResultSupport(false);
    }

    public Result doRefuse() {
        // The dispatcher returns this exception's own code as the result code.
        throw new ResultCodeRuntimeException(MailSenderResultCode.MISSING_MAIL_ID);
    }

    public Result doCrash() {
        throw new IllegalStateException("crashed");
    }
}
