package com.alibaba.service.context;

import com.alibaba.service.ServiceManager;
import com.alibaba.service.resource.ResourceLoaderService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

/**
 * Replacement for Alibaba's <code>SingletonServiceManagerLoader</code>: one {@link ServiceManager} for each
 * services config, a Spring beans XML whose beans are the services. The loader that read the config is
 * itself the service <code>ResourceLoaderService</code>.
 */
public class SingletonServiceManagerLoader {
    private static final Map serviceManagers = new HashMap();

    /**
     * @param resourceLoader loader of the config, null for the classpath
     * @param serviceConfig  location of the services config
     */
    public static synchronized ServiceManager getInstance(ResourceLoaderService resourceLoader, String serviceConfig) {
        ServiceManager serviceManager = (ServiceManager) serviceManagers.get(serviceConfig);
        if (serviceManager == null) {
            if (resourceLoader == null) {
                resourceLoader = new ResourceLoaderService();
            }

            DefaultListableBeanFactory services = new DefaultListableBeanFactory();
            services.registerSingleton(ResourceLoaderService.SERVICE_NAME, resourceLoader);
            new XmlBeanDefinitionReader(services).loadBeanDefinitions(resourceLoader.getResource(serviceConfig));
            services.preInstantiateSingletons();

            serviceManager = new ServiceManager(services);
            serviceManagers.put(serviceConfig, serviceManager);
        }
        return serviceManager;
    }
}
