/*
 * Wraps the share SDK behind one eagerly created instance. init configures the SDK and copies an
 * asset image on a background thread. Either show method then fills a share board with the
 * platforms the SDK lists and shows it. A click on the board builds ShareParams from the static
 * share_title, share_text, share_url and ImagePath as they stand at that moment, so whichever call
 * last set them wins. SDK results reach mShareListener, which posts them to a Handler that toasts
 * them in the activity from the latest show call and dismisses the progress dialog if it is
 * showing.
 */
package cn.jiguang.share.demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.demo.uitool.ShareBoard;
import cn.jiguang.share.demo.uitool.ShareBoardlistener;
import cn.jiguang.share.demo.uitool.SnsPlatform;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.app.component.application.App;
import com.app.utils.LogManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class JShareFactory {

	//instance
     private static final JShareFactory jShareFactory = new JShareFactory();
     /**
      * Written by the init copy thread, by showBroadView's path argument and by a finished image
      * load in showBroadView02. It is read only when a board item is clicked.
      */
     public static String ImagePath;
     public static String VideoPath;
     private ProgressDialog progressDialog;
     private Activity activity;
     private ShareBoard mShareBoard;
     private final int mAction = 9;
     /**
      * Written only by showBroadView02, and only when its URL argument is non-empty.
      */
     public static String share_title;
     public static String share_text;
     public static String share_url;
     
     public static JShareFactory getInstance(){
    	return jShareFactory;
     }
     private JShareFactory(){
    	 
     }
	 /*
	  * 初始化分享SDK，并异步复制分享图片
	  */
	 public void init(){
	 		JShareInterface.setDebugMode(true);
			PlatformConfig config = new PlatformConfig()
							 .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
							 .setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
							 .setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://www.jiguang.cn")
							 .setFacebook("YOUR_FACEBOOK_APP_ID", "JShareDemo")
							 .setTwitter("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
							 
			JShareInterface.init(App.appContext, config);
			// The asset copy runs off the calling thread, so ImagePath stays unset until it
			// finishes. A show call made before then shares with no local image unless it passes a
			// path.
			new Thread() {
				public void run() {
					// Flag 0 tries external storage first; copyResurces falls back to the app's
					// files directory on an IOException.
					File file = copyResurces("ic_launcher.png","test_img.png",0);
					if(file!=null){
						ImagePath = file.getAbsolutePath();
					}
					super.run();
				};
			}.start();
	  }
	 /*
		 * 从assets复制文件
		 */
		private File copyResurces(String res_name,String rename,int flag){
			File pathFile = null;
			try {
				// Flag 0 writes into a jiguang folder on external storage, creating the folder if
				// needed; any other flag writes straight into the internal files directory.
				if(flag==0){
					File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/jiguang", rename);
					pathFile = file.getParentFile();
					if(!pathFile.exists()){
							pathFile.mkdirs();
					}
					pathFile = file;
				}else{
					pathFile = new File(App.appContext.getFilesDir(), rename);
				}

				// An existing file is returned without recopying, so a file left by an earlier run
				// is reused.
				if(!pathFile.exists()){
					pathFile.createNewFile();
					InputStream inputStream = null;
					FileOutputStream fileOutputStream = null;
					try {
						inputStream = App.appContext.getAssets().open(res_name);
						fileOutputStream = new FileOutputStream(pathFile);
						byte[] buffer = new byte[4096];
						int read = -1;
						while((read=inputStream.read(buffer))!=-1){
							fileOutputStream.write(buffer, 0, read);
						}
						inputStream.close();
						fileOutputStream.close();
					} catch (IOException e) {
						// On a failed copy both streams are closed and the partial file is removed
						// before rethrowing, so a later call does not mistake a truncated file for
						// a finished one.
						closeQuietly(inputStream);
						closeQuietly(fileOutputStream);
						pathFile.delete();
						throw e;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Only the external attempt retries, and the retry passes flag 1, so the fallback
				// recurses at most once.
				if (flag == 0) {
					//外部存储写入失败时改用应用内部目录
					pathFile = copyResurces(res_name,rename,1);
				}
			} 
			return pathFile;
		}

		private static void closeQuietly(Closeable closeable){
			if(closeable!=null){
				try {
					closeable.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	     
	     /**
	      * Shows the share board for the share_* link; an empty path keeps the current
	      * ImagePath, which may still be null if the copy thread in init has not finished.
	      */
	     public void showBroadView(Activity activity,String path){
	    	 // Kept for the Handler, whose toasts use the activity from the latest show call.
	    	 this.activity  = activity;
	    	 if(!TextUtils.isEmpty(path)){
	    		 ImagePath = path;
	    	 }
             progressDialog = new ProgressDialog(activity);
	         progressDialog.setTitle("请稍候");
	         mShareBoard = new ShareBoard(activity);
	         // Each platform the SDK reports gets a board entry, in list order; a null list adds
	         // no entries.
	         List<String> list = JShareInterface.getPlatformList();
	         if (list != null) {
	           for (String platform : list) {
	            SnsPlatform snsPlatform = createSnsPlatform(platform);
	            mShareBoard.addPlatform(snsPlatform);
	           }
	         }
	         
	         mShareBoard.setShareboardclickCallback(mShareBoardlistener);
	         mShareBoard.show();
	     }
	     public void showBroadView02(Activity activity,String _share_title,String _share_text,String _share_url,String _share_img_url){
	    	 this.activity  = activity;
	    	 LogManager.i("showBroadView02   share_title:"+_share_title+"   share_imgurl:"+_share_img_url);
	    	 // An empty URL leaves all three share_* values, and the image from the previous call,
	    	 // in place.
	    	 if(!TextUtils.isEmpty(_share_url)){
	    		 share_title = _share_title;
	    		 share_text  = _share_text;
	    		 share_url   = _share_url;
	    		 if(!TextUtils.isEmpty(_share_img_url)){
	    			 // The load is asynchronous and the board is shown right after this call. A
	    			 // click before the load finishes therefore shares with the previous
	    			 // ImagePath, and a failed or cancelled load leaves ImagePath unchanged.
	    			 ImageLoader.getInstance().loadImage(_share_img_url, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
								// The bitmap itself is not used; the path of the cached file on
								// disk is taken instead, and only if the disk cache holds one.
								File file = DiskCacheUtils.findInCache(_share_img_url,ImageLoader.getInstance().getDiskCache());
								if(file!=null&&file.exists()){
									ImagePath = file.getAbsolutePath();
								}
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
						});
	    		 }
	    	 }
             progressDialog = new ProgressDialog(activity);
	         progressDialog.setTitle("请稍候");
	         mShareBoard = new ShareBoard(activity);
	         List<String> list = JShareInterface.getPlatformList();
	         if (list != null) {
	           for (String platform : list) {
	            SnsPlatform snsPlatform = createSnsPlatform(platform);
	            mShareBoard.addPlatform(snsPlatform);
	           }
	         }
	         
	         mShareBoard.setShareboardclickCallback(mShareBoardlistener02);
	         mShareBoard.show();
	     }
	     
	     
	   //分享回调
		   private final PlatActionListener mShareListener = new PlatActionListener() {
		       @Override
		       public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		    	   // Each outcome becomes a message whose obj is the toast text, so the Handler
		    	   // shows it on its own thread rather than on whatever thread the SDK calls back
		    	   // on.
		    	   if (handler != null) {
			      		android.os.Message msg = handler.obtainMessage();
			      		msg.obj = "分享成功";
			      		handler.sendMessage(msg);
		      		}
		       }

		       @Override
		       public void onError(Platform platform, int action, int errorCode, Throwable error) {
		    	   LogManager.e(" PlatActionListener error:"+errorCode+",msg:"+error);
		    	   if (handler != null) {
		      		    android.os.Message msg = handler.obtainMessage();
		      		    // For example, an error with message "timeout" and code 1 gives
		      		    // 分享失败:timeout---1.
		      		    msg.obj = "分享失败:" + error.getMessage()+"---"+errorCode;
		      		    handler.sendMessage(msg);
		    	   }

		       }

		       @Override
		       public void onCancel(Platform platform, int action) {
		    	   if (handler != null) {
			      		android.os.Message msg = handler.obtainMessage();
			      		msg.obj = "分享取消";
			      		handler.sendMessage(msg);
		      		}
		       }
		   };
		   
		   //创建SnsPlatform，图标与按下图标使用同一资源名
		   private SnsPlatform createSnsPlatform(String platform) {
		          // A platform that matches no branch keeps an empty icon name and uses its own
		          // name as the keyword.
		          String platpressName = "";
		          String keyword = platform;

		          if (Wechat.Name.equals(platform)) {
		           platpressName = "jiguang_socialize_wechat";
		           keyword = "jiguang_socialize_text_weixin_key";
		          } else if (WechatMoments.Name.equals(platform)) {
		           platpressName = "jiguang_socialize_wxcircle";
		           keyword = "jiguang_socialize_text_weixin_circle_key";
		          } else if (WechatFavorite.Name.equals(platform)) {
		           platpressName = "jiguang_socialize_wxfavorite";
		           keyword = "jiguang_socialize_text_weixin_favorite_key";
		          } else if (SinaWeibo.Name.equals(platform)) {
		           platpressName = "jiguang_socialize_sina";
		           keyword = "jiguang_socialize_text_sina_key";
		          } else if (QQ.Name.equals(platform)) {
		           platpressName = "jiguang_socialize_qq";
		           keyword = "jiguang_socialize_text_qq_key";
		          } else if (QZone.Name.equals(platform)) {
		           platpressName = "jiguang_socialize_qzone";
		           keyword = "jiguang_socialize_text_qq_zone_key";
		          } else if (SinaWeiboMessage.Name.equals(platform)) {
		           // Uses the same icon as SinaWeibo; only the keyword differs.
		           platpressName = "jiguang_socialize_sina";
		           keyword = "jiguang_socialize_text_sina_msg_key";
		          }

		 		 return ShareBoard.createSnsPlatform(keyword, platform, platpressName, platpressName, 0);
           }

	      private final Handler handler = new Handler() {
	      	@Override
             public void handleMessage(android.os.Message msg) {
		            // Every message sent by mShareListener carries a String in obj, so the cast
		            // holds for them.
		            String tip = (String) msg.obj;
	             	Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
	             	// The dialog is only ever dismissed here, and only when it is showing. Each
	             	// show call replaces it with a new, unshown one.
	             	if(progressDialog!=null){
	             		if(progressDialog.isShowing()){
	             			progressDialog.dismiss();
	             		}
	             	}
	      	}
	     };
	     
	     
		   private final ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
		
		   @Override
		   public void onclick(SnsPlatform snsPlatform, String platform) {
			// A new ShareParams is built on each click, so it picks up the statics' current
			// values, including an ImagePath set after the board opened.
			ShareParams shareParams = new ShareParams();
			shareParams.setShareType(3);
			// Title, text and URL come from the share_* statics, the same ones
			// showBroadView02 sets here.
			shareParams.setTitle(JShareFactory.share_title);
			shareParams.setText(JShareFactory.share_text);
			shareParams.setShareType(3);
			shareParams.setUrl(JShareFactory.share_url);
			shareParams.setImagePath(ImagePath);

			JShareInterface.share(platform, shareParams, mShareListener);
		   }
		};
		
		
		   private final ShareBoardlistener mShareBoardlistener02 = new ShareBoardlistener() {
				
				   @Override
				   public void onclick(SnsPlatform snsPlatform, String platform) {
					// Builds the same parameters as mShareBoardlistener from the same statics; the
					// two listeners differ only in which show method installs them.
					ShareParams shareParams = new ShareParams();
					shareParams.setShareType(3);
					shareParams.setTitle(share_title);
					shareParams.setText(share_text);
					shareParams.setUrl(share_url);
					shareParams.setImagePath(ImagePath);

					JShareInterface.share(platform, shareParams, mShareListener);
				   }
				};
		      
		   
}
