/*
 * Wraps a rank list of AcheivementIntegral entries; it starts empty, so getRank is non-null until
 * setRank(null).
 */
package com.app.hunzhi.v2.bean;

import java.util.ArrayList;
import java.util.List;

public class AcheivementIntegralResponse{
    private List<AcheivementIntegral> rank = new ArrayList<>();

    public List<AcheivementIntegral> getRank() {
        return rank;
    }

    public void setRank(List<AcheivementIntegral> rank) {
        this.rank = rank;
    }
}
