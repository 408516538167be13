/*
 * Holds one poem and breaks its text and pinyin into lines and characters for display.
 * poetryLineList splits text and pinyin the same way: first on newlines, then, after dropping
 * every 。 in each line, on the full-width ，. It pairs the pieces by index into PoetryLine objects.
 * Each line is then split into PoetryWord items, one per char of the text, each taking the
 * syllable at the same position in the space-separated pinyin line. New lists are built on every
 * call from the current text and pinyin fields, so those fields must be set first.
 */
package com.app.hunzhi.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 诗词接口
 */
public class PoetryPoetry implements Serializable {

    public String heatNum;
    public String id;
    public String namePinyin;
    public String poetryName;
    public String status;
    public String wordCount;
    public String duration;
    public String courseNum;
    public String createTime;
    public String poetImgUrl;
    public String dynastyName;
    public String poetId;
    public int star;
    public String poetName;
    public String poetryId;
    public String name;
    public String text;
    public String aliyunId;
    public String playUrl;
    public String orderNum;
    public String fileSize;
    public String orderBy;
    public String pinyin;


    /**
     * Example: "床前明月光，疑是地上霜。\n举头望明月，低头思故乡。" loses its 。 and splits into four segments, from 床前明月光
     * through 低头思故乡. Null or empty text gives an empty list.
     */
    private List<String> textToList() {
        //按换行拆分，去掉句号后再按逗号拆分成句
        List<String> textList = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            String[] poemStr = text.split("\n");
            for (int i = 0; i < poemStr.length; i++) {
                String str = poemStr[i].replace("。", "").trim();
                String[] poemTxt = str.split("，");
                for (int j = 0; j < poemTxt.length; j++) {
                    textList.add(poemTxt[j].trim());
                }
            }
        }

        return textList;
    }

    /**
     * Uses the same separators as textToList so that pinyin segment i lines up with text segment
     * i; the pinyin source must therefore use the same full-width ， and 。 and the same line
     * breaks.
     */
    private List<String> pinyinToList() {
        //按换行拆分，去掉句号后再按逗号拆分成句
        List<String> pinyinList = new ArrayList<>();
        if (!TextUtils.isEmpty(pinyin)) {
            String[] poemStr = pinyin.split("\n");
            for (int i = 0; i < poemStr.length; i++) {
                String str = poemStr[i].replace("。", "").trim();
                String[] poemTxt = str.split("，");
                for (int j = 0; j < poemTxt.length; j++) {
                    pinyinList.add(poemTxt[j].trim());
                }
            }
        }

        return pinyinList;
    }

    /**
     * Requires at least as many pinyin segments as text segments; otherwise pinyinList.get(i)
     * throws IndexOutOfBoundsException. Empty text yields an empty list without touching pinyin.
     */
    public List<PoetryLine> poetryLineList() {
        List<PoetryLine> poetryLineList = new ArrayList<>();
        List<String> textList = textToList();
        List<String> pinyinList = pinyinToList();

        for (int i = 0; i < textList.size(); i++) {
            // PoetryLine is a non-static inner class, so it is created through this.new.
            PoetryLine poetryLine = this.new PoetryLine();
            poetryLine.text = textList.get(i);
            poetryLine.pinyin = pinyinList.get(i);
            poetryLine.wordList = lineToWords(poetryLine.text, poetryLine.pinyin);
            poetryLineList.add(poetryLine);
        }

        return poetryLineList;
    }

    /**
     * Pairs char i of the line with syllable i of the space-split pinyin. For example, "明月" with
     * "ming yue" gives 明/ming and 月/yue. The pinyin needs at least one syllable per char, and it
     * is not null-checked here.
     */
    private List<PoetryWord> lineToWords(String text, String pinyin) {
        List<PoetryWord> wordList = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            char[] textChar = text.toCharArray();
            String[] pinyinStr = pinyin.split(" ");
            for (int i = 0; i < textChar.length; i++) {
                PoetryWord poetryWord = this.new PoetryWord();
                poetryWord.word = String.valueOf(textChar[i]);
                poetryWord.pinyin = String.valueOf(pinyinStr[i]);
                wordList.add(poetryWord);
            }
        }

        return wordList;
    }



    //------------------------------------------
    //词语类
    public class PoetryWord implements Serializable {

        public String word;

        public String pinyin;

        /**
         * Not filled by lineToWords; it stays null until a caller sets it.
         */
        public String state;

    }

    //句子类
    public class PoetryLine implements Serializable {

        public String text;

        public String pinyin;

        public List<PoetryWord> wordList;

    }

}
