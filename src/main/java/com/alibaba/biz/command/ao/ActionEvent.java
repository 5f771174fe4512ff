/*
 * Dispatches execute() to a public method chosen by the command's "event" parameter: event "save"
 * runs doSave, and an absent or blank event runs doPerform. The command must be set through
 * setCommand before execute, since the event is read from its parameters. By default event methods
 * take no arguments; subclasses can change the signature and arguments together. The method runs
 * on the current Spring AOP proxy of this object when one is exposed, otherwise on the object
 * itself, and reflection failures become ResultCodeRuntimeExceptions.
 */
package com.alibaba.biz.command.ao;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.CommandAware;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.biz.command.result.ResultCodeRuntimeException;
import com.alibaba.common.lang.ClassUtil;
import com.alibaba.common.lang.StringUtil;
import com.alibaba.common.lang.exception.ChainedRuntimeException;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.aop.framework.AopContext;

public class ActionEvent implements ApplicationObject, CommandAware
{
    private static final Logger LOG = LoggerFactory.getLogger(ActionEvent.class);

    /**
     * Same key CommandSupport uses to store the event passed to its constructor.
     */
    public static final String  DEFAULT_EVENT_KEY = "event";

    private static final String DEFAULT_EVENT = "perform";
    private static final String EVENT_METHOD_PREFIX = "do";
    private static final Class[] EVENT_METHOD_PARAMS = {};

    /**
     * Target of the reflective call, resolved lazily and cached by getApplicationObject.
     */
    private ApplicationObject   applicationObject;
    private Command             command;
    /**
     * Cached trimmed event name; it stays null when the parameter is absent or blank, so the
     * parameter is read again on each call in that case.
     */
    private String              event;

    public Command getCommand()
    {
        return command;
    }

    public void setCommand(Command command)
    {
        this.command = command;
    }

    /**
     * Subclasses can override this to read the event from a different parameter.
     */
    protected String getEventKey()
    {
        return DEFAULT_EVENT_KEY;
    }

    /**
     * trimToNull turns a whitespace-only value into null, so it falls back to the default event
     * like a missing one.
     */
    public String getEvent()
    {
        if (event == null)
        {
            String eventKey = getEventKey();
            String eventName = (String) getCommand().getParameters().get(eventKey);
            event = StringUtil.trimToNull(eventName);
        }
        return event;
    }

    public Result execute()
    {
        String event = getEvent();

        String methodName = null;
        Method method = null;

        Class thisAction = this.getClass();
        Class[] signature = getEventMethodSignature();

        // 根据Event获取方法，找不到则抛出异常
        if (null != event)
        {
            try
            {
                // E.g. event "save" becomes doSave; getMethod finds only public methods, inherited
                // ones included.
                methodName = EVENT_METHOD_PREFIX + StringUtil.capitalize(event);
                method = thisAction.getMethod(methodName, signature);
            }
            catch (NoSuchMethodException e)
            {
                // A named event with no matching method fails here instead of falling back to
                // doPerform.
                throw new ResultCodeRuntimeException(ResultCode.PROCESS_ACTION_EVENT_FAILURE,
                                                     "Could not find the action event method: " + methodName);
            }
        }

        // 如果event为空，就找默认为perform的方法
        if (null == method)
        {
            // Reached only when no event was given.
            try
            {
                methodName = EVENT_METHOD_PREFIX + StringUtil.capitalize(DEFAULT_EVENT);
                method = thisAction.getMethod(methodName, signature);
            }
            catch (NoSuchMethodException e)
            {
                throw new ResultCodeRuntimeException(ResultCode.PROCESS_ACTION_EVENT_FAILURE,
                                                     "Could not find the fallback event method: " + methodName);
            }
        }

        // 获取方法参数
        Object[] methodArgs = getEventMethodParameters();

        // 打印调试log
        if (LOG.isDebugEnabled())
        {
            StringBuffer buffer = new StringBuffer("Invoking event action: ");
            buffer.append(ClassUtil.getShortClassName(method.getDeclaringClass()));
            buffer.append(".").append(method.getName()).append("(");

            // Lists parameter types comma separated, e.g. "Invoking event action:
            // SomeAction.doSave()" for the default empty signature.
            for (int j = 0; j < signature.length; j++)
            {
                buffer.append(ClassUtil.getShortClassName(signature[j]));

                if (j < signature.length - 1)
                {
                    buffer.append(", ");
                }
            }
            buffer.append(")");
            LOG.debug(buffer.toString());
        }

        try
        {
            // The method was looked up on this class but runs on getApplicationObject(), which is
            // either this object or a proxy that is an instance of this class, so the call is
            // valid and any advice on the proxy applies. The event method must return a Result or
            // null, or the cast fails.
            return (Result) method.invoke(getApplicationObject(), methodArgs);
        }
        catch (IllegalArgumentException e)
        {
            throw new ResultCodeRuntimeException(ResultCode.PROCESS_ACTION_EVENT_FAILURE,
                                                 "Failed to execute action event method: " + method, e);
        }
        catch (IllegalAccessException e)
        {
            throw new ResultCodeRuntimeException(ResultCode.PROCESS_ACTION_EVENT_FAILURE,
                                                 "Failed to execute action event method: " + method, e);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the event method's own exception: unchecked exceptions and errors are
            // rethrown unchanged so callers see the original type, and checked ones are wrapped.
            Throwable targetException = e.getTargetException();

            if (targetException instanceof RuntimeException)
            {
                throw (RuntimeException) targetException;
            }
            if (targetException instanceof Error)
            {
                throw (Error) targetException;
            }

            throw new ChainedRuntimeException(e);
        }
    }

    protected Class[] getEventMethodSignature()
    {
        return EVENT_METHOD_PARAMS;
    }

    protected Object[] getEventMethodParameters()
    {
        return new Object[0];
    }

    protected ApplicationObject getApplicationObject()
    {
        if (applicationObject == null)
        {
            try
            {
                // currentProxy throws when no proxy is exposed for this call; that is swallowed
                // and the object itself is used.
                Object proxy = AopContext.currentProxy();
                // A current proxy that is not an instance of this object's class is ignored.
                if (proxy != null && this.getClass().isInstance(proxy))
                {
                    applicationObject = (ApplicationObject) proxy;
                }
            }
            catch (Exception e)
            {
                // do nothing
            }

            // The first outcome is cached, so a first call made outside any proxy pins this object
            // as the target for later calls too.
            if (applicationObject == null)
            {
                applicationObject = this;
            }
        }

        return applicationObject;
    }
}
