// Stand-in for the iFlytek ISE demo's syllable entry (demo code; not served by any registry).
package com.iflytek.ise.result.entity;

public class Syll {
    public int dp_message;
}
