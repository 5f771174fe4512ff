/*
 * Checks that a CommandSupport keeps its name, stores its event as the "event" parameter next to
 * the given ones, and captures the thread's locale and MDC when it is built. It also checks that a
 * null name is refused.
 */
package com.alibaba.biz.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.common.lang.i18n.LocaleInfo;
import com.alibaba.common.lang.i18n.LocaleUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.MDC;
import org.junit.Test;

public class CommandSupportTest {
    @Test
    public void carriesNameParametersEventLocaleAndLoggingContext() {
        LocaleUtil.setContext(new LocaleInfo(Locale.FRANCE));
        MDC.put("user", "alice");
        Map params = new HashMap();
        params.put("id", new Integer(7));

        Command command = new CommandSupport("order", "save", params);
        // The command should keep the MDC it saw when built, so the assertion below still reads
        // alice after this change.
        MDC.put("user", "bob");

        assertEquals("order", command.getName());
        assertEquals("save", command.getParameters().get("event"));
        assertEquals(new Integer(7), command.getParameters().get("id"));
        assertEquals(Locale.FRANCE, command.getLocaleInfo().getLocale());
        assertEquals("alice", command.getMappedDiagnosticContext().get("user"));
        // toString is expected to print each parameter indented four spaces, with its class in
        // parentheses. The message argument shows the whole string when this fails.
        assertTrue(command.toString(), command.toString().contains("    id = (java.lang.Integer) 7"));
        // With no parameters at all, the map still prints as empty braces.
        assertTrue(new CommandSupport("order").toString().contains("parameters = {}"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesACommandWithoutName() {
        new CommandSupport(null, "save");
    }
}
