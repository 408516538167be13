// Stand-in for the iFlytek ISE demo's parsed result (demo code; not served by any registry).
package com.iflytek.ise.result;

import com.iflytek.ise.result.entity.Sentence;

import java.util.ArrayList;

public class Result {
    public ArrayList<Sentence> sentences = new ArrayList<>();
}
