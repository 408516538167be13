/*
 * Static helpers that build and show CommonDialog prompts: one with a single confirm button, and
 * one that offers to dial the service number. A null context makes either helper return without
 * showing anything.
 */
package com.app.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.app.widgets.dialog.CommonDialog;
import com.hunzhi.app.R;

public class ShowDialog {

	public static void showOkDialog(Context context, String msg, String btnName) {
		if (context != null) {
			CommonDialog dialog = new CommonDialog(context);
			dialog.setTitle(msg);

			// TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
			// fixed default label.
			if (TextUtils.isEmpty(btnName)) {
				btnName = "确定";
			}
			dialog.setPositiveButton(btnName);
			dialog.show();
		}
	}

	public static void showCallDialog(final Context context) {
		if (context != null) {
			CommonDialog dialog = new CommonDialog(context);
			dialog.setTitle("您要拨打客服热线吗？");
			dialog.setPositiveButton("拨打", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_tel)));
					context.startActivity(intent);
				}
			});
			dialog.setNegativeButton("取消");
			dialog.show();
		}
	}

}
