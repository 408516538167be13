/*
 * Serializable city record with its own id and name plus its province's id and name.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

public class CityInfo implements Serializable {
    public String id;

    public String name;

    public String provinceId;

    public String provinceName;
}
