/*
 * Finds the ModelConverter for a class by asking the Spring BeanFactory, given through
 * setBeanFactory, for a bean named after the class's fully qualified name, with the configured
 * prefix in front when one is set.
 */
package com.alibaba.biz.command.model;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * 缺省的默认的ModelConverterFactory的实现<br>
 *
 * <p>
 * 使用 spring 的 BeanFactory 来作为底层的依赖
 * </p>
 *
 */
public class ModelConverterFactoryImpl implements BeanFactoryAware,ModelConverterFactory {
    /**
     * Spring BeanFactory
     */
    private BeanFactory beanFactory;

    private String prefix;

    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }



    /**
     * @param prefix The prefix to set.
     */
    public void setPrefix(String prefix) {
        // Adds a trailing "/" so callers may omit it; for example "conv" becomes "conv/", and a
        // class com.a.Foo then resolves to bean "conv/com.a.Foo".
        if(prefix!=null && !prefix.endsWith("/"))
        {
            prefix=prefix+"/";
        }
        this.prefix=prefix;
    }

    /**
     * {@inheritDoc}
     */
    public ModelConverter getModelConverter(Class objClass) {
        String name = objClass.getName();

        if(prefix!=null){
            name=this.prefix+name;
        }

        // Requires setBeanFactory to have run first.
        return this.beanFactory.getBean(name,ModelConverter.class);

    }
}
