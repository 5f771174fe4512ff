/*
 * Carries a command's outcome as a success flag, an optional result code and a map of named
 * models. A new instance counts as a success with no code until a setter or the two-argument
 * constructor changes that. The default model is just the map entry under the key from
 * getDefaultModelKey, so default and named models share one map.
 */
package com.alibaba.biz.command.result;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link Result} 的缺省实现, 默认为成功<br>
 *
 * @see com.alibaba.biz.command.result.Result
 */
public class ResultSupport implements Result {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3976733653567025460L;

	/**
	 * Starts true, so the no-argument constructor yields a success with a null code.
	 */
	private boolean success = true;

	private ResultCode resultCode;

	private Map models = new HashMap();

	public ResultSupport() {
	}

	/**
	 * Leaves the result code null.
	 */
	public ResultSupport(boolean success) {
		this(success, null);
	}

	public ResultSupport(boolean success, ResultCode resultCode) {
		this.success = success;
		this.resultCode = resultCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public void setResultCode(ResultCode resultCode) {
		this.resultCode = resultCode;
	}

	public String getDefaultModelKey() {
		return DEFAULT_MODEL_KEY;
	}

	/**
	 * Gives null when nothing is stored under the default key.
	 */
	public Object getDefaultModel() {
		return models.get(getDefaultModelKey());
	}

	public void setDefaultModel(Object object) {
		setDefaultModel(getDefaultModelKey(), object);
	}

	/**
	 * Stores under any given key, replacing an earlier value for that key.
	 */
	public void setDefaultModel(String key, Object object) {
		models.put(key, object);
	}

	/**
	 * Returns the live map, so changes made through it alter this result.
	 */
	public Map getModels() {
		return models;
	}

	public String toString() {
		return "Result {success = " + success + ", resultCode = " + resultCode + ", models = " + models + "}";
	}
}
