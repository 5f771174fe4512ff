package com.alibaba.service;

import org.springframework.beans.factory.BeanFactory;

/**
 * Replacement for Alibaba's <code>ServiceManager</code>: all services of one services config.
 *
 * @see com.alibaba.service.context.SingletonServiceManagerLoader
 */
public class ServiceManager extends ServiceInstanceContext {
    public ServiceManager(BeanFactory services) {
        super(services);
    }
}
