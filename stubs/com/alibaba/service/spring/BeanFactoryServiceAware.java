package com.alibaba.service.spring;

/**
 * Replacement for Alibaba's <code>BeanFactoryServiceAware</code>: a bean that is handed the
 * {@link BeanFactoryService} that creates it.
 */
public interface BeanFactoryServiceAware {
    public void setBeanFactoryService(BeanFactoryService beanFactoryService);
}
