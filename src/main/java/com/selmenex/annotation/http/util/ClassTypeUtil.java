/*
 * Looks only at interfaces that the callback's own class declares directly and takes the first
 * parameterized one, so a callback that extends a class implementing the interface yields null.
 */
package com.selmenex.annotation.http.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 取回调上声明的数据类型 T
 */
public class ClassTypeUtil {

    /**
     * 返回回调类直接实现的泛型接口上的 T；未声明（raw）时返回 null
     */
    public static Type getClaz(Object callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
