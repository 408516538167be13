package com.app.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class RealNameFilter implements InputFilter {
     @Override
     public CharSequence filter(CharSequence charSequence,int i,int i2,Spanned spanned,int i3,int i4) {
          // 超过15个字符时截断输入内容
          if (spanned.toString().length() - (i4 - i3) + (i2 - i) > 15?true:false) {

              // The room left is 15 minus the length of the text that is kept, e.g. 13 characters
              // kept leave room for 2 of the pasted text.
              String s = new StringBuffer(charSequence).substring(i, i + 15 - (spanned.toString().length() - (i4 - i3)));
              // Filtering runs after the cut, so dropped characters do not free room for later
              // ones.
              return getNeedStr(0 ,s.length(), s);
          }
          return getNeedStr(i ,i2, charSequence);
     }

     private String getNeedStr(int i ,int i2,CharSequence charSequence) {
          StringBuffer stringBuffer =new StringBuffer();
          for (int index = i; index < i2;index++) {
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
