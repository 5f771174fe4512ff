/*
 * Holds the container's message-driven context for subclasses, which use it to mark the
 * transaction for rollback; create and remove need no work.
 */
package com.alibaba.biz.command.dispatcher.ejb;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

/**
 * Provide basic message driven bean capability.<br>
 * 
 */
public abstract  class AbstractMessageDrivenBean extends AbstractEnterpriseJavaBean
                                                 implements MessageDrivenBean, MessageListener {
    /** Message driven context. */
    private MessageDrivenContext messageDrivenContext;

    public MessageDrivenContext getMessageDrivenContext() {
        return messageDrivenContext;
    }

    /**
     * The container calls this before delivering messages, so subclasses can rely on the context
     * inside onMessage.
     */
    public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) {
        this.messageDrivenContext = messageDrivenContext;
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }
}
