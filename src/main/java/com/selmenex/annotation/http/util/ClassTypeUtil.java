package com.selmenex.annotation.http.util;

import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 取回调上声明的数据类型 T
 */
public class ClassTypeUtil {

    /**
     * 返回回调实现的 IHttpDataCallback&lt;T&gt; 或其子接口、父类上的 T；未声明（raw）时返回 null
     */
    public static Type getClaz(Object callback) {
        if (callback == null) {
            return null;
        }
        Class<?> clazz = callback.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Type type : clazz.getGenericInterfaces()) {
                Type t = find(type);
                if (t != null) {
                    return t;
                }
            }
            Type t = find(clazz.getGenericSuperclass());
            if (t != null) {
                return t;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    private static Type find(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type raw = pt.getRawType();
            if (raw instanceof Class && IHttpDataCallback.class.isAssignableFrom((Class<?>) raw)) {
                Type arg = pt.getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
            return null;
        }
        if (type instanceof Class && IHttpDataCallback.class.isAssignableFrom((Class<?>) type)) {
            for (Type t : ((Class<?>) type).getGenericInterfaces()) {
                Type found = find(t);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
