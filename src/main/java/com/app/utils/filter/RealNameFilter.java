package com.app.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class RealNameFilter implements InputFilter {
     @Override
     public CharSequence filter(CharSequence source,int start,int end,Spanned dest,int dstart,int dend) {
          // 超过15个字符时截断输入内容
          if (dest.toString().length() - (dend - dstart) + (end - start) > 15?true:false) {

              // The room left is 15 minus the length of the text that is kept, e.g. 13 characters
              // kept leave room for 2 of the pasted text.
              String s = new StringBuffer(source).substring(start, start + 15 - (dest.toString().length() - (dend - dstart)));
              // Filtering runs after the cut, so dropped characters do not free room for later
              // ones.
              return getNeedStr(0 ,s.length(), s);
          }
          return getNeedStr(start ,end, source);
     }

     private String getNeedStr(int start ,int end,CharSequence charSequence) {
          StringBuffer stringBuffer =new StringBuffer();
          for (int index = start; index < end;index++) {
              char c = charSequence.charAt(index);
              // Only ASCII letters, the middle dot · and U+4E00–U+9FA5 pass; returning "" discards
              // the whole insertion.
              if (isEnglish(String.valueOf(c))||(Character.toString(c).equals("·"))||isChinese(c)){
                  stringBuffer.append(c);
              }
          }
          return stringBuffer.toString();
     }


     /**
      * 是否为英文
      *
      * @param str
      * @return
      */
     public boolean isEnglish(String str) {
          return str.matches("^[a-zA-Z]*");
     }

     /**
      * 是否是汉字
      *
      * @param a char
      * @return boolean
      */
     public boolean isChinese(char a) {
          return Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(String.valueOf(a)).find();
     }

}
