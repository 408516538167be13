/*
 * Builds a loading dialog with a spinning RotateImage and an optional message, which cannot be
 * closed by touching outside it. getInstance inflates the layout and starts the rotation.
 * stopRotate and setContentText look up their views by id on first use, so they work on any
 * instance whose content view contains those ids.
 */
package com.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.widgets.RotateImage;
import com.hunzhi.app.R;

public class BkProgressDialog extends Dialog {
	private RotateImage mRotateImage;
	private TextView mContentText;

	public BkProgressDialog(Context context, int theme) {

		super(context, theme);
	}

	public BkProgressDialog(Context context) {

		super(context);
	}

	public static BkProgressDialog getInstance(Context context) {
		BkProgressDialog mDialog = new BkProgressDialog(context, R.style.dialog);
		mDialog.setContentView(R.layout.progress_layout);
		// This local variable shadows the field, so the field stays null here and stopRotate finds
		// the view again by id.
		RotateImage mRotateImage = (RotateImage) mDialog
				.findViewById(R.id.rotate_bar);
		mRotateImage.start();
		mDialog.setCanceledOnTouchOutside(false);
		return mDialog;
	}

	public void stopRotate() {
		if (mRotateImage == null) {
			mRotateImage = ((RotateImage) findViewById(R.id.rotate_bar));
		}
		mRotateImage.stop();
	}

	/**
	 * Takes a string resource id; the String overload below sets literal text.
	 */
	public void setContentText(int id) {
		if (mContentText == null) {
			mContentText = ((TextView) findViewById(R.id.progress_content));
		}
		mContentText.setText(id);
	}

	public void setContentText(String text) {
		if (mContentText == null) {
			mContentText = ((TextView) findViewById(R.id.progress_content));
		}
		mContentText.setText(text);
	}
}
