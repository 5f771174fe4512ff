/*
 * Gives stateless session beans a base that keeps the container-supplied session context and
 * answers every lifecycle callback with an empty body, so subclasses only add business methods.
 */
package com.alibaba.biz.command.dispatcher.ejb;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Provide basic stateless session bean capability.<br>
 * 
 */
public abstract class AbstractStatelessSessionBean extends AbstractEnterpriseJavaBean
                                                   implements SessionBean {
    /** Session context. */
    private SessionContext sessionContext;

    /**
     * Returns null until the container has called setSessionContext.
     */
    public SessionContext getSessionContext() {
        return sessionContext;
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
