/*
 * Serializable holder of one icon string, exposed read-only through a getter.
 */
package com.app.hunzhi.v2.bean;

import java.io.Serializable;

/**
 * One achievement card image.
 */
public class Card implements Serializable {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
