package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * Pending-unlock flag of the AR cards; 2 means a new unlock.
 */
public class LockStatus implements Serializable {
    public int lockStatus;
}
