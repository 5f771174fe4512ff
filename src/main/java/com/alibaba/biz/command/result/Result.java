package com.alibaba.biz.command.result;

import java.io.Serializable;
import java.util.Map;

/**
 * 命令执行结果<br>
 * 
 * @see com.alibaba.biz.command.Command
 * @see com.alibaba.biz.command.CommandHandler
 */
public interface Result extends Serializable{
	/**
	 * 
	 * "_defaultModel"<br>
	 */
	public static final String DEFAULT_MODEL_KEY = "_defaultModel";

	/**
	 * 获得命令的执行结果是否是成功
	 * @return      是否正确
	 */
	boolean isSuccess();
	/**
	 * 设置命令执行结果
	 * @param success 是否成功
	 */
	void setSuccess(boolean success);
	/**
	 * 获得命令执行结果的返回编码
	 * @return ResultCode
	 */
	ResultCode getResultCode();
	/**
	 * 设置返回编码
	 * @param resultCode 结果编码
	 */
	void setResultCode(ResultCode resultCode);
    /**
     * 获得默认的命令执行完成以后的默认返回对象key,默认设置为
     * "_defaultModel"
     * @return DEFAULT_MODEL_KEY
     */
    String getDefaultModelKey();
    /**
     * 获得对象的默认的返回对象
     * @return      默认返回对象
     */
	Object getDefaultModel();
	/**
	 * 设置对象的默认的返回对象
	 * @param object 返回对象
	 */
	void setDefaultModel(Object object);
	/**
	 *  以key-value的方式设置命令执行的结果
	 * @param key      对象的类型
	 * @param object   结果对象
	 */
	void setDefaultModel(String key, Object object);
	/**
	 * 获得返回对象的Map集合
	 * @return  返回对象的Map集合
	 */
	Map getModels();
}
