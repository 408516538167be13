/*
 * Helpers that drive the soft keyboard through InputMethodManager. They can show it for one
 * EditText, hide it from whatever view holds focus in an Activity, or toggle it. They can also
 * decide from a touch position whether a tap fell outside an EditText, so a caller knows to hide
 * the keyboard. The methods share no state, and each one looks up the input method service on
 * every call.
 */
package com.app.utils.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 强制显示输入框
     */
    public static void showInputMethod(Activity act, EditText mET) {
        InputMethodManager inputMnanger = (InputMethodManager) mET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The act parameter is not used here; the service comes from the EditText's own context,
        // and flag 0 requests no special show mode.
        inputMnanger.showSoftInput(mET, 0);
    }

    /**
     * 强制隐藏输入法键盘
     */
    public static Boolean hideInputMethod(Activity act) {
        Boolean ifhiden = false;
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide from, so the method returns
        // false.
        if (imm != null && act.getCurrentFocus() != null) {
            // hideSoftInputFromWindow returns true only if the keyboard was actually hidden, and
            // that result is what the caller gets.
            ifhiden = imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return ifhiden;
    }

    /**
     * 切换软键盘显示状态
     */
    public static void hintKb(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, which is
        // why the Javadoc calls this a switch.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // A null view or one that is not an EditText always yields false, meaning keep the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive: with left 100 and width 300, a tap at x 150 returns false
            // (inside), while a tap exactly at x 100 returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
