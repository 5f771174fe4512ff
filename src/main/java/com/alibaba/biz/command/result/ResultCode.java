/*
 * Lists the codes a command run can report, each made as one constant of an integer enumeration,
 * and lets callers read a code's message, which is its enumeration name.
 */
package com.alibaba.biz.command.result;

import com.alibaba.common.lang.enumeration.IntegerEnum;

/**
 * 命令执行结果的返回编码<br>
 *
 * @see com.alibaba.biz.command.result.Result
 */
public class ResultCode extends IntegerEnum {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3258408443472770865L;

	/**
	 * Each constant takes its value from create(), so these declarations define the whole set of
	 * codes.
	 */
	public static final ResultCode SUCCESS = (ResultCode) create();
	public static final ResultCode GENERIC_FAILURE = (ResultCode) create();
	public static final ResultCode MISSING_COMMAND = (ResultCode) create();
	public static final ResultCode GET_APPLICATION_OBJECT_FAILURE = (ResultCode) create();
	public static final ResultCode PROCESS_ACTION_EVENT_FAILURE = (ResultCode) create();
	public static final ResultCode SEND_ASYNCHRONOUS_MESSAGE_FAILURE = (ResultCode) create();

	/**
	 * 获得返回编码的信息
	 * @return 编码的名字
	 */
	public String getMessage() {
		// No separate text is kept; the message is whatever name the enumeration holds for this
		// constant.
		return getName();
	}
}
