// Stand-in for the iFlytek ISE demo's sentence entry (demo code; not served by any registry).
package com.iflytek.ise.result.entity;

import java.util.ArrayList;

public class Sentence {
    public ArrayList<Word> words = new ArrayList<>();
}
