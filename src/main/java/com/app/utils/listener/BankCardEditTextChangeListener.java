/*
 * Formats a bank-card number while it is typed, regrouping the digits into blocks of four
 * separated by spaces and keeping the cursor where it was. beforeTextChanged clears the buffer and
 * counts the existing spaces. onTextChanged copies the new text in and decides whether to
 * reformat. afterTextChanged then rewrites the field.
 */
package com.app.utils.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardEditTextChangeListener implements TextWatcher {
	private final EditText editText;
	int beforeTextLength = 0;
	int onTextLength = 0;
	/**
	 * Set only when the length changed, is over three, and the flag was not already set. The
	 * setText call in afterTextChanged fires this watcher again, and in that nested pass the flag
	 * flips back to false, so the rewrite does not recurse.
	 */
	boolean isChanged = false;
	int location = 0;// 记录光标的位置
	private final StringBuffer buffer=new StringBuffer();// 储存输入的内容
	int konggeNumberB = 0;// 改动前的空格数量

	public BankCardEditTextChangeListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		onTextLength = s.length();
		String bankCard=s.toString();
		// buffer was emptied in beforeTextChanged, so it now holds only the full new text.
		buffer.append(bankCard);
		if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
			isChanged = true;
		} else {
			isChanged = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		beforeTextLength = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		konggeNumberB=0;
		for(int i=0;i<s.length();i++){
			if ((s.charAt(i)) == ' ') {
				konggeNumberB++;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(isChanged){
			if(editText==null)return ;
			location = editText.getSelectionEnd();
			int index = 0;

			while (index < buffer.length()) {
				if (buffer.charAt(index) == ' ') {
					buffer.deleteCharAt(index);
				} else {
					index++;
				}
			}

			index = 0;
			int konggeNumberC = 0;
			// A space goes into every fifth slot: "123456789" becomes "1234 5678 9", with
			// konggeNumberC at 2.
			while (index < buffer.length()) {
				if (index % 5 == 4) {
					buffer.insert(index, ' ');
					konggeNumberC++;
				}
				index++;
			}
			
			// Example: typing a fifth digit after "1234" adds one space, so the cursor moves from
			// 5 to 6.
			if (konggeNumberC > konggeNumberB) {
				location += (konggeNumberC - konggeNumberB);// 新增的空格使光标后移
			}

			tempChar = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), tempChar, 0);
			String str = buffer.toString();
			editText.setText(str);

			Editable etable = editText.getText();
			if (etable!=null) {
				String string= etable.toString();
				// The position is clamped because, after deletions or regrouping, the saved cursor
				// can fall outside the new text.
				if (location > string.length()) {
					location = string.length();
				} else if (location < 0) {
					location = 0;
				}
				try {
					Selection.setSelection(etable, location);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			isChanged = false;
		}
	}

	// 临时字符串
	private char[] tempChar;
}
