/*
 * Builds a general alert dialog whose parts all start hidden and appear only as the caller sets
 * them: top image, close icon, title, content text or a custom view, and either a single sure
 * button or a cancel/confirm pair. setPositiveButton stores its text and listener so that a later
 * setNegativeButton can wire the confirm button with them. setPositiveButton itself picks the
 * single or the paired group by whether the pair is already visible. Back and outside touches do
 * not cancel the dialog, so a button or the close icon must dismiss it.
 */
package com.app.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.kit.TextUtil;
import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

public class CommonDialog extends Dialog {
	private TextView tvTitle = null;
	private TextView tvContent = null;
	private Button btnConfirm = null;
	private Button btnCancel = null;
	private View chooseBtnGroup;

	private View meessageBtnGroup;
	private Button btnSure;
	/**
	 * Remembered by setPositiveButton so that setNegativeButton, which switches to the paired
	 * layout, can attach the same text and action to the confirm button.
	 */
	private View.OnClickListener sureClickListener;
	private String sureText;

	private final View mView;
	private final Context context;
	private ImageView iv_topimg;
	private ImageView ivCancel;
	private LinearLayout llDialogContent;

	/**
	 * Passing false does nothing, so this cannot hide an icon already shown; initViews starts the
	 * icon hidden.
	 */
	public void setIvCancelShow(Boolean bool) {
		if (bool) {
			ivCancel.setVisibility(View.VISIBLE);
			ivCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
	}

	public void setIvCancelShow(Boolean bool, final View.OnClickListener cancelCallBack) {
		if (bool) {
			ivCancel.setVisibility(View.VISIBLE);
			ivCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Dismisses before calling the callback, so the callback runs after the dialog
					// has been asked to close.
					dismiss();
					if (cancelCallBack != null)
						cancelCallBack.onClick(arg0);
				}
			});
		}
	}


	public void setTopImage(int res) {
		iv_topimg.setImageResource(res);
		iv_topimg.setVisibility(View.VISIBLE);
	}

	/**
	 * A null title leaves the title view as it was, hidden by default.
	 */
	public void setTitle(String title) {
		if (title != null) {
			this.tvTitle.setVisibility(View.VISIBLE);
			this.tvTitle.setText(title);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (title != null) {
			this.tvTitle.setVisibility(View.VISIBLE);
			this.tvTitle.setText(title);
		}
	}

	public void setContent(String content) {
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			// Applies TextUtil.formatText, unlike setContent2 and the CharSequence overload, which
			// set the text as given.
			this.tvContent.setText(TextUtil.formatText(content));
		}
	}

	public void setContent2(String content) {
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			this.tvContent.setText(content);
		}
	}

	public void setContentHtml(String content) {
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			// Html.fromHtml turns tags into styled text; call setMovementMethod as well if links
			// in it should respond to taps.
			this.tvContent.setText(Html.fromHtml(content));
		}
	}

	public void setContent(CharSequence content) {
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			this.tvContent.setText(content);
		}
	}

	public void setContentGravity(int gravity) {
		this.tvContent.setGravity(gravity);
	}

	public void setMovementMethod() {
		this.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setPositiveButton(String sureText) {
		setPositiveButton(sureText, null);
	}

	public void setPositiveButton(String sureText, View.OnClickListener listener) {
		setPositiveButton(sureText, true, listener);
	}

	public void setPositiveButton(String sureText, final boolean dismiss, final View.OnClickListener listener) {
		this.sureText = sureText;
		this.sureClickListener = listener;
		// Call order matters. Called before setNegativeButton, the pair is still gone, so the
		// single sure button is wired; setNegativeButton then copies sureText and
		// sureClickListener onto btnConfirm with a listener that always dismisses, whatever
		// dismiss was. Called afterwards, this wires btnConfirm directly and honours dismiss.
		if (View.GONE == chooseBtnGroup.getVisibility()) {
			meessageBtnGroup.setVisibility(View.VISIBLE);
			if (sureText != null) {
				btnSure.setText(sureText);
			}
			btnSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// With dismiss false, the dialog stays open after the listener runs.
					if (dismiss) {
						dismiss();
					}
					if (listener != null) {
						listener.onClick(arg0);
					}
				}
			});
		} else {
			if (sureText != null) {
				btnConfirm.setText(sureText);
			}
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (dismiss) {
						dismiss();
					}
					if (listener != null) {
						listener.onClick(arg0);
					}
				}
			});
		}
	}

	public void setNegativeButton(String cancelText) {
		setNegativeButton(cancelText, null);
	}

	/**
	 * Leaves only the single-button group visible; a later setPositiveButton then wires btnSure,
	 * because the pair is gone.
	 */
	public void setNegativeButtonGone() {
		chooseBtnGroup.setVisibility(View.GONE);
		meessageBtnGroup.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String cancelText, int color, final View.OnClickListener listener) {
		setNegativeButton(cancelText, listener);
		try {
			// Any exception from setting the colour is caught and printed, so the text and
			// listener set just above stay in place.
			btnCancel.setTextColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNegativeButton(String cancelText, final View.OnClickListener listener) {
		meessageBtnGroup.setVisibility(View.GONE);
		chooseBtnGroup.setVisibility(View.VISIBLE);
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
		// Uses the sureText stored earlier; if setPositiveButton was never called, the confirm
		// button keeps its layout text and only dismisses.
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

	@Deprecated
	public void setShowOnWindow() {
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	public CommonDialog(Context context) {
		super(context, R.style.commonDialog);
		this.context = context;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		mView = getLayoutInflater().inflate(R.layout.dialog_common_for_ios, null);
		setContentView(mView);
		initViews();
	}



	private void initViews() {
		iv_topimg = (ImageView) findViewById(R.id.iv_topimg);
		ivCancel = (ImageView) findViewById(R.id.iv_Cancel);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		llDialogContent = (LinearLayout) findViewById(R.id.ll_dialog_content);
		chooseBtnGroup = (View) findViewById(R.id.ll_chooseBtn);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		meessageBtnGroup = (View) findViewById(R.id.ll_meessageBtn);
		btnSure = (Button) findViewById(R.id.btnSure);


		iv_topimg.setVisibility(View.GONE);
		ivCancel.setVisibility(View.GONE);
		tvTitle.setVisibility(View.GONE);
		tvContent.setVisibility(View.GONE);
		chooseBtnGroup.setVisibility(View.GONE);
		meessageBtnGroup.setVisibility(View.GONE);
	}

	/**
	 * 清空内容区后放入给定的view
	 */
	public void setProgressView(View view) {
		// A null view is ignored; otherwise the existing children are removed first, so repeated
		// calls replace the content rather than stacking it.
		if (view != null) {
			llDialogContent.removeAllViews();
			llDialogContent.setVisibility(View.VISIBLE);
			llDialogContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void show() {
		if (context != null) {
			try {
				// The Context is cast to Activity, so a non-Activity context throws a
				// ClassCastException that the catch prints, and the dialog is not shown. An
				// already-showing dialog is skipped, so the width is not applied again.
				if (!((Activity) context).isFinishing() && !isShowing()) {
					WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
					// For example, a 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864 pixels.
					p.width = (int) (ScreenUtil.getScreenWidth() * 0.8); // 宽度设置为屏幕的0.8
					getWindow().setAttributes(p);
					super.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
