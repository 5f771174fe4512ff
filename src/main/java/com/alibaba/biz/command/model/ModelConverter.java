package com.alibaba.biz.command.model;

/**
 * 对象模型转换的模型接口<br>
 * <p>
 * 该接口并非被所有的Model实现，主要用于有需要的进行Model实现， 例如：一个DO对象需要多个VO对象的情况
 * </p>
 */
public interface ModelConverter {
    /**
     * 根据DO对象产生相对应的VO对象
     * @param doObject     DO对象
     * @return             VO对象
     */
    public Object createValueObject(Object doObject);

    /**
     * 根据DO对象产生相对应的VO对象
     * @param doObject     DO对象
     * @param modelType    VO类型
     * @return             VO对象
     */
    public Object createValueObject(Object doObject, ModelType modelType);

    /**
     * 根据VO对象产生相对应的DO对象
     * @param voObject    VO对象
     * @return            DO对象
     */
    public Object createDataObject(Object voObject);

    /**
     * 根据VO对象产生相对应的DO对象
     * @param voObject   VO对象
     * @param modelType  VO类型
     * @return           DO对象
     */
    public Object createDataObject(Object voObject, ModelType modelType);
}
