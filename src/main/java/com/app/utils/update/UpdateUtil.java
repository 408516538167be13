/*
 * Runs an in-app update: it compares the installed version with a server-supplied AppVersion,
 * shows an update prompt, checks the unknown-sources and storage permissions, downloads the APK on
 * a background thread into the cache directory, and hands the file to the installer. The download
 * thread reports through the handler: DOWNLOAD for progress, DOWNLOAD_FINISH to install, and
 * DOWNLOAD_FAIL to show the failure dialog. The fields count, progress, isInstal and thread are
 * shared between the thread, the handler and the dialog callbacks. The context must be an
 * Activity, because it is cast to one to request permissions and to finish after installing.
 */
package com.app.utils.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.component.application.App;
import com.app.hunzhi.model.bean.AppVersion;
import com.app.utils.kit.ApkUtils;
import com.app.widgets.ToastShow;
import com.app.widgets.dialog.CommonDialog;
import com.app.widgets.dialog.UpdateDialog;
import com.hunzhi.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpdateUtil { // 下载更新文件
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;

	/**
	 * The handler is created without a Looper argument, so it binds to the thread that constructs
	 * UpdateUtil. Construction must therefore happen on the main thread for these callbacks to run
	 * on the UI thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // Handler类，用于刷新界面
			switch (msg.what) {
			case DOWNLOAD:
				progressBar.setProgress(progress); // 设置进度条
				break;
			case DOWNLOAD_FINISH:
				// stopThread only clears _run, which run reads once, before the transfer starts.
				if(thread.isAlive()){
					thread.stopThread(true);
				}
				instalAPK(); // 安装文件
				break;
			case DOWNLOAD_FAIL:
				if(thread.isAlive()){
					thread.stopThread(true);
				}
				faleDown();
				break;
			}
		}
	};

	/**
	 * Downloads the APK into savaPath and updates count and progress as chunks arrive. _run is
	 * checked only once, before the connection is opened.
	 */
	class DownThread extends Thread {
		private boolean _run = true;
		public void stopThread(boolean run){
			// Passing true clears _run.
			_run = !run;
		}
		@Override
		public void run() { // 线程体
			super.run();
			try {
				if(_run){
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		                // isInstal is reset so that an earlier cancel does not end this transfer
		                // at once.
		                isInstal = false;
						URL url = new URL(downloaUrl);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(DOWNLOAD_CONNECT_TIME_OUT);
						conn.setReadTimeout(DOWNLOAD_READ_TIME_OUT);
						conn.setRequestMethod("GET");
						conn.connect();
						InputStream is=conn.getInputStream();
						fileSize = conn.getContentLength(); 
						// The file name is the URL's last path segment, and instalAPK derives the
						// same path to find the file.
						String filename = downloaUrl.substring(downloaUrl.lastIndexOf("/") + 1);
						File file1 = new File(savaPath);
						if (!file1.exists()) {
							file1.mkdirs();
						}
						File file2 = new File(savaPath + filename);
						if (!file2.exists()) {
							file2.createNewFile();
						}
						FileOutputStream fos= new FileOutputStream(file2);
						// The read buffer is sized to the reported content length.
						byte[] buffer = new byte[fileSize];
						while((numread=is.read(buffer))!=-1){
							count = count+numread;
							// Example: 2,500,000 of 5,000,000 bytes read gives a progress of 50.
							progress = (int)(((float)count/fileSize)*100); 
							handler.sendEmptyMessage(DOWNLOAD); 
							fos.write(buffer,0,numread);
							// The cancel button sets isInstal. Breaking here leaves count short of
							// fileSize, so the failure branch below runs.
							if(isInstal){
								break;
							}
						}
						fos.close(); 
						is.close(); 
					}
					else{
						show.show("SD卡不存在");
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Success needs at least fileSize bytes and a nonzero count. An exception or a cancel
			// in the middle of the transfer falls through to DOWNLOAD_FAIL.
			if (count >= fileSize && count!=0) { 
				handler.sendEmptyMessage(DOWNLOAD_FINISH);
			} else { 
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
			if (downLoadDialog != null) { 
				downLoadDialog.cancel();
			}
		}
	}
	
	/**
	 * 自定义下载连接超时时间 毫秒
	 */
	public final static int DOWNLOAD_CONNECT_TIME_OUT = 30 * 1000;
	
	/**
	 * 自定义下载读超时时间 毫秒
	 */
	public final static int DOWNLOAD_READ_TIME_OUT = 30 * 1000;

	private static final int DOWNLOAD_FAIL = 3;
	private UpdateDialog myDialog; // 更新提示框
	private CommonDialog downLoadDialog ; // 下载进度对话框
	private int progress = 0;
	private String downloaUrl;
	private int fileSize;
	/**
	 * count keeps growing across downloads unless dismissDialog resets it.
	 */
	private int count = 0;
	private final Context context;
	String savaPath ;
	private ProgressBar progressBar;
	private AppVersion appversion;
	private final ToastShow show;
	private int numread;
	private boolean isInstal=false;
	private DownThread thread;
	/**
	 * Only the value 0 is checked, in faleDown, where it makes the failure dialog exit the app.
	 */
	private int status = -1; // 更新状态（0-强制更新 1-不更新 2-非强制更新）
	
	
	public UpdateUtil(Context context) {
		this.context = context;
		File file = new File(context.getCacheDir(), "apk");
		if(!file.exists()){
			file.mkdirs();
		}
		savaPath =file.getAbsolutePath();
		show= new ToastShow(context);
	}

	public void update(final Activity activity,AppVersion appversion) { // 软件更新的整个流程
		// Clears the progress and count left from any earlier download before a new check.
		dismissDialog();
		if (activity == null || appversion == null){
			return ;
		}
		this.appversion = appversion;
			if(!TextUtils.isEmpty(appversion.downloadUrl)){
				downloaUrl = appversion.downloadUrl;
			}
			// The versions are compared as integers with the dots removed: installed "1.2.3"
			// becomes 123 and server "1.3.0" becomes 130, so the prompt is shown. A non-numeric
			// part makes parseInt throw.
			if (Integer.parseInt(App.VERSION_NAME.replace(".", "")) < 
					Integer.parseInt(appversion.version.replace(".", ""))) {
				myDialog = new UpdateDialog(activity);
				myDialog.setCancelable(false);
				myDialog.setTitle("发现新版本"+appversion.version );
				myDialog.setContent("本次更新:\n"+appversion.memo );
				// mandatoryType "1" shows the close icon and "2" hides it; any other value leaves
				// the dialog's default.
				if ("1".equals(appversion.mandatoryType)) {
					myDialog.setIvCancelShow(true);
				} else if ("2".equals(appversion.mandatoryType)) {
					myDialog.setIvCancelShow(false);
				}
				myDialog.setPositiveButton("立即升级", false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When install permission is missing, the settings page opens and this
						// click ends there, so the user must tap again after returning.
						if(checkCanInstall(activity))
						{
							checkPermission();
						}
					}
				});
				myDialog.show();
			}
	}

	/** 
     * 功能描述: 已获得权限，开始下载
     */
	public void onPermissionGranted() {
		// update must already have created myDialog.
		myDialog.dismiss();
		showChoiceDownLoadDialog(downloaUrl);// 显示下载进度对话框
	
	}
	
	/**
	 * 功能描述: 检查权限
	 */
	private void checkPermission() {
		String[] permissionsNeeded = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final List<String> permissionsList = new ArrayList<>();
        for (int i = 0; i < permissionsNeeded.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissionsNeeded[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permissionsNeeded[i]);
            }
        }
        if (!permissionsList.isEmpty()) {
			String[] permissionAll = new String[permissionsList.size()];
			for (int i = 0; i < permissionsList.size(); i++){
				permissionAll[i] = permissionsList.get(i);
			}
			// The grant result goes to the activity under request code 22, and nothing in this
			// class continues the download on that path.
			ActivityCompat.requestPermissions((Activity) context, permissionAll, 22);
        } else {
        	onPermissionGranted();
        }
	}
	
	/**
	 * 功能描述: 关闭对话框
	 */
	public void dismissDialog(){
		// Clearing count matters because the download thread adds to it rather than starting from
		// zero.
		if(progress!=0){
			progress = 0;
		}
		if(count!=0){
			count = 0;
		}
		if(downLoadDialog!=null){
			downLoadDialog.dismiss();
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** 
     * 功能描述:下载进度对话框
     * @param downloaUrl
     */
	public void showChoiceDownLoadDialog(String downloaUrl) { // 执行下载动作
		this.downloaUrl = downloaUrl;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // sd卡存在
			DownLoad();
			downLoadDialog = new CommonDialog(context);
			downLoadDialog.setTitle("正在更新...");
			downLoadDialog.setCancelable(false);
			downLoadDialog.setCanceledOnTouchOutside(false);
			View dialog_Process = LayoutInflater.from(context).inflate(com.hunzhi.app.R.layout.softupdate_progress, null);
			progressBar = (ProgressBar) dialog_Process.findViewById(R.id.update_progress);
			downLoadDialog.setProgressView(dialog_Process);
			downLoadDialog.setPositiveButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Setting isInstal makes the read loop break. The thread cancels the dialog
					// itself when run ends.
					if(thread.isAlive()){
						thread.stopThread(true);
					}
					isInstal = true;
					progress = 0;
				}
			});
			if(downLoadDialog!=null&&!downLoadDialog.isShowing()){
				downLoadDialog.show();
			}
		} else {
			show.show("SD卡不存在！"); // 弹出提示
		}
	}

	/** 
	 *功能描述:下载失败对话框
	 */
	public void faleDown() { 
		CommonDialog errorDialog = new CommonDialog(context);
		errorDialog.setTitle("更新失败");
		errorDialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The app exits on failure when mandatoryType is "2" or status is 0.
				if((appversion!=null&&"2".equals(appversion.mandatoryType)) || status == 0){ // 强制更新失败时退出程序
					App.getInstance().exit();
				}
			}
		});
		if(!errorDialog.isShowing()){
			errorDialog.show();
		}
	}
	/** 
	 * 下载APK
	 */
	private void DownLoad() { // 启动下载线程，文件存放到缓存目录
		thread = new DownThread();
		thread.start();	
	}
	private void instalAPK(){ // 安装apk文件
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ // sd卡存在
				// Rebuilds the same path the download thread wrote to.
				String filename = downloaUrl.substring(downloaUrl.lastIndexOf("/") + 1);
				File file2 = new File(savaPath + filename);
				if (!file2.exists()) {
					show.show("文件不存在!");
					return;
				}
				
				// The calling activity is closed once the installer has been launched.
				ApkUtils.installApk(context,file2);
				((Activity)context).finish();
			}else{
				show.show("SD卡不存在!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述:判断是否有未知来源安装的权限，没有则跳转到设置页
	 * @return boolean
	 */
	public boolean checkCanInstall(Activity act){
		// The per-app unknown-sources permission exists from API 26, so older versions return true
		// without checking.
		if(Build.VERSION.SDK_INT >= 26){
		    PackageManager pm = act.getPackageManager();
		    if(pm.canRequestPackageInstalls())
		    {
		    	return true;
		    }
			try {
				Uri packageUri = Uri.parse("package:"+act.getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
				act.startActivityForResult(intent, REQUEST_INSTALL_PACKAGES_SETTING);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
		return true;
	}

	public static final int REQUEST_INSTALL_PACKAGES = 10010;
	
	public static final int REQUEST_INSTALL_PACKAGES_SETTING = 10012;

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
	}
}
