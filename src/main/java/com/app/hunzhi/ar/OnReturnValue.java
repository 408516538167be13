/*
 * Generic single-method callback that receives one value of type T.
 */
package com.app.hunzhi.ar;

public interface OnReturnValue<T> {

    public void onValue(T data);
}
