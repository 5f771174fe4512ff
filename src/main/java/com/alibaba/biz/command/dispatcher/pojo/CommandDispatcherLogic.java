/*
 * Runs a command by looking up an ApplicationObject bean under the command's name and executing
 * it, while the command's MDC entries and locale are in place. execute saves the root logger's MDC
 * and the current LocaleInfo, then calls preExecution to apply the command's context and
 * doExecution to resolve and run the object. In a finally block it calls postExecution to put both
 * saved values back. doExecution turns a missing name, a failed bean lookup and an exception from
 * the object into a ResultSupport with a ResultCode, but it throws when no bean factory is
 * available. The bean factory comes from setBeanFactoryService or, when serviceConfig is set, is
 * fetched again from a singleton service manager on each dispatch.
 */
package com.alibaba.biz.command.dispatcher.pojo;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.ao.ApplicationObject;
import com.alibaba.biz.command.ao.ApplicationObjectPostProcessor;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.biz.command.result.ResultCodeRuntimeException;
import com.alibaba.biz.command.result.ResultSupport;
import com.alibaba.common.lang.ClassUtil;
import com.alibaba.common.lang.StringUtil;
import com.alibaba.common.lang.diagnostic.Profiler;
import com.alibaba.common.lang.i18n.LocaleInfo;
import com.alibaba.common.lang.i18n.LocaleUtil;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.service.ServiceInstanceContext;
import com.alibaba.service.ServiceManager;
import com.alibaba.service.context.SingletonServiceManagerLoader;
import com.alibaba.service.resource.ResourceLoaderService;
import com.alibaba.service.spring.BeanFactoryService;
import com.alibaba.service.spring.BeanFactoryServiceAware;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Command Execution
 * 
 * 
 */
public class CommandDispatcherLogic implements CommandDispatcher, BeanFactoryServiceAware {
    /** Logger for Root. */
    private static final Logger rootLog=LoggerFactory.getLogger("");
    
    /**
     * This logger is the one passed to the constructor, or the class logger when null is passed.
     */
    private final Logger log;

    /** BeanFactory. */
    private BeanFactoryService beanFactory;
    /**
     * When this is non-null, doExecution replaces beanFactory with the one from the service
     * manager loaded for this config.
     */
    private String serviceConfig;
    
   

    /**
     * Starts with the class logger and no service config, so a bean factory must be injected or
     * the config set later.
     */
    public CommandDispatcherLogic() {
    	this(null, null);
    }

    public CommandDispatcherLogic(final Logger log, final String serviceConfig) {
        this.log = log==null?LoggerFactory.getLogger(CommandDispatcherLogic.class):log;
        this.serviceConfig = serviceConfig;
    }

    public void setBeanFactoryService(BeanFactoryService beanFactory) {
        this.beanFactory = beanFactory;
    }

