/*
 * Runs commands through the "commandDispatcher" bean, and through a CommandDispatcherLogic built
 * straight from services.xml. Checks that the named application object runs and that each kind of
 * failure becomes its own result code instead of an exception. Also checks that a command runs
 * under the locale and MDC captured when it was built, and that the caller's are restored
 * afterwards.
 */
package com.alibaba.biz.command.dispatcher.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.CommandSupport;
import com.alibaba.biz.command.ao.mail.MailSenderResultCode;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.common.lang.i18n.LocaleInfo;
import com.alibaba.common.lang.i18n.LocaleUtil;
import com.alibaba.service.context.SingletonServiceManagerLoader;
import com.alibaba.service.spring.BeanFactoryService;

import java.util.Locale;

import org.apache.log4j.MDC;
import org.junit.Test;

public class CommandDispatcherLogicTest {
    private final BeanFactoryService beans = (BeanFactoryService) SingletonServiceManagerLoader.getInstance(null,
        "services.xml").getService(BeanFactoryService.SERVICE_NAME);

    private final CommandDispatcher dispatcher = (CommandDispatcher) beans.getBean("commandDispatcher",
        CommandDispatcher.class);

    @Test
    public void runsTheApplicationObjectNamedByTheCommand() {
        Command command = new CommandSupport("order", "save");
        Result result = dispatcher.execute(command);

        assertTrue(result.isSuccess());
        assertSame(ResultCode.SUCCESS, result.getResultCode());
        assertSame(command, result.getDefaultModel());
    }

    @Test
    public void loadsItsBeanFactoryFromTheServiceConfig() {
        // Given a null first argument and the config name, the logic gets its bean factory from
        // that config. Executing twice checks that the same instance also serves a second command.
        CommandDispatcherLogic logic = new CommandDispatcherLogic(null, "services.xml");

        assertSame(ResultCode.SUCCESS, logic.execute(new CommandSupport("order")).getResultCode());
        assertSame(ResultCode.SUCCESS, logic.execute(new CommandSupport("order")).getResultCode());
    }

    @Test
    public void turnsEachFailureIntoAResultCode() {
        // Each line takes a different failure path. An empty name gives MISSING_COMMAND, a name
        // with no bean gives GET_APPLICATION_OBJECT_FAILURE, a ResultCodeRuntimeException passes
        // its own code through, and any other exception gives GENERIC_FAILURE.
        assertSame(ResultCode.MISSING_COMMAND, dispatcher.execute(new CommandSupport("")).getResultCode());
        assertSame(ResultCode.GET_APPLICATION_OBJECT_FAILURE,
            dispatcher.execute(new CommandSupport("nothing")).getResultCode());
        assertSame(MailSenderResultCode.MISSING_MAIL_ID,
            dispatcher.execute(new CommandSupport("order", "refuse")).getResultCode());
        assertSame(ResultCode.GENERIC_FAILURE, dispatcher.execute(new CommandSupport("order", "crash")).getResultCode());

        // doReject returns a result with success false and no code, and it is expected to read as
        // GENERIC_FAILURE.
        Result rejected = dispatcher.execute(new CommandSupport("order", "reject"));
        assertFalse(rejected.isSuccess());
        assertSame(ResultCode.GENERIC_FAILURE, rejected.getResultCode());
    }

    @Test
    public void runsInTheCommandsLocaleAndLoggingContextThenRestoresTheCallers() {
        // Builds the command while the locale is FRANCE and the MDC holds user alice and request
        // 42. Removing request afterwards lets the final check tell whether the caller's MDC is
        // restored or the command's is left behind.
        LocaleUtil.setContext(new LocaleInfo(Locale.FRANCE));
        MDC.put("user", "alice");
        MDC.put("request", "42");
        Command command = new CommandSupport("order", "save");
        MDC.remove("request");

        // The caller then switches to GERMANY and bob. doSave's models must show FRANCE and alice,
        // and afterwards the thread must hold this same LocaleInfo instance, bob, and no request
        // key.
        LocaleInfo callersLocale = new LocaleInfo(Locale.GERMANY);
        LocaleUtil.setContext(callersLocale);
        MDC.put("user", "bob");
        Result result = dispatcher.execute(command);

        assertEquals(Locale.FRANCE, result.getModels().get("locale"));
        assertEquals("alice", result.getModels().get("user"));
        assertSame(callersLocale, LocaleUtil.getContext());
        assertEquals("bob", MDC.get("user"));
        assertNull(MDC.get("request"));
    }
}
