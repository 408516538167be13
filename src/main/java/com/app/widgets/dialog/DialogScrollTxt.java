/*
 * Shows a confirmation dialog for scrollable text, sized to 90% of the screen width and 80% of its
 * height, with a cancel and a confirm button. setPositiveButton stores its text and listener, and
 * setNegativeButton applies them to the confirm button again. Either call order therefore ends
 * with the same confirm behaviour. Every button dismisses before invoking its listener, and back
 * or outside touches do not close the dialog.
 */
package com.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.utils.kit.TextUtil;
import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

public class DialogScrollTxt extends Dialog {
	private TextView tvTitle = null;
	private TextView tvContent = null;
	private Button btnConfirm = null;
	private Button btnCancel = null;
	private View.OnClickListener sureClickListener;
	private String sureText;

	private final View mView;

	@Deprecated
	public void setTitle(String title) {
		if (title != null) {
			this.tvTitle.setVisibility(View.VISIBLE);
			this.tvTitle.setText(title);
		}
	}

	public void setContent(String content) {
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			this.tvContent.setText(TextUtil.formatText(content));
		}
	}



	public void setPositiveButton(String sureText) {
		setPositiveButton(sureText, null);
	}

	public void setPositiveButton(String sureText, final View.OnClickListener listener) {
		this.sureText = sureText;
		// Kept so that setNegativeButton can wire the confirm button again with the same text and
		// action.
		this.sureClickListener = listener;

		if (sureText != null) {
			btnConfirm.setText(sureText);
		}
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if (listener != null) {
					listener.onClick(arg0);
				}
			}
		});

	}

	public void setNegativeButton(String cancelText) {
		setNegativeButton(cancelText, null);
	}

	public void setNegativeButton(String cancelText, final View.OnClickListener listener) {
		if (cancelText != null) {
			btnCancel.setText(cancelText);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if (listener != null) {
					listener.onClick(arg0);
				}
			}
		});
		if (sureText != null) {
			btnConfirm.setText(sureText);
		}
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if (sureClickListener != null) {
					sureClickListener.onClick(arg0);
				}
			}
		});
	}

	public void setShowOnWindow() {
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	public DialogScrollTxt(Context context) {
		super(context, R.style.commonDialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		mView = getLayoutInflater().inflate(R.layout.dialog_scrolltxt, null);
		setContentView(mView);
		initViews();
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		tvTitle.setVisibility(View.GONE);
		tvContent.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		// Unlike the other dialogs' show methods, this one has no Activity or exception check, so
		// any failure while showing reaches the caller.
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (ScreenUtil.getScreenWidth() * 0.90); // 宽度设置为屏幕的0.9
		// For example, a 1920-pixel-tall screen gives a height of (int)(1920 * 0.80) = 1536
		// pixels.
		p.height = (int) (ScreenUtil.getScreenHeight() * 0.80); // 高度
		// Moves the window down by half the status bar height; for example, a 48-pixel status bar
		// gives y = 24.
		p.y = ScreenUtil.getStatusBarHeight() / 2;
		getWindow().setAttributes(p);
		super.show();
	}
}
