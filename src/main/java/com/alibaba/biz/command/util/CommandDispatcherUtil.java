package com.alibaba.biz.command.util;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.common.lang.StringUtil;
import com.alibaba.service.ServiceInstanceContext;
import com.alibaba.service.spring.BeanFactoryService;

/**
 * 该类提供便捷地访问公共的CommandDispatcher的方法
 * 
 * <p>
 * 该方法提供：
 * </p>
 * <ul>
 * <li>获得公共的 CommandDispatcher 服务</li>
 * <li>提供方便的访问 CommandDispatcher 的方法，并提供 Callback
 * 的实现，来接受命令的属性参数设置和命令执行结果的获取</li>
 * </ul>
 */
public class CommandDispatcherUtil {

	/**
	 * 公共的CommandDispatcher的BeanName
	 */
	public final static String DEFAULT_COMMAND_DISPATCHER_NAME = "commandDispatcher";

	/**
	 * 通过该属性可以使 CommandDispatcherUtil 访问一个非 公共的CommandDispatcher
	 */
	private CommandDispatcher commandDispatcher;

	/**
	 * 缺省的构造函数，不设置 CommandDispatcher
	 */
	public CommandDispatcherUtil() {
	}

	/**
	 * 让 CommandDispatcherUtil 使用一个在 serviceInstanceContext 指定的
	 * CommandDispatcher <br>
	 * 该构造函数为了避免以后使用
	 * {@link CommandDispatcherUtil#execute(CommandProcessCallback)}
	 * 的时候需要从serviceInstanceContext 中获得 CommandDispatcher<br>
	 */
	public CommandDispatcherUtil(ServiceInstanceContext serviceInstanceContext) {
		// The dispatcher is resolved once here, so the instance execute method can reuse it
		// without a context.
		this.commandDispatcher = getCommandDispatcher(serviceInstanceContext);
	}

	/**
	 * 让 CommandDispatcherUtil 使用一个在 serviceInstanceContext 指定的
	 * 名字为commandDispatcherName 的CommandDispatcher
	 * 
	 * 该构造函数为了避免以后使用
	 * {@link CommandDispatcherUtil#execute(CommandProcessCallback)}
	 * 的时候需要从serviceInstanceContext 中获得CommandDispatcher <br>
	 */
	public CommandDispatcherUtil(ServiceInstanceContext serviceInstanceContext,
			String commandDispatcherName) {
		this.commandDispatcher = getCommandDispatcher(serviceInstanceContext,
				commandDispatcherName);
	}

	/**
	 * 默认的CommandDispatcher
	 * @param serviceInstanceContext 服务运行环境
	 * @return 默认的CommandDispatcher
	 */
	public static CommandDispatcher getCommandDispatcher(
			ServiceInstanceContext serviceInstanceContext) {
		return getCommandDispatcher(serviceInstanceContext, null);
	}

	/**
	 * 获得指定的名字的CommandDispatcher
	 * @param serviceInstanceContext 服务运行环境
	 * @param commandDispatcherName   指定Command名字
	 * @return CommandDispatcher
	 */
	public static CommandDispatcher getCommandDispatcher(
			ServiceInstanceContext serviceInstanceContext,
			String commandDispatcherName) {

		// The context must provide the bean factory service under this name. The cast assumes that
		// service is a BeanFactoryService.
		BeanFactoryService beanFactoryService = (BeanFactoryService) serviceInstanceContext
				.getService(BeanFactoryService.SERVICE_NAME);

		// A null or empty name falls back to "commandDispatcher". This is how the overloads
		// without a name reach the default dispatcher.
		commandDispatcherName = StringUtil.defaultIfEmpty(commandDispatcherName,
				DEFAULT_COMMAND_DISPATCHER_NAME);

		return (CommandDispatcher) beanFactoryService.getBean(commandDispatcherName, CommandDispatcher.class);
	}

	/**
	 * 使用公共的 CommandDispatcher 执行一个 Command
	 * @param serviceInstanceContext   执行Command的servie 所在的spring的context
	 * @param callback                 Command 执行的回调 Callback
	 * @return 调用 Callback 对应的 Command 执行结果
	 */
	public static Object execute(ServiceInstanceContext serviceInstanceContext,
			CommandProcessCallback callback) {
		// The null name resolves to the default dispatcher.
		return execute(serviceInstanceContext, null, callback);
	}

	/**
	 * 使用指定名字的 CommandDispatcher 执行一个 Command
	 * 
	 * @param serviceInstanceContext    执行Command的servie 所在的spring的context
	 * @param commandDispatcherName     用于获取使用的CommandDispatcher 的名字，如果为空使用缺省的 CommandDispatcher
	 * @param callback                  Command 执行的回调 Callback
	 * 
	 * @return 调用 Callback 对应的 Command 执行结果
	 */
	public static Object execute(ServiceInstanceContext serviceInstanceContext,
			String commandDispatcherName, CommandProcessCallback callback) {

		// The dispatcher is looked up again on every call. The instance constructors avoid that by
		// resolving it once.
		return execute(
				getCommandDispatcher(serviceInstanceContext,
						commandDispatcherName), callback);
	}

	/**
	 * 使用指定的 CommandDispatcher 执行一个 Command
	 * @param commandDispatcher
	 *            用于执行 Command 的 CommandDispatcher
	 * @param callback
	 *            Command 执行的回调 Callback
	 * 
	 * @return 调用 Callback 对应的 Command 执行结果
	 */
	public static Object execute(CommandDispatcher commandDispatcher, CommandProcessCallback callback) {

		// Order matters: the callback creates the command, then fills its properties before the
		// dispatcher runs it. The value processResult returns is passed back unchanged.
		Command command = callback.createCommand();
		callback.prepareCommand(command);

		Result result = commandDispatcher.execute(command);

		return callback.processResult(result);

	}

	/**
	 * 使用该 CommandDispatcherUtil 的 CommandDispatcher 执行一个 Command
	 * 
	 * @param callback
	 *            Command 执行的回调 Callback
	 * 
	 * @return 调用 callback 对应的 Command 执行结果
	 * 
	 * @throws IllegalArgumentException
	 *             : 如果没有对应的 CommandDispatcher
	 */
	public Object execute(CommandProcessCallback callback) {

		// The default constructor leaves the dispatcher null. Use a constructor that takes a
		// context before calling this.
		if (this.commandDispatcher == null) {
			throw new IllegalArgumentException(
					"no commandDispatcher specified");
		}

		return execute(this.commandDispatcher, callback);
	}

}
