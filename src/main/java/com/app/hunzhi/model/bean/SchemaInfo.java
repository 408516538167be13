/*
 * Route entry mapping a schema string to a target Class and a login-needed flag, all set once
 * through the constructor.
 */
package com.app.hunzhi.model.bean;

/**
 * schema 路由跳转对象
 */
public class SchemaInfo {

    public String schema;

    public Class acclass;
    //是否需要登陆
    public boolean isneedlogin;

    public SchemaInfo(String schema, Class acclass, boolean isneedlogin){
        this.schema=schema;
        this.acclass=acclass;
        this.isneedlogin=isneedlogin;
    }


}
