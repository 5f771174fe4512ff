package com.alibaba.biz.command.result;

import com.alibaba.common.lang.exception.ChainedRuntimeException;

/**
 * 携带有ResultCode的异常<br>
 *
 * @see com.alibaba.common.lang.exception.ChainedRuntimeException
 * @see com.alibaba.biz.command.result.ResultCode
 */
public class ResultCodeRuntimeException extends ChainedRuntimeException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3832907658473910577L;
	
	/**
	 * ResultCode
	 */
	private ResultCode resultCode;

	/**
	 * 
	 * @param resultCode     异常表示的含义编码
	 */
	public ResultCodeRuntimeException(ResultCode resultCode) {
		// The nulls select the three-argument constructor, giving no message and no cause.
		this(resultCode,null,null);
	}

	/**
	 * 
	 * @param resultCode     异常表示的含义编码
	 * @param message        异常信息
	 */
	public ResultCodeRuntimeException(ResultCode resultCode, String message) {
		super(message);
		this.resultCode = resultCode;
	}

	/**
	 * 
	 * @param resultCode      异常表示的含义编码
	 * @param message         异常信息
	 * @param cause           异常
	 */
	public ResultCodeRuntimeException(ResultCode resultCode, String message,
			Throwable cause) {
		super(message, cause);
		this.resultCode = resultCode;
	}

	/**
	 * 
	 * @param resultCode    异常表示的含义编码
	 * @param cause 异常
	 */
	public ResultCodeRuntimeException(ResultCode resultCode, Throwable cause) {
        // Only this constructor takes its message from the code. A null code gives a null message.
        // A non-null code must return a non-null getMessage(), or toString() throws here.
        super((resultCode == null) ? null : resultCode.getMessage().toString(), cause);
		this.resultCode = resultCode;
	}

	/**
	 * 获得异常表示的含义编码
	 * @return ResultCode
	 */
	public ResultCode getResultCode() {
		return resultCode;
	}

}
