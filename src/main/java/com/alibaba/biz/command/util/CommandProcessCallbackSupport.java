package com.alibaba.biz.command.util;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.CommandSupport;
import com.alibaba.biz.command.result.Result;

/**
 * CommandProcessCallback 的辅助实现
 * 
 * <p>
 * 该辅助实现简化了执行的 Command 和 "命令名" ,"命令事件"的Callback实现
 * </p>
 * 
 * @see com.alibaba.biz.command.util.CommandProcessCallback
 */
public class CommandProcessCallbackSupport implements CommandProcessCallback {

	/**
	 * 命令的名字
	 */
	private String commandName;

	/**
	 * 命令的事件
	 */
	private String commandEvent;

	/**
	 * 默认构造函数
	 */
	public CommandProcessCallbackSupport() {
		// Name and event stay null. createCommand passes these nulls to CommandSupport unchanged.
		this(null, null);
	}

	/**
	 * 构造函数
	 * @param commandName 初始化命令的名字
	 */
	public CommandProcessCallbackSupport(String commandName) {
		this(commandName, null);
	}

	/**
	 * 构造函数
	 * @param commandName  命令的名字
	 * @param commandEvent 命令的事件
	 */
	public CommandProcessCallbackSupport(String commandName,
			String commandEvent) {
		this.commandName = commandName;
		this.commandEvent = commandEvent;
	}

	/**
	 * 使用该 CommandProcessCallbackSupport 的 "命令名" 和"命令事件"来创建 Command 对象
	 * @return Command
	 * @see com.alibaba.biz.command.util.CommandProcessCallback#createCommand()
	 */
	public Command createCommand() {
		// Each call builds a new command from the same fixed name and event.
		return new CommandSupport(commandName, commandEvent);
	}

	/**
	 * 不设置任何属性，需要时可以由子类重写该方法进行设置
	 * @param command
	 * @see com.alibaba.biz.command.util.CommandProcessCallback#prepareCommand(com.alibaba.biz.command.Command)
	 */
	public void prepareCommand(Command command) {
		// by default, do no actions, user can overrid this method to assign
		// properties.
	}

	/**
	 * 根据 Result 的结果是否是成功来调用processSuccessResult() 或  processFailureResult()来处理结果
	 * @param result
	 *            Command 的执行结果 Result
	 * @return 返回 Command 的执行结果
	 * @see com.alibaba.biz.command.util.CommandProcessCallback#processResult(com.alibaba.biz.command.result.Result)
	 */
	public Object processResult(Result result) {
		// Only isSuccess picks the branch; the result code is not looked at. The result must not
		// be null.
		if (result.isSuccess()) {
			return processSuccessResult(result);
		} else {
			return processFailureResult(result);
		}
	}

	/**
	 * 在子类中实现该方法来处理 Command 成功执行之后的结果
	 * 
	 * <p>
	 * 默认情况下，调用 {@link #processSuccessResultWithoutReturn(Result)} 然后返回 null
	 * </p>
	 * 
	 * @param result
	 *            Command 执行的成功的结果
	 * @return 返回 Command 的执行结果
	 */
	protected Object processSuccessResult(Result result) {
		// Override this to return a value, or override only the WithoutReturn hook and let null
		// come back. An override of this method skips the hook unless it calls it.
		processSuccessResultWithoutReturn(result);
		return null;
	}

	/**
	 * 在子类中实现该方法来处理Command 成功执行之后的结果 但不需要提供什么返回值  by default, do nothing, user can override
	 * it.
	 * 
	 * @param result
	 *            Command 执行的成功的结果
	 */
	protected void processSuccessResultWithoutReturn(Result result) {
	}

	/**
	 * 在子类中实现该方法来处理 Command 执行失败之后的结果
	 * 
	 * <p>
	 * 默认情况下，调用 {@link #processFailureResultWithoutReturn(Result)} 然后返回 null
	 * </p>
	 * 
	 * @param result
	 *            Command 执行的失败的结果
	 * @return 返回 Command 的执行结果
	 */
	protected Object processFailureResult(Result result) {
		// Same rule as the success path. Overriding this bypasses
		// processFailureResultWithoutReturn unless the override calls it, and the default always
		// returns null.
		processFailureResultWithoutReturn(result);
		return null;
	}

	/**
	 * 在子类中实现该方法来处理 Command 执行失败之后的结果 但不需要提供什么返回值  by default, do nothing, user can override
	 * it.
	 * 
	 * @param result
	 *            Command 执行的失败的结果
	 */
	protected void processFailureResultWithoutReturn(Result result) {
	}

}
