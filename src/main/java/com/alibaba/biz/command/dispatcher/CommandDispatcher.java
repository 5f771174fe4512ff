package com.alibaba.biz.command.dispatcher;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.result.Result;

/**
 * CommandDispatcher executes a {@link Command} and returns its {@link Result}.
 * <p>
 * <pre>
 * Implementors:
 * <ul>
 * <li> ejb-slsb dispatcher uses stateless session bean.
 * <li> ejb-asyn dispatcher uses message driven bean.
 * </ul>
 * </pre>
 * @see Command
 * @see Result
 * @see com.alibaba.biz.command.dispatcher.ejb.slsb.CommandDispatcherBean
 * @see com.alibaba.biz.command.dispatcher.ejb.mdb.CommandDispatcherClient
 * 
 */
public interface CommandDispatcher {
	/**
	 * Execute the given command.
	 * 
	 * @param command command to be executed by dispatcher.
	 * 
	 * @return result of command execution
	 */
	public Result execute(Command command);
}
