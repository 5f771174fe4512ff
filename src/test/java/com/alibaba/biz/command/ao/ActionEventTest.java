/*
 * Drives the "commandDispatcher" bean to check how an event picks the method of an application
 * object. A padded event name still finds its doX method, and no event falls back to doPerform. An
 * unknown event, or an object with no event and nothing to fall back on, gives
 * PROCESS_ACTION_EVENT_FAILURE. The event method must also run through the object's proxy, so
 * interceptors see it.
 */
package com.alibaba.biz.command.ao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.CommandSupport;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.service.context.SingletonServiceManagerLoader;
import com.alibaba.service.spring.BeanFactoryService;

import org.junit.Test;
import org.springframework.aop.interceptor.DebugInterceptor;

public class ActionEventTest {
    private final BeanFactoryService beans = (BeanFactoryService) SingletonServiceManagerLoader.getInstance(null,
        "services.xml").getService(BeanFactoryService.SERVICE_NAME);

    private final CommandDispatcher dispatcher = (CommandDispatcher) beans.getBean("commandDispatcher",
        CommandDispatcher.class);

    @Test
    public void theEventPicksTheMethodAndNoEventPicksPerform() {
        // The spaces around save are expected to be ignored; doSave stores the command itself as
        // default model, so identity proves that doSave ran.
        Command command = new CommandSupport("order", " save ");
        assertSame("doSave() returns its command", command, dispatcher.execute(command).getDefaultModel());

        // OrderAction.doPerform returns null, yet the result is expected to read SUCCESS with no
        // model.
        Result performed = dispatcher.execute(new CommandSupport("order"));
        assertSame(ResultCode.SUCCESS, performed.getResultCode());
        assertNull(performed.getDefaultModel());
    }

    @Test
    public void anUnknownEventOrNoFallbackFails() {
        assertSame(ResultCode.PROCESS_ACTION_EVENT_FAILURE,
            dispatcher.execute(new CommandSupport("order", "fly")).getResultCode());
        assertSame(ResultCode.PROCESS_ACTION_EVENT_FAILURE, dispatcher.execute(new CommandSupport("bare")).getResultCode());
    }

    @Test
    public void theEventMethodRunsOnTheExposedProxy() {
        DebugInterceptor tracer = (DebugInterceptor) beans.getBean("tracer", DebugInterceptor.class);
        // The tracer belongs to the shared bean factory and its count grows across tests, so only
        // the difference from this reading is checked.
        long calls = tracer.getCount();

        assertSame(ResultCode.SUCCESS, dispatcher.execute(new CommandSupport("tracedOrder", "save")).getResultCode());
        assertEquals("execute() and doSave() pass the interceptor", calls + 2, tracer.getCount());
    }
}
