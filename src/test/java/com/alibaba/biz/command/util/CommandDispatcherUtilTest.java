/*
 * Runs a CommandProcessCallbackSupport through CommandDispatcherUtil. The callback gives the
 * command's name and event, adds parameters in prepareCommand, and turns the result into a value
 * by success or failure. The static execute uses the default dispatcher and an instance can name
 * another, here the selector. An instance built without one refuses to run.
 */
package com.alibaba.biz.command.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.service.ServiceInstanceContext;
import com.alibaba.service.context.SingletonServiceManagerLoader;

import org.junit.Test;

public class CommandDispatcherUtilTest {
    private final ServiceInstanceContext services = SingletonServiceManagerLoader.getInstance(null, "services.xml");

    /** Saves an order with the id that prepareCommand sets; the id on success, the code on failure. */
    private static class SaveOrder extends CommandProcessCallbackSupport {
        SaveOrder(String commandName) {
            super(commandName, "save");
        }

        public void prepareCommand(Command command) {
            // doSave stores the command as default model, so the id set here comes back in
            // processSuccessResult as "42".
            command.getParameters().put("id", "42");
        }

        protected Object processSuccessResult(Result result) {
            return ((Command) result.getDefaultModel()).getParameters().get("id");
        }

        protected Object processFailureResult(Result result) {
            return result.getResultCode();
        }
    }

    @Test
    public void createsPreparesAndExecutesTheCommandThenProcessesItsResult() {
        assertEquals("42", CommandDispatcherUtil.execute(services, new SaveOrder("order")));
        // "nothing" has no application object, so the failure branch returns
        // GET_APPLICATION_OBJECT_FAILURE instead of an id.
        assertSame(ResultCode.GET_APPLICATION_OBJECT_FAILURE,
            new CommandDispatcherUtil(services, "selector").execute(new SaveOrder("nothing")));
    }

    @Test
    public void anInstanceWithoutDispatcherRefuses() {
        try {
            // The no-argument constructor names no dispatcher, and executing is then expected to
            // throw IllegalArgumentException.
            new CommandDispatcherUtil().execute(new SaveOrder("order"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
