/*
 * Receives commands from JMS and runs them through the shared dispatcher logic held by the base
 * class. onMessage accepts only object messages whose payload is a Command; anything else is
 * logged and dropped by returning normally. When execution fails, the rollback setting decides
 * whether the container transaction is marked for rollback. That setting comes from JNDI and can
 * be overridden by the command's own parameter.
 */
package com.alibaba.biz.command.dispatcher.ejb.mdb;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.ejb.AbstractMessageDrivenBean;
import com.alibaba.biz.command.result.Result;
import com.alibaba.common.lang.ClassUtil;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 * Implement asynchronous dispatcher through Message driven bean.
 * 
 */
public class CommandDispatcherBean extends AbstractMessageDrivenBean {

    /** For serialization */
    private static final long serialVersionUID = 3978702891861292853L;

    private static final Logger log = LoggerFactory
        .getLogger(CommandDispatcherBean.class);

    protected Logger getDefaultLogger() {
        return log;
    }

    /**
     * Once a serializable objectMessage received. onMessage will be invoked. 
     * @param message
     */
    public void onMessage(Message message) {
        if (getLogger().isDebugEnabled()) {
            getLogger().debug("[onMessage] message process started");
        }
        // Other message types carry no Command, so the method returns normally and leaves the
        // transaction unmarked instead of rolling it back.
        if (!(message instanceof ObjectMessage)) {
            getLogger()
                .warn(
                    "[onMessage] ignored an unsupported message type: "
                            + ClassUtil.getClassNameForObject(message));
            return;
        }

        // now inspect the object message payload
        ObjectMessage objectMessage = (ObjectMessage) message;

        Object commandObject = null;
        Command command = null;
        try {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(
                    "[onMessage] trying to retrieve Command from the message");
            }
            commandObject = objectMessage.getObject();
            // The cast sits inside the try, so a payload of some other serializable type lands in
            // the ClassCastException branch below.
            command = (Command) commandObject;
        } catch (JMSException e) {
            getLogger().error(
                "[onMessage] failed to retrieve Command from the message", e);
            return;
        } catch (ClassCastException ccEx) {
            getLogger()
                .warn(
                    "[onMessage] ignored an unsupported command type: "
                            + ClassUtil.getClassNameForObject(commandObject));
            return;
        }

        // now all parts are okay, dispatch command
        Result result = getCommandDispatcherLogic().execute(command);

        // handle any failures according to the specified requirements
        if (!result.isSuccess()) {
            getLogger().error(
                "[onMessage] the message process is failed: " + result);

            // This is looked up only on failure. A command parameter keyed by the rollbackOnError
            // JNDI name wins over the JNDI default, which is false when absent. The parameter may
            // be the string true or false in any case, or a Boolean.
            boolean rollbackOnErrorFinally = isRollbackOnError(command);

            if (rollbackOnErrorFinally) {
                // This keeps the failed message's transaction from committing.
                getMessageDrivenContext().setRollbackOnly();
                getLogger().error(
                    "[onMessage] transaction rolled back due to rollbackOnError="
                            + rollbackOnErrorFinally);
            }
        }
    }
}
