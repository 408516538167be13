/*
 * Overlays an optional title bar on screen content inside a FrameLayout. When first inflated, the
 * bar gets a transparent background, white title text and a white back arrow. Setters call
 * showTitleBar, which inflates the bar once and makes it visible on every call. The bar itself is
 * attached only through the addView override, when content is added after the bar already exists.
 * Visibility helpers skip views that are not created yet, while setTitleBarBg and
 * setTitleBarStytle23 need the bar in place.
 */
package com.app.widgets;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.view.ViewUtils;
import com.hunzhi.app.R;

public class TitleLayoutTrans extends FrameLayout {
	private Context context = null;
	private LinearLayout titleBar = null;
	private TextView main_title_name;
	private TextView tv_share = null;
	private ImageButton ib_back = null;
	private TextView tv_right = null;

	public TitleLayoutTrans(Context context) {
		super(context);
		init(context);
	}

	public void showTitleBar() {
		if(titleBar == null) {
			synchronized (TitleLayoutTrans.class) {
				if(titleBar == null) {
					// No parent is given, so the bar stays detached until addView attaches it.
					titleBar = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.include_titlebar, null);
					main_title_name = (TextView)findView(R.id.main_title_name);
					tv_right = (TextView)findView(R.id.tv_right);
					ib_back = (ImageButton)findView(R.id.ib_back);
					tv_share = (TextView)findView(R.id.tv_share);
					// These styles are applied only once, at inflation; later setTitleBarBg or
					// setBackImg calls replace them.
					titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
					main_title_name.setTextColor(getResources().getColor(R.color.white));
					ib_back.setImageResource(R.drawable.arrow_left_white);
				}
			}
		}
		// This line sits outside the creation block, so any setter re-shows a bar hidden by
		// hideTitleBar.
		titleBar.setVisibility(View.VISIBLE);
	}
	
	public void setBack(final OnClickListener listener) {
		showTitleBar();
		ib_back.setVisibility(View.VISIBLE);
		ib_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null) listener.onClick(v);
				
				
			}
		});
	}
	
	
	public void setShare(final View.OnClickListener listener) {
		showTitleBar();
		tv_share.setVisibility(View.VISIBLE);
		tv_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null) listener.onClick(v);
			}
		});
	}
	
	public void setShare(int resId, final View.OnClickListener listener) {
		showTitleBar();
		tv_share.setVisibility(View.VISIBLE);
		// The resource becomes the share view's background, not its text; the click wrapper still
		// tolerates a null listener.
		tv_share.setBackgroundResource(resId);
		tv_share.setOnClickListener(new View.OnClickListener() {
			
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
	
	
	/**
	 *  设置返回按钮图片
	 */
	public void setBackImg(int resources,final OnClickListener listener){
		showTitleBar();
		ib_back.setVisibility(View.VISIBLE);
		ib_back.setImageResource(resources);
		// A null listener keeps any earlier back-button listener while the image still changes.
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
		// Null text skips the visibility, text and listener changes; the bar is still created and
		// shown.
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
		// The color is applied after the delegating call, so the bar exists by then; null text
		// skips it.
		if(textStr != null) {
			tv_right.setTextColor(rightTxtColor);
		}
	}

	
	public void setRightBtnVisibility(int visible) {
		// This does nothing until some setter has created the bar.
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
	
	public void setTitleBarBg(int resId) {
		// This fails if no setter has created the bar yet; the int goes straight to
		// setBackgroundColor.
		titleBar.setBackgroundColor(resId);
	}
	
	private void init(Context context) {
		this.context = context;
	}
	
	public void setTitleBarStytle23() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ViewUtils.setViewHeightAddStatusBar(titleBar);
		}
	}

	private View findView(int id) {
		return titleBar.findViewById(id);
	}
	@Override
	public void addView(View child) {
		// The third constructor argument is the child's gravity within this frame.
		super.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1));
		// the title bar is attached on top of the first added content view
		if(titleBar != null && titleBar.getParent() == null) {
			// The nested call passes through this override again, but the bar's parent is set by
			// then, so the check stops further recursion. Content added before the bar exists
			// leaves the bar unattached until another addView call.
			addView(titleBar);
		}
	}
	
	/**
	 * A bar that no setter has made yet, or a GONE one, yields 0; an INVISIBLE bar still reports
	 * its height.
	 */
	public int getTitleHieght() {
		if(titleBar == null || View.GONE == titleBar.getVisibility()) {
			return 0;
		} else {
			return ViewUtils.getHeight(titleBar);
		}
		
	}
	
	
	
}
