/*
 * Wraps screen content in a vertical LinearLayout with an optional title bar that is inflated the
 * first time it is needed. Every setter first calls showTitleBar, which inflates the bar once,
 * looks up its child views and inserts it at index 0 above any content; later calls reuse the same
 * views. The visibility and hide helpers act only on views that already exist, while
 * setTitleBarBg, setTitleBarStytle23 and getTitleHieght expect the bar to have been created
 * already.
 */
package com.app.widgets;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.view.ViewUtils;
import com.hunzhi.app.R;

public class TitleLayout extends LinearLayout {
	
	private Context context = null;
	private LinearLayout titleBar = null;
	private TextView main_title_name = null;
	private ImageButton ib_back = null;
	private TextView tv_right = null;
	private TextView tv_left;
	private ImageButton ib_right;
	private View view_line;

	public TitleLayout(Context context) {
		super(context);
		init(context);
	}

	public void showTitleBar() {
		// The null check is repeated inside the lock so that two callers arriving together inflate
		// the bar only once.
		if(titleBar == null) {
			synchronized (TitleLayout.class) {
				if(titleBar == null) {
					// The bar is inflated with no parent, so it gets its layout params only when
					// addView(View, int) attaches it; that overload is not overridden here, so
					// LinearLayout supplies its default params.
					titleBar = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.include_titlebar, null);
					main_title_name = (TextView)findView(R.id.main_title_name);
					tv_right = (TextView)findView(R.id.tv_right);
					ib_back = (ImageButton)findView(R.id.ib_back);
					tv_left = (TextView) findView(R.id.tv_left);
					ib_right = (ImageButton) findView(R.id.ib_right);
					view_line = findView(R.id.view_line);
					// The divider starts hidden, and nothing in this class makes it visible again.
					view_line.setVisibility(View.GONE);
					addView(titleBar, 0);
					// Visibility is set only when the bar is created, so after hideTitleBar a
					// later setter call does not bring the bar back.
					titleBar.setVisibility(View.VISIBLE);
					
				}
			}
		}
	}
	
	public void setBack(final OnClickListener listener) {
		showTitleBar();
		ib_back.setVisibility(View.VISIBLE);
		// The wrapper tolerates a null listener, so the back button becomes visible even when it
		// has no action.
		ib_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null) listener.onClick(v);
				
				
			}
		});
	}
	
	/**
	 *  设置头部标题：注意：当你调用此方法的时候，系统会默认显示标题父布局出来
	 */
	public void setTitle(String title) {
		showTitleBar();
		if(title != null)
			main_title_name.setText(title);
	}
	
	public void setShare(final View.OnClickListener listener) {
		showTitleBar();
	}
	
	/**
	 *  设置返回按钮图片
	 */
	public void setBackImg(int resources,final OnClickListener listener){
		showTitleBar();
		ib_back.setVisibility(View.VISIBLE);
		ib_back.setImageResource(resources);
		// With a null listener the image still changes, but any earlier click listener on the back
		// button stays in place.
		if(listener!=null){
			ib_back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onClick(v);
				}
			});		
		}
	}
	
	public void setRightText(String textStr,final OnClickListener listener) {
		showTitleBar();
		// Null text leaves the right text view hidden and its listener untouched, although the bar
		// is still created.
		if(textStr != null) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(textStr);
			if(listener != null){
				tv_right.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onClick(v);
						
					}
				});
			}
		}
	}
	
	public void setRightText(String textStr, int rightTxtColor, OnClickListener listener) {
		setRightText(textStr, listener);
		// The color is applied after the delegating call, which guarantees the bar exists; null
		// text skips the color just as it skips the text.
		if(textStr != null) {
			tv_right.setTextColor(rightTxtColor);
		}
	}

	public void setLeftTitle(String text){
		// Passing no listener keeps whatever click listener the left text view already had.
		setLeftText(text, null);
	}
	
	/**
	 * 左边文字
	 */
	public void setLeftText(String textStr,final OnClickListener listener) {
		showTitleBar();
		if(textStr != null) {
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(textStr);
			if(listener != null){
				tv_left.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onClick(v);
						
					}
				});
			}
		}
	}
	
	public void setRightImage(int imgId,OnClickListener listener) {
		showTitleBar();
		ib_right.setVisibility(View.VISIBLE);
		ib_right.setImageResource(imgId);
		if(listener != null) ib_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				
			}
		});
	}

	public void setRightBtnVisibility(int visible) {
		// Until the bar is first shown these views are null, so the call does nothing.
		if(tv_right!=null){
			tv_right.setVisibility(visible);
		}
	}
	
	public void setBackBtnVisibility(int visible) {
		if(ib_back!=null){
			ib_back.setVisibility(visible);
		}
	}
	
	public void hideTitleBar() {
		if(titleBar != null) titleBar.setVisibility(View.GONE);
	}
	
	public void hideTitleBarLine(){
		if (view_line != null) {
			view_line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The bar must already exist; the int is passed straight to setBackgroundColor.
	 */
	public void setTitleBarBg(int resId) {
		titleBar.setBackgroundColor(resId);
	}
	
	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setTitleBarStytle23() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ViewUtils.setViewHeightAddStatusBar(titleBar);
		}
	}

	private View findView(int id) {
		return titleBar.findViewById(id);
	}
	/**
	 * A plain addView(View) call gives the content full width and height with weight 1, so it
	 * fills the space under the bar; the index overload used for the bar does not go through this
	 * method.
	 */
	@Override
	public void addView(View child) {
		super.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}
	
	public int getTitleHieght() {
		// Like setTitleBarBg, this needs the bar to exist; a GONE bar counts as zero height.
		if(View.GONE == titleBar.getVisibility()) {
			return 0;
		} else {
			return ViewUtils.getHeight(titleBar);
		}
		
	}
	
	
	
}