    public void setServiceConfig(final String serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public Result execute(final Command command) {
        Result result = null;
        // Holds a copy of the caller's MDC taken before the command's entries are added, so
        // postExecution can restore exactly those entries.
        final Map savedMDC = new HashMap();
		final LocaleInfo savedLocaleInfo = LocaleUtil.getContext();
        final Map mdc = rootLog.getMappedDiagnosticContext().getMDCContext();
        if (mdc != null && !mdc.isEmpty()) {
            savedMDC.putAll(mdc);
        }

        try {
            preExecution(command);
            
            if (log.isDebugEnabled()) {
                log.debug("[execute] command process started: " + command.getName());
                log.debug("[execute] command detail:" + command);
            }

            // The profiler section is released in the finally block, so it ends even when
            // doExecution throws.
            Profiler.enter("Dispatch and process command: " + command.getName());
   
            result = doExecution(command);
            return result;
        } finally {
            Profiler.release();

            if (log.isDebugEnabled()) {
                log.debug("[execute] command process finished: " + command.getName());
                log.debug("[execute] process result: " + result);
            }

            // This runs on both normal return and exception, so code after this call does not see
            // the command's MDC entries or locale.
            postExecution(savedMDC, savedLocaleInfo);
        }
    }
    
    /**
     * Adds each of the command's MDC entries on top of the existing ones, so an equal key
     * overwrites the old value. The locale is switched only when the command carries one. Keys are
     * cast to String.
     */
    protected void preExecution(final Command command) {
        final Map mdc = command.getMappedDiagnosticContext();
        if (mdc != null && !mdc.isEmpty()) {
            for (Iterator i = mdc.entrySet().iterator(); i.hasNext();) {
                final Map.Entry entry = (Map.Entry) i.next();
                rootLog.getMappedDiagnosticContext().putMDC((String) entry.getKey(), entry.getValue());
            }
        }

        final LocaleInfo localeInfo = command.getLocaleInfo();
        if (localeInfo != null) {
			LocaleUtil.setContext(localeInfo);
        }
    }
    
    protected void postExecution(final Map savedMDC, final LocaleInfo savedLocaleInfo) {
		// The saved locale is restored even if preExecution left it unchanged.
		LocaleUtil.setContext(savedLocaleInfo);
        // Clearing first removes keys that only the command added. For example, a command key
        // "user" that is absent from savedMDC would stay behind if the saved entries were only put
        // back.
        rootLog.getMappedDiagnosticContext().clearMDC();
        for (Iterator i = savedMDC.entrySet().iterator(); i.hasNext();) {
            final Map.Entry entry = (Map.Entry) i.next();
            rootLog.getMappedDiagnosticContext().putMDC((String) entry.getKey(), entry.getValue());
        }
    }
    
    protected Result doExecution(final Command command) {
        Result result = null;
        // A null command or an empty name yields MISSING_COMMAND before any bean factory is
        // touched.
        if (command == null || StringUtil.isEmpty(command.getName())) {
            result = new ResultSupport(false, ResultCode.MISSING_COMMAND);
            return result;
        }
        
        // The resource loader comes from the beanFactory held at this point. On the first call
        // that is the injected factory, and when none was injected a null loader is passed.
        if (serviceConfig != null){
            log.debug("Attempt to get beanFactory from the ServiceManagerSingleton");
            ResourceLoaderService bootstrapResourceLoaderService = getBootstrapResourceLoaderService();
            ServiceManager serviceManager = SingletonServiceManagerLoader.getInstance(bootstrapResourceLoaderService, serviceConfig);
            beanFactory = (BeanFactoryService) serviceManager.getService(BeanFactoryService.SERVICE_NAME);
        }
		// A missing factory is thrown as an exception and is not returned as a failed Result.
		if (beanFactory == null) {
			throw new IllegalArgumentException(
					"missing argument beanFactory or beanFactory has been failed to initialized");
		}

        ApplicationObject ao = null;

        if (log.isDebugEnabled()) {
            log.debug("[execute] attempt to get AO instance from BeanFactory ");
        }
        try {
            // The command name is used as the bean name, and the post-processor is built from the
            // command. Any exception here becomes GET_APPLICATION_OBJECT_FAILURE.
            ao = (ApplicationObject) beanFactory.getBean(
                    command.getName(),
                    ApplicationObject.class,
                    new ApplicationObjectPostProcessor(command));
        } catch (final Exception e) {
            log.error("[execute] failed to get AO instance", e);
            result = new ResultSupport(false, ResultCode.GET_APPLICATION_OBJECT_FAILURE);
            return result;
        }

        if (log.isDebugEnabled()) {
            log.debug("[execute] AO started: " + ClassUtil.getClassNameForObject(ao));
        }
        try {
            result = ao.execute();

            // A null result becomes a default ResultSupport. A result with no code is then given
            // SUCCESS or GENERIC_FAILURE according to isSuccess.
            if (result == null) {
                result = new ResultSupport();
            }

            if (result.getResultCode() == null) {
                if (result.isSuccess()) {
                    result.setResultCode(ResultCode.SUCCESS);
                } else {
                    result.setResultCode(ResultCode.GENERIC_FAILURE);
                }
            }
            return result;
        } catch (final Exception e) {
            log.error("[execute] failed to execute AO", e);

            // A ResultCodeRuntimeException keeps its own code in the failed result, and any other
            // Exception becomes GENERIC_FAILURE.
            if (e instanceof ResultCodeRuntimeException) {
                result = new ResultSupport(false, ((ResultCodeRuntimeException) e).getResultCode());
            } else {
                result = new ResultSupport(false, ResultCode.GENERIC_FAILURE);
            }
            return result;
        }
    }
    
	/**
	 * Returns null while no bean factory is held. Otherwise it returns the ResourceLoaderService
	 * registered in that factory's service config.
	 */
	private ResourceLoaderService getBootstrapResourceLoaderService(){
        ResourceLoaderService bootstrapResourceLoaderService = null;
        if (beanFactory != null) {
            ServiceInstanceContext serviceInstanceContext = beanFactory.getServiceConfig();
            bootstrapResourceLoaderService = (ResourceLoaderService) serviceInstanceContext
                    .getService(ResourceLoaderService.SERVICE_NAME);
        }
        return bootstrapResourceLoaderService;
    }
}
