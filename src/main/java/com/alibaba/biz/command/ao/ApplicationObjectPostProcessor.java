package com.alibaba.biz.command.ao;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.CommandAware;

import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * 
 * Hands the command to each {@link CommandAware} application object that the bean factory creates for it.
 * 
 */
public class ApplicationObjectPostProcessor implements BeanPostProcessor {
    private final Command command;

    public ApplicationObjectPostProcessor(Command command) {
        this.command = command;
    }

    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        if (bean instanceof CommandAware) {
            ((CommandAware) bean).setCommand(command);
        }
        return bean;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) {
        return bean;
    }
}
