package com.alibaba.biz.command.model;

/**
 * ModelConverter工厂接口<br>
 *<p>
 * 根据ModelConverter接口产生ModelConverter对象<br>
 *</p>
 * @see com.alibaba.biz.command.model.ModelConverter
 * @see com.alibaba.biz.command.model.ModelConverterFactoryImpl
 *
 */
public interface ModelConverterFactory {
    /**
     * 按照对象类型进行获取得到ModelConverter对象
     * @param objClass      对象类型
     * @return              ModelConverter对象
     */
    public ModelConverter getModelConverter(Class objClass);
}
