/*
 * A business object run through execute, which reports its outcome as a Result.
 */
package com.alibaba.biz.command.ao;

import com.alibaba.biz.command.result.Result;

/**
 * 
 * The <code>ApplicationObject</code> interface. 
 * 
 */
public interface ApplicationObject {
	public Result execute();
}
