package com.alibaba.biz.command.util;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.result.Result;

/**
 * 用于 Command 执行的 Callback 接口
 * 
 * <p>
 * 在通常调用 Command 的时候，有一些属性是事先应该设置的，一些结果是需要再调用后进行操作和处理的
 * <br>
 * <br>
 * 为了方便调用 Command,我们提供了该回调接口来方便简捷实现这些处理
 * </p>
 * 
 * @see com.alibaba.biz.command.util.CommandDispatcherUtil
 */
public interface CommandProcessCallback {

	/**
	 * 创建 Command 对象，通常 Command 对象中都包含"命令名" ("command name") 和 "命令事件"
	 * ("command event")
	 * <br>
	 * @return Command
	 */
	public Command createCommand();

	/**
	 * 在 Command 执行之前调用，用于设置 Command 的相应的各种属性<br>
	 * <br>
	 * <strong>注意：</strong> "命令名" 和 "命令事件" 不应该在这个方法内部进行设置，因为这属于 Command
	 * 静态的必设属性
	 * <br>
	 * @param command
	 *            需要设置属性的 Command
	 */
	public void prepareCommand(Command command);

	/**
	 * 用于在 Command 执行结束之后进行结果的操作和返回
	 * @param result
	 *            Command 的执行结果 Result
	 * @return 返回Command 的执行结果
	 */
	public Object processResult(Result result);

}
