package com.app.network;

/**
 * 自定义解析：把整个响应 json 解析成结果对象，代替按 resultInfoName 解析
 */
public interface IResultInfo {
    Object parse(String json) throws Exception;
}
