package com.alibaba.biz.command.dispatcher.ejb;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.pojo.CommandDispatcherLogic;
import com.alibaba.common.lang.StringUtil;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Base EJB class. Implement all base EJB features, such as:
 * <pre>
 *     <li> Provide JNDI access
 *     <li> Read config data from JNDI env
 *     <li> Provide Logger, Configuration, Dispatcher
 * </pre>
 * 
 */
public abstract class AbstractEnterpriseJavaBean {

    /** JNDI name of the configuration file for dispatching commands to controllers. */
    private static final String JNDI_SERVICE_CONFIG = "java:comp/env/serviceConfig";

    /**
     * JNDI name of the bean-wide rollback flag. The same string is also the command parameter key
     * that can override it for one command.
     */
    private static final String JNDI_ROLLBACK_ON_ERROR = "java:comp/env/rollbackOnError";

    /**
     * JNDI name of an optional logger. An empty or absent entry means the subclass default logger
     * is used.
     */
    private static final String JNDI_LOGGER_NAME = "java:comp/env/loggerName";

    /** Dispatcher logic */
    private CommandDispatcherLogic dispatcher;

    /** Should current transaction be rollbacked on error */
    private Boolean rollbackOnError;

    /** Default logger. */
    private Logger log;

    /**
     * Get the logger, the logger name is stored in JNDI.
     * 
     * @return logger
     */
    protected final Logger getLogger() {
        if (log == null) {
            // The default "" makes this entry optional. A missing name yields an empty string and
            // falls through to getDefaultLogger.
            String loggerName = (String) getFromJNDI(JNDI_LOGGER_NAME,
                String.class, "");

            if (StringUtil.isEmpty(loggerName)) {
                log = getDefaultLogger();
            } else {
                log = LoggerFactory.getLogger(loggerName);
            }
        }

        return log;
    }

    /**
     * Subclass needs to supply its own default logger.
     * 
     * @return subclass logger
     */
    protected abstract Logger getDefaultLogger();

    /**
     * Does current transaction needs to be rollbacked on error.
     * 
     * @param command
     *            command to dispatch
     * @return true if transaction-rollback is needed
     */
    protected boolean isRollbackOnError(Command command) {
        if (rollbackOnError == null) {
            // lazy init
            rollbackOnError = (Boolean) getFromJNDI(JNDI_ROLLBACK_ON_ERROR,
                Boolean.class, Boolean.FALSE);
        }

        // override with command's value
        Object ejbRollbackOnError = command.getParameters().get(
            JNDI_ROLLBACK_ON_ERROR);
        // The command's own parameter wins over the JNDI setting. A String counts only if it is
        // "true" or "false", ignoring case. Any other value or type falls back to the JNDI flag.
        if (ejbRollbackOnError != null) {
            if (ejbRollbackOnError instanceof String) {
                if ("true".equalsIgnoreCase((String) ejbRollbackOnError)) {
                    return true;
                }

                if ("false".equalsIgnoreCase((String) ejbRollbackOnError)) {
                    return false;
                }
            } else if (ejbRollbackOnError instanceof Boolean) {
                return (Boolean) ejbRollbackOnError;
            }
        }

        return rollbackOnError;
    }

    /**
     * Get the command dispatcher logic singleton for the given bean.
     * 
     * @return commandDispatcherLogic
     */
    protected CommandDispatcherLogic getCommandDispatcherLogic() {
        if (dispatcher == null) {
            // The default null makes serviceConfig required. A missing entry throws EJBException
            // and no dispatcher is created.
            String serviceConfig = (String) getFromJNDI(
                JNDI_SERVICE_CONFIG, String.class, null);

            // This is built with the default logger, not the JNDI-named one from getLogger.
            dispatcher = new CommandDispatcherLogic(getDefaultLogger(),
                serviceConfig);
        }
        return dispatcher;
    }

    /**
     * Get value from JNDI naming context.
     * 
     * @param jndiName object name
     * 
     * @param castToClass class that JNDI object must be an instance of, null means no check
     * 
     * @param defaultValue value used when the JNDI lookup fails; null means the name is required
     * 
     * @return the JNDI value or the default value
     */
    private Object getFromJNDI(String jndiName, Class castToClass,
                               Object defaultValue) {

        Context context;
        try {
            context = new InitialContext();
        } catch (NamingException e) {
            throw new EJBException("Could not create InitialContext", e);
        }

        Object object = null;

        try {
            // This must use getDefaultLogger: getLogger calls this method before setting log, so
            // calling it here would recurse forever.
            getDefaultLogger().debug("Looking up JNDI name: " + jndiName);
            object = context.lookup(jndiName);

            getDefaultLogger().debug(
                "Found JNDI name: " + jndiName + "=" + object);

        } catch (NamingException e) {
            // A null default marks the name as required. Any other default replaces a failed
            // lookup.
            if (defaultValue == null) {
                throw new EJBException("Missing JNDI name: " + jndiName, e);
            }

            object = defaultValue;
        }

        // A default value is checked here too. A lookup that returns null fails whenever a class
        // is given.
        if (castToClass != null && !castToClass.isInstance(object)) {
            throw new EJBException("JNDI object is not an instance of "
                                   + castToClass + ", JNDI name: " + jndiName);
        }

        return object;
    }
}
