/*
 * Builds the password-login request and sends it under the caller's request code, after rejecting
 * an empty password.
 */
package com.app.hunzhi.presenter;

import android.text.TextUtils;

import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.utils.secure.CorytTool;

import java.util.TreeMap;

public class LoginPswPresenter extends BaseNetWorkPresenter{

    /**
     * 登陆
     * @param phone
     * @param psw
     * @param type
     */
    public void login(String phone,String psw,int type){
        if(!isViewAttached()){
            return ;
        }

        if(TextUtils.isEmpty(psw)){
            getView().showToast("\u8bf7\u8f93\u5165\u5bc6\u7801!");
            return;
        }
        // The map carries the result of CorytTool.ecodeByMD5, not psw itself; phone is sent as
        // given, without any check.
        String epsw = CorytTool.ecodeByMD5(psw);
        TreeMap<String,String>map = new TreeMap<>();
        map.put("phoneNumber",phone);
        map.put("loginPassword",epsw);
        map.put("loginType","1");

        // type is passed through as the request code, so the view can match the response to this
        // call.
        getData("\u767b\u5f55",map,type,false);
    }


    /**
     * Sends no parameters and does not check isViewAttached.
     */
    public void requireFinance(int type){
        getData("\u7406\u8d22\u5165\u53e3",null,type);
    }


}
