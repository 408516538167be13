/*
 * Shows a cancelable pop-up with a scan button and a buy button, sized to 90% of the screen width.
 * showThisDialog first sets a fixed target URL. loadData then asks the server for a link by course
 * id, and on success withData replaces skipUrl with the returned address. The buy button opens
 * whatever skipUrl holds when it is tapped, through UrlHelper. The scan button requests camera
 * permission, or starts the capture activity for a result if permission is already granted; both
 * buttons then dismiss the dialog.
 */
package com.app.widgets.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.bean.BookUrl;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.app.utils.view.ScreenUtil;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

import java.util.HashMap;
import java.util.Map;

public class ARBuyDialog extends Dialog {

	private String skipUrl;

	private final View mView;
	private ImageView ivCancel;
	private Button btn_saoma = null;
	private Button btn_buy = null;
	private final Activity context;

	/**
	 * Request code passed to HttpFactory and matched again in the success callback, so only
	 * replies tagged with it reach withData.
	 */
	public static final int REQUEST_BOOK_BUY_URL = 65298 ;


	public ARBuyDialog(Activity context) {
		super(context, R.style.commonDialog);
		this.context = context;
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		mView = getLayoutInflater().inflate(R.layout.dialog_ar_profit, null);
		setContentView(mView);
		initViews();
	}




	/**
	 * The fixed URL is set before loadData, so the buy button has a target even when the request
	 * fails or returns null; the request is sent with an empty course id.
	 */
	public static void showThisDialog(Activity context){
		ARBuyDialog arBuyDialog = new ARBuyDialog(context);
		arBuyDialog.setSkipUrl("http://redirect.bookshop.example/0002.html");
		arBuyDialog.loadData("");
		arBuyDialog.show();
	}




	public void loadData(String courseid){
		Map<String, String> param = new HashMap<>();
		param.put("courseId",courseid);
		HttpFactory.getHttpData("获取购买书籍链接",param,REQUEST_BOOK_BUY_URL,new IHttpCallback(){

			@Override
			public void onResponsSuccess(int requestCode, Object data) {
				// A null body leaves the current skipUrl untouched; failures are also ignored, so
				// the previous URL stays in effect.
				if(data==null)return;
				switch (requestCode){
					case REQUEST_BOOK_BUY_URL:
						withData(data);
						break;
				}
			}

			@Override
			public void onResponsFailed(int requestCode, HttpErrorInfo info) {

			}

			@Override
			public void onResponsFinished(int requestCode) {

			}
		});
	}


	public void withData(Object object){
		// Cast without a check: the callback must deliver a BookUrl for this request code, or a
		// ClassCastException is thrown.
		BookUrl audioBookUrl=(BookUrl)object;
		this.setSkipUrl(audioBookUrl.getUrl());
		Log.e("TAG", audioBookUrl.getUrl());
	}


	private void initViews() {
		ivCancel = (ImageView) findViewById(R.id.iv_Cancel);
		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		btn_saoma = (Button) findViewById(R.id.btn_saoma);
		btn_buy = (Button) findViewById(R.id.btn_buy);


		btn_saoma.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {


				// gotoScan runs before dismiss and uses the Activity held in context, so the
				// permission request or capture activity starts from the hosting Activity.
				gotoScan();
				dismiss();
			}


		});



		btn_buy.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// skipUrl is read at click time, so this uses the latest value set by
				// showThisDialog or withData.
				UrlHelper.skip( context,skipUrl);
				dismiss();
			}


		});
	}





	public void setSkipUrl(String url){
		skipUrl=url;
	}


	@Override
	public void show() {
		// The dialog is shown only while the owning Activity is not finishing; any exception from
		// adjusting the window or showing it is printed, not thrown.
		if (context != null) {
			try {
				if (!context.isFinishing()) {
					WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
					// The width is applied before super.show(); for example, a 1080-pixel-wide
					// screen gives (int)(1080 * 0.90) = 972 pixels.
					p.width = (int) (ScreenUtil.getScreenWidth() * 0.90); // 宽度设置为屏幕的0.9
					getWindow().setAttributes(p);
					super.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void gotoScan(){
		int permission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.CAMERA);


		// Without camera permission this only makes the system request with code 33, and the
		// result goes to the Activity; the scan is not retried here. With permission, the capture
		// activity is started with request code 0X9c.
		if (permission != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(context,
					new String[]{Manifest.permission.CAMERA},
					33);
		} else {
			Intent openCameraIntent = new Intent(context, CaptureActivity.class);
			context.startActivityForResult(openCameraIntent, 0X9c);
		}

	}

}
