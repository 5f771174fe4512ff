/*
 * Runs commands synchronously for session bean clients. execute delegates to the shared dispatcher
 * logic. When the result is a failure and rollback-on-error applies, it marks the session's
 * transaction for rollback but still returns the failed result.
 */
package com.alibaba.biz.command.dispatcher.ejb.slsb;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.dispatcher.ejb.AbstractStatelessSessionBean;
import com.alibaba.biz.command.result.Result;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

/**
 * Stateless Session Bean implementation.
 * 
 */
public class CommandDispatcherBean extends AbstractStatelessSessionBean
                                                                       implements
                                                                       CommandDispatcher {
    /** For serialization */
    private static final long serialVersionUID = 3256725069727544112L;

    /** Default logger. */
    private static final Logger log = LoggerFactory
        .getLogger(CommandDispatcherBean.class);

    protected Logger getDefaultLogger() {
        return log;
    }

    public Result execute(Command command) {

        Result result = getCommandDispatcherLogic().execute(command);

        // Evaluated on every call, even on success. The first call reads the JNDI default, and a
        // command parameter can still override it per call.
        boolean rollbackOnError = isRollbackOnError(command);

        // if there are errors and need to rollback, then rollback
        if (result.isSuccess() == false && rollbackOnError) {
            getSessionContext().setRollbackOnly();
            getLogger().error(
                "[execute] transaction rolled back due to rollbackOnError="
                        + rollbackOnError);
        }

        // The failed result still reaches the caller; rollback only stops the transaction from
        // committing.
        return result;
    }
}
