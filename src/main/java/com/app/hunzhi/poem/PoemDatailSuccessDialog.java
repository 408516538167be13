/*
 * Shows a cancelable dialog from a fixed layout with three star images, which setStar fills to
 * show a level from 1 to 3. Exceptions thrown while showing are caught and printed.
 */
package com.app.hunzhi.poem;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hunzhi.app.R;

public class PoemDatailSuccessDialog extends Dialog {
	private final Context context;
	private final View mView;


	public PoemDatailSuccessDialog(Context context) {
		super(context, R.style.commonDialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		this.context = context;

		mView = getLayoutInflater().inflate(
				R.layout.dialog_poem_detail_success, null);
		setContentView(mView);
		initViews();
	}
	
	/***
	 * 设置星星等级
	 * 
	 * @param level
	 */
	public void setStar(int level) {
		// Looks the stars up in the view set by the constructor, so it works before or after show.
		ImageView star1, star2, star3;

		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);

		// All three are reset first so a lower level after a higher one clears the extra stars.
		star1.setImageResource(R.drawable.poen_star_white3);
		star2.setImageResource(R.drawable.poen_star_white3);
		star3.setImageResource(R.drawable.poen_star_white3);

		// Any level other than 1, 2 or 3 leaves all three in the reset image; e.g. level 2 gives
		// star1 and star2 the filled image and star3 the reset one.
		switch (level) {
		case 1:
			star1.setImageResource(R.drawable.poen_star_white2);
			break;
		case 2:
			star1.setImageResource(R.drawable.poen_star_white2);
			star2.setImageResource(R.drawable.poen_star_white2);
			break;
		case 3:
			star1.setImageResource(R.drawable.poen_star_white2);
			star2.setImageResource(R.drawable.poen_star_white2);
			star3.setImageResource(R.drawable.poen_star_white2);
			break;
		}
	}

	@Override
	public void show() {
		try {
			// No width change here, so the window keeps the size the commonDialog style gives it.
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
	}
}
