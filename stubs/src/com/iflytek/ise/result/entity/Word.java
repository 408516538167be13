// Stand-in for the iFlytek ISE demo's word entry (demo code; not served by any registry).
// dp_message 0 means the word was read as written.
package com.iflytek.ise.result.entity;

import java.util.ArrayList;

public class Word {
    public String content;
    public int dp_message;
    public ArrayList<Syll> sylls = new ArrayList<>();
}
