// Stand-in for the iFlytek SDK's error type (not served by any registry): a code and a description.
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
