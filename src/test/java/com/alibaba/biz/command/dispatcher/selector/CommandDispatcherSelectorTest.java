/*
 * Checks that the "selector" bean routes a command by its name to the dispatcher mapped for it, or
 * else to a default dispatcher. A map without a default is refused when its properties are set.
 */
package com.alibaba.biz.command.dispatcher.selector;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.biz.command.CommandSupport;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.service.context.SingletonServiceManagerLoader;
import com.alibaba.service.spring.BeanFactoryService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CommandDispatcherSelectorTest {
    @Test
    public void routesEachCommandToItsDispatcherElseToTheDefault() {
        BeanFactoryService beans = (BeanFactoryService) SingletonServiceManagerLoader.getInstance(null,
            "services.xml").getService(BeanFactoryService.SERVICE_NAME);
        CommandDispatcher selector = (CommandDispatcher) beans.getBean("selector", CommandDispatcher.class);

        // audit is expected to reach the no-op dispatcher, which succeeds with a null result code.
        // The "order" line, by contrast, gets SUCCESS from the default dispatcher.
        Result audited = selector.execute(new CommandSupport("audit"));
        assertTrue("the noop dispatcher needs no application object", audited.isSuccess());
        assertNull(audited.getResultCode());
        assertSame(ResultCode.SUCCESS, selector.execute(new CommandSupport("order")).getResultCode());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAMapWithoutDefault() {
        CommandDispatcherSelector selector = new CommandDispatcherSelector();
        Map dispatcherMap = new HashMap();
        // A map holding only this entry has no default, so afterPropertiesSet is expected to
        // throw.
        dispatcherMap.put("audit", "noopDispatcher");
        selector.setDispatcherMap(dispatcherMap);
        selector.afterPropertiesSet();
    }
}
