/*
 * Shows a cancelable dialog built from a fixed layout and, each time it is shown, sets its window
 * width to 90% of the screen, catching any exception so a failed show only prints a stack trace.
 */
package com.app.hunzhi.poem;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

public class PoemDatailFailDialog extends Dialog {
	private final Context context;
	private final View mView;

	public PoemDatailFailDialog(Context context) {
		super(context, R.style.commonDialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		this.context = context;

		mView = getLayoutInflater().inflate(
				R.layout.dialog_poem_detail_fail, null);
		setContentView(mView);
		initViews();
	}

	@Override
	public void show() {
		try {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Cast truncates toward zero: a 1080 px wide screen gives 972, a 1081 px one gives 972
			// too.
			lp.width = (int) (ScreenUtil.getScreenWidth() * 0.9);// 设置宽度
			getWindow().setAttributes(lp);
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
	}
}
