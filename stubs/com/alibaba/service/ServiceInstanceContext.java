package com.alibaba.service;

import org.springframework.beans.factory.BeanFactory;

/**
 * Replacement for Alibaba's <code>ServiceInstanceContext</code>: the services a service can reach, each a
 * bean of a Spring bean factory named after the service.
 */
public class ServiceInstanceContext {
    private final BeanFactory services;

    public ServiceInstanceContext(BeanFactory services) {
        this.services = services;
    }

    public Object getService(String serviceName) {
        return services.getBean(serviceName);
    }
}
