/*
 * Builds a non-cancelable update prompt from the dialog_update layout, with an optional top image,
 * title, content text, close icon and one confirm button. The constructor inflates the layout, and
 * initViews hides the close icon, title and content, so each one appears only after its setter
 * gets a non-null value. Callers configure the dialog through the setters and then call show. show
 * sizes the window to 80% of the screen width and opens it only for a live, non-finishing
 * Activity.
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

/**
 * 版本更新
 */
public class UpdateDialog extends Dialog
{

	private final Context context;
	private final View mView;
	private Button btnSure;
	private ImageView ivCancel;
	private TextView tvTitle = null;
	private TextView tvContent = null;
	private LinearLayout llDialogContent;
	private View.OnClickListener sureClickListener;
	private ImageView iv_topimg;

	public UpdateDialog(Context context) {
		super(context,R.style.commonDialog);
		this.context = context;
		// With both flags off, back presses and outside taps cannot close the dialog; only the
		// close icon or the confirm button (when its dismiss flag is true) can.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		mView = getLayoutInflater().inflate(R.layout.dialog_update, null);
		setContentView(mView);
		initViews();
	}

	/**
	 * Showing the icon also wires it to dismiss the dialog; hiding it sets GONE without removing a
	 * listener set earlier.
	 */
	public void setIvCancelShow(Boolean visible) {

		if (visible) {
			ivCancel.setVisibility(View.VISIBLE);
			ivCancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
		}
		else {
			ivCancel.setVisibility(View.GONE);
		}

	}

	/**
	 * Works like the one-argument form, but after dismissing it passes the click on to listener
	 * when one is given.
	 */
	public void setIvCancelShow(Boolean visible, View.OnClickListener listener) {

		if (visible) {
			ivCancel.setVisibility(View.VISIBLE);
			ivCancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
		}
		else {
			ivCancel.setVisibility(View.GONE);
		}

	}

	public void setTopImage(int resid){
		iv_topimg.setImageResource(resid);
		iv_topimg.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A null title leaves the title view as it was, which is hidden unless set before.
	 */
	public void setTitle(String title)
	{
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

	public void setContent(String content)
	{
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			// The text goes through TextUtil.formatText first, unlike the CharSequence overload,
			// which displays content unchanged.
			this.tvContent.setText(TextUtil.formatText(content));
		}
	}

	public void setContentHtml(String content)
	{
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			this.tvContent.setText(Html.fromHtml(content));
		}
	}
	
	/**
	 * 设置content显示属性
	 * @param gravity gravity
	 */
	public void setContentGravity(int gravity){
		this.tvContent.setGravity(gravity);
	}
	
	/**
	 * 设置 tvContent 的链接生效
	 */
	public void setMovementMethod(){
		// Links in content set through setContentHtml respond to taps only after this movement
		// method is installed.
		this.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setContent(CharSequence content) {
		if (content != null) {
			this.tvContent.setVisibility(View.VISIBLE);
			this.tvContent.setText(content);
		}
	}

	public void setPositiveButton(String text)
	{
		setPositiveButton(text, null);
	}

	public void setPositiveButton(String text, View.OnClickListener listener)
	{
		setPositiveButton(text, true, listener);
	}
	
	/**
	 * The dismiss flag decides whether a tap closes the dialog before the listener runs; the
	 * shorter overloads pass true. A null text keeps the button's label from the layout.
	 */
	public void setPositiveButton(String text, final boolean dismiss, final View.OnClickListener listener)
	{
		this.sureClickListener = listener;

		if (text != null) {
			this.btnSure.setText(text);
		}
		
		btnSure.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v)
			{
				if (dismiss)
				{
					dismiss();
				}
				
				if (listener != null)
				{
					listener.onClick(v);
				}
			}
		});
	}

	private void initViews()
    {
		iv_topimg=findViewById(R.id.iv_topimg);
		ivCancel = findViewById(R.id.iv_Cancel);
		tvTitle = findViewById(R.id.tvTitle);
		tvContent = findViewById(R.id.tvContent);
		llDialogContent = findViewById(R.id.ll_dialog_content);
		btnSure = findViewById(R.id.btnSure);

		// These start hidden so the dialog shows only the parts the caller fills in.
		ivCancel.setVisibility(View.GONE);
		tvTitle.setVisibility(View.GONE);
		tvContent.setVisibility(View.GONE);

    }
	
	/**
	 * 自定义内容区域布局，设置之后会替换原有内容
	 * @param contentView contentView
	 */
	public void setProgressView(View contentView){
		// Replaces every child of the content container with contentView, sized to the container
		// width and its own height; null changes nothing.
		if(contentView!=null){
			llDialogContent.removeAllViews();
			llDialogContent.setVisibility(View.VISIBLE);
			llDialogContent.addView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void show() {
		if (context != null) {
			try {
				// A Context that is not an Activity makes this cast throw; the catch prints the
				// exception and the dialog is not shown.
				Activity activity = (Activity) context;
				if (activity.isFinishing() == false) {
					if (!isShowing()) {
						WindowManager.LayoutParams params = getWindow().getAttributes();
						// For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
						params.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
						getWindow().setAttributes(params);
						super.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
