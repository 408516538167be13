// Stand-in for the iFlytek SDK's evaluation result (not served by any registry): the result text.
package com.iflytek.cloud;

public class EvaluatorResult {

    private String resultString;

    public String getResultString() {
        return resultString;
    }
}
