/*
 * Routes each command to another CommandDispatcher bean chosen by the command's name.
 * dispatcherMap maps command names to dispatcher bean names. The entry under "default" handles any
 * name that has no non-empty entry of its own. Spring injects the bean factory and the map, and
 * afterPropertiesSet then checks that the default entry is present. After that, execute looks up
 * the chosen bean by name and hands it the whole command.
 */
package com.alibaba.biz.command.dispatcher.selector;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.common.lang.StringUtil;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;

/**
 * 根据 command name 将命令选择智能地路由到某个 CommandDispatcher 的 Selector 实现
 *
 */
public class CommandDispatcherSelector implements CommandDispatcher, BeanFactoryAware, InitializingBean {
    /** Logger */
    private static final Logger log = LoggerFactory.getLogger(CommandDispatcherSelector.class);

    /**
     * This key in dispatcherMap names the fallback dispatcher.
     */
    private static final String DEFAULT_COMMAND_NAME = "default";

    private BeanFactory beanFactory;
    /**
     * 默认的 key 对应所有没有显式配置的 command 的 dispatcher.<br>
     */
    private Map dispatcherMap;

    /**
     * @see org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
     */
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    /**
     * @param dispatcherMap The dispatcherMap to set.
     */
    public void setDispatcherMap(Map dispatcherMap) {
        this.dispatcherMap = dispatcherMap;
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() {
        // Startup fails when the map is missing or its "default" value is null or empty. The value
        // is cast to String.
        if (dispatcherMap == null || StringUtil.isEmpty((String) dispatcherMap.get(DEFAULT_COMMAND_NAME))) {
            throw new IllegalArgumentException("Missing default command dispatcher");
        }
    }

    /**
     * @see com.alibaba.biz.command.dispatcher.CommandDispatcher#execute(com.alibaba.biz.command.Command)
     */
    public Result execute(Command command) {
        final String commandName = command.getName();
        // Example: with {order=orderDispatcher, default=pojoDispatcher}, the command "order" goes
        // to orderDispatcher and "refund" falls back to pojoDispatcher. An empty mapped value also
        // falls back.
        String dispatcherName = (String) dispatcherMap.get(commandName);
        if (StringUtil.isEmpty(dispatcherName)) {
            dispatcherName = (String) dispatcherMap.get(DEFAULT_COMMAND_NAME);
        }
        if (log.isDebugEnabled()) {
            log.debug("Assigned command \"" + commandName + "\" to dispatcher \"" + dispatcherName + "\"");
        }

        // The dispatcher is fetched by name on every call rather than cached. An unknown bean name
        // makes the Spring bean factory throw a BeansException.
        CommandDispatcher dispatcher = (CommandDispatcher) beanFactory.getBean(dispatcherName);
        return dispatcher.execute(command);
    }

}
