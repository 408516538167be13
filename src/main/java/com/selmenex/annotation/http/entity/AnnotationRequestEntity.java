/*
 * Holds request settings as public strings and parses them into typed values on every getter call,
 * so the fields can be filled as plain text. Unrecognized or null method and result names fall
 * back to POST and OBJECT. Booleans read false unless the text is "true" in any case. The numeric
 * getters throw NumberFormatException on null or non-numeric text.
 */
package com.selmenex.annotation.http.entity;

import com.selmenex.annotation.network.config.MethodType;
import com.selmenex.annotation.network.config.ResultType;

public class AnnotationRequestEntity implements IRequestEntity{
    public String requestType;
    public String resultType;
    public String isCheckSign;
    public String key;
    public String isNeedGZIPBack;
    public String timeToLive;
    public String isNeedCache;
    public String isAddNormParam;
    public String dynamicURL;
    public String isWithTime;
    public String url;
    public String contentType;
    public String softTimeToLive;
    public int code = -1;
    public String targetClass;
    public String connectTimeout;
    public String readTimeout;
    public String writeTimeout;
    /**
     * Stays the fixed label "Annotation" unless a caller overwrites the public field.
     */
    public String tag = "Annotation";
    public String freamworkType;

    @Override
    public MethodType requestType() {
        // Matching is case-sensitive, so "get" or "put" yields POST.
        if("UPLOAD".equals(requestType)){
            return MethodType.UPLOAD;
        }else if("GET".equals(requestType)){
            return MethodType.GET;
        }else if ("PUT".equals(requestType)){
            return MethodType.PUT;
        }
        return MethodType.POST;
    }

    @Override
    public ResultType resultType() {
        if("LIST".equals(resultType)){
            return ResultType.LIST;
        }else if("OBJECT".equals(resultType)){
            return ResultType.OBJECT;
        }
        return ResultType.OBJECT;
    }

    @Override
    public boolean isCheckSign() {
        // Boolean.valueOf(String) gives true only for "true" ignoring case; null or "yes" give
        // false.
        return Boolean.valueOf(isCheckSign);
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public boolean isNeedGZIPBack() {
        return Boolean.valueOf(isNeedGZIPBack);
    }

    @Override
    public long timeToLive() {
        return Long.valueOf(timeToLive);
    }

    @Override
    public boolean isNeedCache() {
        return Boolean.valueOf(isNeedCache);
    }

    @Override
    public boolean isAddNormParam() {
        return Boolean.valueOf(isAddNormParam);
    }

    @Override
    public String dynamicURL() {
        return dynamicURL;
    }

    @Override
    public boolean isWithTime() {
        return Boolean.valueOf(isWithTime);
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public long softTimeToLive() {
        return Long.valueOf(softTimeToLive);
    }

    @Override
    public int code() {
        // code is already an int, so boxing and unboxing return it unchanged; it stays -1 when
        // never assigned.
        return Integer.valueOf(code);
    }

    @Override
    public Class targetClass() {
        try {
            // A missing class is printed and reported as null, so callers must handle a null
            // target.
            return Class.forName(targetClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int connectTimeout() {
        return Integer.valueOf(connectTimeout);
    }

    @Override
    public int writeTimeout() {
        return Integer.valueOf(writeTimeout);
    }

    @Override
    public int readTimeout() {
        return Integer.valueOf(readTimeout);
    }

    @Override
    public String tag() {
        return tag;
    }
}
