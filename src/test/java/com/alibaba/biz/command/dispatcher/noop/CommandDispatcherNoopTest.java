/*
 * Checks that the no-op dispatcher reports success, even for a command with no application object
 * and an unknown event.
 */
package com.alibaba.biz.command.dispatcher.noop;

import static org.junit.Assert.assertTrue;

import com.alibaba.biz.command.CommandSupport;

import org.junit.Test;

public class CommandDispatcherNoopTest {
    @Test
    public void alwaysSucceeds() {
        assertTrue(new CommandDispatcherNoop().execute(new CommandSupport("nothing", "fly")).isSuccess());
    }
}
