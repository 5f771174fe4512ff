/*
 * Gets the converter for Integer from the "converters" factory bean. Checks that it turns 7 into
 * "#7" and that converting back is unsupported.
 */
package com.alibaba.biz.command.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.service.context.SingletonServiceManagerLoader;
import com.alibaba.service.spring.BeanFactoryService;

import org.junit.Test;

public class ModelConverterFactoryImplTest {
    /** Converts integers to value objects only. */
    public static class IntegerConverter extends ModelConverterSupport {
        public Object createValueObject(Object doObject, ModelType modelType) {
            // String concatenation turns the Integer 7 into "#7".
            return "#" + doObject;
        }
    }

    @Test
    public void findsTheConverterNamedAfterTheClass() {
        BeanFactoryService beans = (BeanFactoryService) SingletonServiceManagerLoader.getInstance(null,
            "services.xml").getService(BeanFactoryService.SERVICE_NAME);
        ModelConverter converter = ((ModelConverterFactory) beans.getBean("converters", ModelConverterFactory.class))
            .getModelConverter(Integer.class);

        assertEquals("#7", converter.createValueObject(new Integer(7)));
        try {
            converter.createDataObject("#7");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
