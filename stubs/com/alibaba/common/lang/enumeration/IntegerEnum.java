package com.alibaba.common.lang.enumeration;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for Alibaba's <code>IntegerEnum</code>: the constants of a subclass are its public static
 * fields, made in order by {@link #create()} and numbered from 0. A deserialized constant resolves to the
 * one its class holds, so that constants compare by identity across serialization.
 */
public abstract class IntegerEnum implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final Map counts = new HashMap();

    private int value;

    /**
     * Makes the next constant of the enum class that calls it.
     */
    protected static IntegerEnum create() {
        String className = new Throwable().getStackTrace()[1].getClassName();
        try {
            Class enumClass = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            Constructor constructor = enumClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            IntegerEnum constant = (IntegerEnum) constructor.newInstance();
            synchronized (counts) {
                Integer count = (Integer) counts.get(enumClass);
                constant.value = (count == null) ? 0 : count.intValue();
                counts.put(enumClass, new Integer(constant.value + 1));
            }
            return constant;
        } catch (Exception e) {
            throw new IllegalStateException("could not create a constant of " + className, e);
        }
    }

    /**
     * The name of the static field that holds this constant.
     */
    public String getName() {
        Field field = findConstant();
        return (field == null) ? String.valueOf(value) : field.getName();
    }

    public String toString() {
        return getName();
    }

    protected Object readResolve() throws ObjectStreamException {
        Field field = findConstant();
        try {
            return (field == null) ? this : field.get(null);
        } catch (IllegalAccessException e) {
            return this;
        }
    }

    private Field findConstant() {
        Field[] fields = getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                Object constant = Modifier.isStatic(fields[i].getModifiers()) ? fields[i].get(null) : null;
                if (constant != null && constant.getClass() == getClass() && ((IntegerEnum) constant).value == value) {
                    return fields[i];
                }
            } catch (IllegalAccessException e) {
                // not a constant
            }
        }
        return null;
    }
}
