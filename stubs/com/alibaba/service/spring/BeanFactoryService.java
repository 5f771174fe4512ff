package com.alibaba.service.spring;

import com.alibaba.service.ServiceInstanceContext;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

/**
 * Replacement for Alibaba's <code>BeanFactoryService</code>: the application's beans, read by Spring from the
 * beans XML files in <code>configLocations</code>, with the services as parent factory. It hands itself to
 * every {@link BeanFactoryServiceAware} bean it creates.
 */
public class BeanFactoryService implements BeanFactoryAware, InitializingBean {
    public static final String SERVICE_NAME = "BeanFactoryService";

    /** The post processor of the current thread's {@link #getBean(String, Class, BeanPostProcessor)}. */
    private static final ThreadLocal postProcessor = new ThreadLocal();

    private String[] configLocations;

    private ServiceInstanceContext serviceConfig;

    private DefaultListableBeanFactory beanFactory;

    public void setConfigLocations(String[] configLocations) {
        this.configLocations = configLocations;
    }

    public void setBeanFactory(BeanFactory services) {
        this.serviceConfig = new ServiceInstanceContext(services);
        this.beanFactory = new DefaultListableBeanFactory(services);
    }

    public void afterPropertiesSet() {
        beanFactory.addBeanPostProcessor(new BeanPostProcessor() {
            public Object postProcessBeforeInitialization(Object bean, String beanName) {
                if (bean instanceof BeanFactoryServiceAware) {
                    ((BeanFactoryServiceAware) bean).setBeanFactoryService(BeanFactoryService.this);
                }
                BeanPostProcessor processor = (BeanPostProcessor) postProcessor.get();
                return (processor == null) ? bean : processor.postProcessBeforeInitialization(bean, beanName);
            }

            public Object postProcessAfterInitialization(Object bean, String beanName) {
                BeanPostProcessor processor = (BeanPostProcessor) postProcessor.get();
                return (processor == null) ? bean : processor.postProcessAfterInitialization(bean, beanName);
            }
        });
        new XmlBeanDefinitionReader(beanFactory).loadBeanDefinitions(configLocations);
        beanFactory.preInstantiateSingletons();
    }

    /**
     * The services this service belongs to.
     */
    public ServiceInstanceContext getServiceConfig() {
        return serviceConfig;
    }

    public Object getBean(String name, Class requiredType) {
        return beanFactory.getBean(name, requiredType);
    }

    /**
     * Gets a bean, applying <code>processor</code> to each bean created for it.
     */
    public Object getBean(String name, Class requiredType, BeanPostProcessor processor) {
        Object saved = postProcessor.get();
        postProcessor.set(processor);
        try {
            return getBean(name, requiredType);
        } finally {
            postProcessor.set(saved);
        }
    }
}
