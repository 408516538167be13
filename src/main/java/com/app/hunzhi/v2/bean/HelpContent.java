package com.app.hunzhi.v2.bean;

import java.io.Serializable;

/**
 * Rich-text help of one type.
 */
public class HelpContent implements Serializable {
    public String content;
}
