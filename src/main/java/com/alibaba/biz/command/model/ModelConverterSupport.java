/*
 * Base ModelConverter whose one-argument conversions forward to the two-argument forms with a null
 * ModelType. The two-argument forms throw UnsupportedOperationException naming the concrete class,
 * so a subclass overrides only the directions it supports. It also holds a ModelConverterFactory
 * for subclasses to reach other converters.
 */
package com.alibaba.biz.command.model;

public abstract class ModelConverterSupport implements ModelConverter {
	private ModelConverterFactory modelConverterFactory;
	
	public ModelConverterFactory getModelConverterFactory() {
		return modelConverterFactory;
	}

	public void setModelConverterFactory(
			ModelConverterFactory modelConverterFactory) {
		this.modelConverterFactory = modelConverterFactory;
	}



	public Object createValueObject(Object doObject){
		// Subclasses overriding the two-argument form must accept a null modelType.
		return createValueObject(doObject, null);
	}

	public Object createValueObject(Object doObject, ModelType modelType){
        throw new UnsupportedOperationException(
                new StringBuffer().append(this.getClass().getName()).append(".create(Object, ModelType) has not been implemented").toString());
	}

	public Object createDataObject(Object voObject){
		return createDataObject(voObject, null);
	}

	public Object createDataObject(Object voObject, ModelType modelType){
        throw new UnsupportedOperationException(
                new StringBuffer().append(this.getClass().getName()).append(".createDataObject(ValueObject, ModelType) has not been implemented").toString());
	}
}
