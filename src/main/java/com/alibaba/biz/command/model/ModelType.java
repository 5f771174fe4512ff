package com.alibaba.biz.command.model;

import com.alibaba.common.lang.enumeration.IntegerEnum;

/**
 * ModelType类型<br>
 * 
 * @see com.alibaba.common.lang.enumeration.IntegerEnum
 * @see com.alibaba.biz.command.model.ModelConverter
 */
public class ModelType extends IntegerEnum {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4121138047661716784L;

	

}
