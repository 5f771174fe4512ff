/*
 * Base for Spring-managed application objects: ActionEvent dispatch plus an empty initialization
 * hook that subclasses may override.
 */
package com.alibaba.biz.command.ao;

import org.springframework.beans.factory.InitializingBean;

/**
 * 
 * The ApplicationObjectSupport class.
 * 
 */
public abstract class ApplicationObjectSupport extends ActionEvent implements InitializingBean {
    public void afterPropertiesSet() throws Exception {}
}
