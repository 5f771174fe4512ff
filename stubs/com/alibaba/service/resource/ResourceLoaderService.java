package com.alibaba.service.resource;

import org.springframework.core.io.DefaultResourceLoader;

/**
 * Replacement for Alibaba's <code>ResourceLoaderService</code>: Spring's resource loader, classpath first.
 */
public class ResourceLoaderService extends DefaultResourceLoader {
    public static final String SERVICE_NAME = "ResourceLoaderService";
}
