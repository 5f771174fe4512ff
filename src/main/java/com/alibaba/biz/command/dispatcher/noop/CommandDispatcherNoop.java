/*
 * Accepts any command without running it: execute only logs the command when debug is enabled and
 * returns a new ResultSupport from the no-argument constructor.
 */
package com.alibaba.biz.command.dispatcher.noop;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultSupport;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

/**
 * 实现一个 CommandDispatcher 的空实现, 总是返回成功. 可用于构建某些测试环境
 *
 */
public class CommandDispatcherNoop implements CommandDispatcher {
    /** Logger */
    private static final Logger log = LoggerFactory.getLogger(CommandDispatcherNoop.class);

    /**
     * @see com.alibaba.biz.command.dispatcher.CommandDispatcher#execute(com.alibaba.biz.command.Command)
     */
    public Result execute(Command command) {
        // The guard skips building the message string when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Processed command: " + command);
        }
        return new ResultSupport();
    }

}
