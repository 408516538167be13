/*
 * Text form field: isFile is false, and its bytes are the value in UTF-8, or an empty array when
 * the value is null.
 */
package com.selmenex.annotation.http.upload;

import java.nio.charset.StandardCharsets;

/**
 * 文本字段，按表单字段发送
 */
public class StringMultipart extends MultipartImp<String> {

    public StringMultipart(String key, String value) {
        super(key, value);
    }

    @Override
    public boolean isFile() {
        return false;
    }

    @Override
    public byte[] createBytes() {
        return body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
    }
}
