package com.cyrotec.app.plugin.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJavaScriptBridge;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.manager.FileUploadManager;
import com.cyrotec.app.plugin.common.manager.JsApi;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.manager.WebViewController;
import com.cyrotec.app.plugin.common.manager.WebviewManager;
import com.cyrotec.app.plugin.common.manager.YmtActionHandler;
import com.cyrotec.app.plugin.common.util.PathUtils;
import com.cyrotec.app.plugin.common.util.PhoneUtil;
import com.cyrotec.app.plugin.common.util.PluginBitmapUtil;
import com.cyrotec.app.plugin.common.util.QiyuServiceUtil;
import com.cyrotec.app.plugin.common.util.SensorHelper;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * webview：开启javascript脚本，重新设置了webview所支持的功能，并接入了js接口
 */
public class WebViewVideo extends DWebView {
	/**
	 * Robust patch hook: PatchProxy.proxy checks it at the top of each method, and when a patch
	 * reports isSupported, the original body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	/**
	 * 入口前url地址
	 */
	public static final String WEB_REF = "web_ref";
	public static final String REFERER = "X-Referer";
	/**
	 * Host page callbacks; may be null, so every use is guarded. WebViewVideo$1 reads and writes
	 * it directly.
	 */
	WebViewPage webViewPage;

	private VideoWebChromeClient videoChromeClient;
	/**
	 * Folder for camera captures. openCamera writes the photo here, and the REQUEST_CAPTURE_IMAGE
	 * result rebuilds the path from this folder and photoFileName.
	 */
	private static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/DCIM";
	public static final String TAG = WebViewVideo.class.getSimpleName();
	/**
	 * Request codes passed to startActivityForResult. onActivityResult switches on them, so each
	 * must differ from the others and from the TakePhotoManager codes in the same switch.
	 */
	private static final int REQUEST_FILE_CHOOSER = 101;
	/**
	 * Pending single-URI answer for the openFileChooser path; filePathCallback is the URI-array
	 * answer for onShowFileChooser. Each is answered at most once and then set to null.
	 */
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> filePathCallback;

	private static final int REQUEST_CAPTURE_IMAGE = 4097;
	private static final int REQUEST_PICK_IMAGE = 4098;
	private static final int REQUEST_CAPTURE_VIDEO = 4099;
	/**
	 * File name set by openCamera and read when REQUEST_CAPTURE_IMAGE returns; openContentPicker
	 * also overwrites it.
	 */
	private String photoFileName;
	private ProgressBar progressBar;
	CommonEmptyView errorView;
	/**
	 * Full-screen video view while one is shown, otherwise null; inCustomView reports which.
	 */
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private SensorHelper sensorHelper;
	/**
	 * Host activity that starts every intent from this view, taken from the context or from the
	 * app's current activity.
	 */
	YmtPluginActivity activity;
	/**
	 * Set by a go_back ymtaction together with backUrl; WebViewVideo$1 clears both when the next
	 * page starts.
	 */
	public boolean goBackFlag = false;
	public String backUrl;
	/**
	 * Last http or https URL passed through loadUrl, after buildMacUrl. Running isOuterWebView on
	 * it decides cookie syncing, login and logout handling, and how WebViewVideo$1 reloads links.
	 */
	String currentUrl;
	/**
	 * URL with outer_h5=1 most recently loaded by WebViewVideo$1 from an outer page; when set, it
	 * becomes the host page's referrer.
	 */
	String outerH5Url = null;

    /**
     * Callback handed to FileUploadManager for the TakePhotoManager request codes.
     */
    private FileUploadManager.UploadFileCallback uploadFileCallback = null;

	private UnBinder eventUnBinder; // login logout  unregister

	// 供同包的回调类调用私有方法
	static void access$13200(WebViewVideo video, String phone, String content) {
		video.sendSms(phone, content);
	}

	static void access$13600(WebViewVideo video, String mediaType) {
		video.openContentPicker(mediaType);
	}

	public WebViewVideo(Context context) {
		super(context);
		init(context);
	}

	public WebViewVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void loadUrl(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10296, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Routes the single-argument form through the header-aware overload so every load gets the
		// same treatment.
		loadUrl(url, null);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (PatchProxy.proxy(new Object[]{url, additionalHttpHeaders}, this, changeQuickRedirect, false, 10297, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null URLs are ignored. Non-http(s) URLs such as javascript: or file: are loaded
		// unchanged, without cookie syncing or extra headers, and do not update currentUrl.
		if (url == null) {
			return;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			super.loadUrl(url, additionalHttpHeaders);
			return;
		}

		// Only for inner pages, where isOuterWebView returns 0, are cookies synced and the URL
		// rebuilt by buildMacUrl; outer pages keep their URL but still get buildMacHeader headers.
		if (PluginWorkHelper.isOuterWebView(url) == 0) {
			WebViewController.synCookies(activity, url);
			url = WebViewController.buildMacUrl(url);
		}

		if(url!=null) {
			super.loadUrl(url, WebViewController.buildMacHeader(additionalHttpHeaders));
		}
		// currentUrl records the URL after buildMacUrl, even when that result is null and nothing
		// was loaded.
		currentUrl = url;
	}

	public void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10298, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Registers this view for bus events first; the returned UnBinder is released when the
		// view is detached or destroyed.
		eventUnBinder = RxEvents.getInstance().binding(this);

		this.context = context;
		// The context is normally the plugin activity; if that cast throws, the app's current
		// activity is used instead.
		try {
			activity = (YmtPluginActivity) context;
		} catch (Throwable e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/WebViewVideo");
			activity = (YmtPluginActivity) BaseYMTApp.getInstance().getCurrentActivity();
		}

		// initWebSettings also installs the page client, and the chrome client is set last.
		initWebSettings();

		videoChromeClient = new VideoWebChromeClient();
		setWebChromeClient(videoChromeClient);
	}

	/**
	 * 判断是否是全屏
	 *
	 * @return
	 */
	public boolean inCustomView() {
		return (customView != null);
	}

	/**
	 * 全屏时按返加键执行退出全屏方法
	 */
	public void hideCustomView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10299, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (videoChromeClient != null) {
			// Delegates to the chrome client, so leaving full screen with the back key follows the
			// same steps as the WebView's own exit.
			videoChromeClient.onHideCustomView();
		}
	}

	static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);

	/**
	 * 设置进度条
	 *
	 * @param progressBar
	 */
	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * 设置空页面
	 *
	 * @param errorView
	 */
	public void setErrorView(CommonEmptyView errorView) {
		this.errorView = errorView;
	}

	/**
	 * Chrome client for this view. It swaps the page for a full-screen video view, feeds progress
	 * and titles to the progress bar, the window and WebViewPage, and grants geolocation only to
	 * inner origins. Every file chooser entry point goes into getPermissionAndOpenFileChooser.
	 */
	public class VideoWebChromeClient extends WebviewManager.YMTWebChromeClient {
		public static ChangeQuickRedirect changeQuickRedirect;

		// 外部的WebViewVideo，供权限回调使用
		final WebViewVideo webViewVideo = WebViewVideo.this;

		private Bitmap mDefaultVideoPoster;
		private View mVideoProgressView;

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 10347, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
				return;
			}
			WebViewVideo.this.setVisibility(GONE);
			//激活重力感应，使得全屏后随着手机的不同方向，视频方向也随之变化
			if (sensorHelper == null){
				sensorHelper = new SensorHelper(activity);
			}
			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			if (sensorHelper != null){
				sensorHelper.enable();
			}
			view.setBackgroundResource(2131034151);
			if (WebViewVideo.this.activity != null) {
				ViewGroup decor = (ViewGroup) WebViewVideo.this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
				decor.addView(view);
			}

			// Keeping the view and its callback lets onHideCustomView remove exactly this view and
			// tell the WebView that full screen has ended.
			customView = view;
			customViewCallback = callback;
		}

		@Override
		public void onHideCustomView() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10348, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			//竖屏显示
			if (WebViewVideo.this.activity != null) {
				// Portrait is requested on every hide call, even when no full-screen view is
				// showing.
				WebViewVideo.this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			//隐藏customview
			if (null == customView) {
				return;
			}

			if (sensorHelper != null)
				sensorHelper.disable();
			// Teardown stops rotation tracking, removes the view from the content frame and clears
			// customView so inCustomView turns false. It then tells the WebView and shows the page
			// again.
			customView.setVisibility(View.GONE);
			if (WebViewVideo.this.activity != null) {
				ViewGroup decor = (ViewGroup) WebViewVideo.this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
				decor.removeView(customView);
			}
			customView = null;

			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
			}
			WebViewVideo.this.setVisibility(View.VISIBLE);
		}


		@Override
		public Bitmap getDefaultVideoPoster() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10349, new Class[0], Bitmap.class);
			if (result.isSupported) {
				return (Bitmap) result.result;
			}
			// The poster is decoded once and cached for later calls.
			if (mDefaultVideoPoster == null) {
				mDefaultVideoPoster = NBSBitmapFactoryInstrumentation.decodeResource(WebViewVideo.this.getResources(), 
				2131165680);
			}
			return mDefaultVideoPoster;
		}

		@Override
		public View getVideoLoadingProgressView() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10350, new Class[0], View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// The progress view is inflated once and reused for later calls.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(WebViewVideo.this.context);
				mVideoProgressView = inflater.inflate(2131427583, null);
			}
			return mVideoProgressView;
		}


		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, 10351, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// The bar is made visible while loading and hidden once progress reaches 100.
			if (progressBar != null) {
				progressBar.setProgress(newProgress);
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
			if (webViewPage != null) {
				webViewPage.onProgressChanged(view, newProgress);
			}

			NBSWebChromeClient.initJSMonitor(view, newProgress);
			super.onProgressChanged(view, newProgress);
			// The window progress feature uses a 0 to 10000 scale, so progress 45 is sent as 4500;
			// the context is cast to Activity here.
			if (context != null) {
				((Activity) context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
			}
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 10352, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
				return;
			}
			// Location is granted only to inner origins, where isOuterWebView returns 0, and a
			// null origin is refused. The final false keeps the WebView from retaining the choice,
			// so each request is decided again.
			boolean allow = origin != null && PluginWorkHelper.isOuterWebView(origin) == 0;
			callback.invoke(origin, allow, false);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 10353, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onReceivedTitle(view, title);
			if (webViewPage != null) {
				webViewPage.resetTitle(title);
			}
		}




		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 10354, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// Returning true tells the WebView that this client will answer filePathCallback
			// later, with either a result or null.
			getPermissionAndOpenFileChooser(null, filePathCallback, fileChooserParams);
			return true;
		}





		/**
		 * These openFileChooser overloads serve older WebViews that pass a single-URI callback.
		 * The accept type and capture hints are ignored, and the request goes through the same
		 * permission check with no chooser parameters.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			if (PatchProxy.proxy(new Object[]{valueCallback}, this, changeQuickRedirect, false, 10355, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
				return;
			}
			getPermissionAndOpenFileChooser(valueCallback, null, null);
		}

		public void openFileChooser(ValueCallback valueCallback, String acceptType) {
			if (PatchProxy.proxy(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 10356, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			getPermissionAndOpenFileChooser(valueCallback, null, null);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
			if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 10357, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			getPermissionAndOpenFileChooser(uploadMsg, null, null);
		}

		public  void getPermissionAndOpenFileChooser(ValueCallback<Uri> uploadMessages, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParamss) {
			if (PatchProxy.proxy(new Object[]{uploadMessages, filePathCallbacks, fileChooserParamss}, this, changeQuickRedirect, false, 10358, new Class[]{ValueCallback.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Void.TYPE).isSupported) {
				return;
			}
			// The request continues at once only when camera, both storage permissions and audio
			// recording are all held. Otherwise a permission prompt is shown, and
			// WebViewVideo$VideoWebChromeClient$1 continues the request when it is granted.
			if (PhoneUtil.getInstance().hasPermission(Manifest.permission.CAMERA)
					&&PhoneUtil.getInstance().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					&&PhoneUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&& PhoneUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)){
				WebViewVideo.this.doPermissionAndOpenFileChooser(uploadMessages, filePathCallbacks, fileChooserParamss);
			}else {
				PermissionPluglnUtil.getInstance().setTitle("没有相机权限可没法拍视频和照片，请您一定不要拒绝哦～")
						.setContent("请在“权限”设置中开启相机权限，您才可以拍视频和照片。")
						.setPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
						.requestConfiguredPermissions(new WebViewVideo$VideoWebChromeClient$1(this, uploadMessages, filePathCallbacks, fileChooserParamss));
				
			}
		}

	}

	public  void doPermissionAndOpenFileChooser(ValueCallback<Uri> uploadMessages, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParamss) {
		if (PatchProxy.proxy(new Object[]{uploadMessages, filePathCallbacks, fileChooserParamss}, this, changeQuickRedirect, false, 10300, new Class[]{ValueCallback.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Void.TYPE).isSupported) {
			return;
		}
		if (QiyuServiceUtil.getInstance().isQiyuCustomerService(currentUrl) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			//七鱼客服webview和其他不同，按accept类型选择文件
			if (fileChooserParamss != null && fileChooserParamss.getAcceptTypes() != null &&
					fileChooserParamss.getAcceptTypes().length > 0 &&
					fileChooserParamss.getAcceptTypes()[0].equals("image/*")) {
				// A callback still waiting from an earlier request is answered with null before
				// being replaced, so the WebView is not left waiting on it.
				if (this.filePathCallback != null){
					this.filePathCallback.onReceiveValue(null);
				}
				this.filePathCallback = filePathCallbacks;
				showPhotoSelectDialog();
			}else if (fileChooserParamss != null && fileChooserParamss.getAcceptTypes() != null &&
					fileChooserParamss.getAcceptTypes().length > 0 &&
					fileChooserParamss.getAcceptTypes()[0].equals("video/*")) {
				if (this.filePathCallback != null){
					this.filePathCallback.onReceiveValue(null);
				}
				this.filePathCallback = filePathCallbacks;
				showVideoSelectDialog();
			}else if (fileChooserParamss != null && fileChooserParamss.getAcceptTypes() != null &&
					fileChooserParamss.getAcceptTypes().length > 0 &&
					fileChooserParamss.getAcceptTypes()[0].equals("*/*")) {
				if (this.filePathCallback != null){
					this.filePathCallback.onReceiveValue(null);
				}
				this.filePathCallback = filePathCallbacks;
				openContentPicker("*/*");
			}else{
				cancelFileChooser();
			}
		}else {
			if (uploadMessages != null) {
				this.uploadMessage = uploadMessages;
			} else if (filePathCallbacks != null) {
				this.filePathCallback = filePathCallbacks;
			}

			if (this.activity != null) {
				this.activity.startActivityForResult(createChooserIntent(), REQUEST_FILE_CHOOSER);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 10301, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only RESULT_OK results are dispatched. Request code 1215 is ignored in every case, and
		// any other non-OK result cancels the pending file request so the page's callback receives
		// null.
		if (null != activity && Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1215:
					break;
				case REQUEST_FILE_CHOOSER:
					handleImageResult(data, resultCode);
					break;
				case REQUEST_CAPTURE_IMAGE:
					onFileChosen(new File(PHOTO_DIR, photoFileName));
					break;
				case REQUEST_PICK_IMAGE: {
					// The picked content URI is turned into a file path and passed to
					// onFileChosen, which answers the callback by Android version.
					Uri uri = data.getData();
					String filePath = PathUtils.getPath(activity, uri);
					onFileChosen(new File(filePath));

					break;
				}
				case REQUEST_CAPTURE_VIDEO:
					// Recorded video comes back as the result's data URI; unlike in
					// handleImageResult, filePathCallback is answered before uploadMessage.
					if (null == uploadMessage && null == filePathCallback) {
						return;
					}

					Uri result = data == null ? null : data.getData();

					if (filePathCallback != null) {
						filePathCallback.onReceiveValue(new Uri[]{result});
						filePathCallback = null;
					} else if (uploadMessage != null) {
						uploadMessage.onReceiveValue(result);
						uploadMessage = null;
					}

					break;
                case TakePhotoManager.REQUEST_TAKE_PHOTO:
                case TakePhotoManager.REQUEST_GALLERY:
                    if (data!=null){
                        // A compress level of 4 is added to the result intent before
                        // FileUploadManager handles it with uploadFileCallback.
                        data.putExtra("compress_level",4);
                    }
                    new FileUploadManager().onActivityResult(requestCode, resultCode, data, uploadFileCallback);
                    break;
				default:
					// Any other request code that returns RESULT_OK finishes the host activity.
					activity.finish();
					break;
			}
			return;
		}else if (1215 != requestCode && resultCode != Activity.RESULT_OK) {
			cancelFileChooser();
		}
	}

	/**
	 * Resolves the chooser result to one URI: the data URI when present, otherwise a camera
	 * thumbnail from the "data" extra written to TakePhotoManager's photo path. The URI, possibly
	 * null, answers uploadMessage first and filePathCallback otherwise; any exception cancels the
	 * request instead.
	 */
	private void handleImageResult(Intent data, int resultCode) {
		if (PatchProxy.proxy(new Object[]{data, Integer.valueOf(resultCode)}, this, changeQuickRedirect, false, 10302, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		try {
			Uri result = data.getData();
			if (result == null) {
				Bundle temBundle = data.getExtras();
				File temp = null;
				if (temBundle == null) {//选择照片回来走这里
					if (data.getData() != null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
						temp = PluginBitmapUtil.compress(data.getData().getEncodedPath());
						if (temp != null) {
							temp.exists();
						}
					}
				} else {//拍照回来走这里
					Bitmap bitmap = (Bitmap) temBundle.get("data");
					temp = BitmapUtil.bitmapToFile(bitmap, TakePhotoManager.getInstance().getPhotoFilePath(context));
					// The thumbnail is recycled once written, since only the file is used after
					// this point.
					bitmap.recycle();
				}
				if (temp != null && temp.exists()) {
					result = Uri.fromFile(temp);
				}
			}

			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			} else if (filePathCallback != null) {
				filePathCallback.onReceiveValue(new Uri[]{result});
				filePathCallback = null;
			}
		} catch (Throwable e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/WebViewVideo");
			e.printStackTrace();
			cancelFileChooser();
		}
	}


	/**
	 * Builds a chooser whose main target is the gallery pick intent, with the camera intent
	 * offered as an extra initial choice; both results come back under REQUEST_FILE_CHOOSER.
	 */
	private Intent createChooserIntent() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10303, new Class[0], Intent.class);
		if (patchResult.isSupported) {
			return (Intent) patchResult.result;
		}
		Intent intentPick = createPickImageIntent();
		Intent intentCamera = createCameraIntent();
		Intent chooser = createChooser(intentCamera);
		chooser.putExtra(Intent.EXTRA_INTENT, intentPick);

		return chooser;
	}

	/**
	 * Wraps the given intents as EXTRA_INITIAL_INTENTS of a chooser titled for picking images; the
	 * caller adds the main intent.
	 */
	private Intent createChooser(Intent... intent) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10304, new Class[]{Intent[].class}, Intent.class);
		if (patchResult.isSupported) {
			return (Intent) patchResult.result;
		}
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		String chooserTitle = "选择图片";
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intent);
		chooser.putExtra(Intent.EXTRA_TITLE, chooserTitle);
		return chooser;
	}

	private Intent createPickImageIntent() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10305, new Class[0], Intent.class);
		if (patchResult.isSupported) {
			return (Intent) patchResult.result;
		}
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		i.setType("image/*");
		return i;
	}

	private Intent createCameraIntent() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10306, new Class[0], Intent.class);
		if (patchResult.isSupported) {
			return (Intent) patchResult.result;
		}
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	private Intent createVideoCaptureIntent() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10307, new Class[0], Intent.class);
		if (patchResult.isSupported) {
			return (Intent) patchResult.result;
		}
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The duration limit is in seconds, so this capture stops at 60.
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
		return intent;
	}

    public void setUploadFileCallback(FileUploadManager.UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

	private void initWebSettings() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10308, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		setWebContentsDebuggingEnabled(BaseYMTApp.getInstance().isDebugMode());
		// Registers JsApi with the DWebView bridge so page scripts can call it.
		addJavascriptObject(new JsApi(), null);

		final WebSettings settings = getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCachePath(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/ymt360/data/webviewCache/from_webview");

		settings.setAllowFileAccess(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setBuiltInZoomControls(true);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

		settings.setSaveFormData(true);
		// Text zoom is fixed at 100 so page text does not follow the system font-size setting.
		settings.setTextZoom(100);

		settings.setSupportZoom(false);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}


		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		setVerticalScrollBarEnabled(false);

		addJavascriptInterface(new NBSJavaScriptBridge(), "nbsJsBridge");

		if (BaseYMTApp.getInstance().isDebugMode() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		initUserAgent();

		initDownloadListener();

		// WebViewVideo$1 holds this view and drives navigation routing, error display and load
		// timing.
		setWebViewClient(new WebViewVideo$1(this));
		if (BaseYMTApp.getInstance().isDebugMode() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	private void initDownloadListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10309, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setDownloadListener(new MyDownLoadListener(getContext()));
	}


	/**
	 * Downloads nothing itself; each download URL is handed to an ACTION_VIEW intent so that
	 * another app handles it.
	 */
	public class MyDownLoadListener implements DownloadListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Context context;

		public MyDownLoadListener(Context context) {
			this.context = context;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, Long.valueOf(contentLength)}, this, changeQuickRedirect, false, 10346, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			LogUtil.debug("tag", "url=" + url);
			LogUtil.debug("tag", "userAgent=" + userAgent);
			LogUtil.debug("tag", "contentDisposition=" + contentDisposition);
			LogUtil.debug("tag", "mimetype=" + mimetype);
			LogUtil.debug("tag", "contentLength=" + contentLength);

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}

	}

	/**
	 * 设置userAgent
	 */
	public void initUserAgent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10310, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// The agent string is built from the WebView's default and applied before logging, so a
		// failure while logging it does not undo the change.
		String ua = WebViewController.builtUserAgent(getSettings().getUserAgentString());
		getSettings().setUserAgentString(ua);
		try {
			JsonObject object = new JsonObject();
			object.addProperty("default", ua);
			new CodeLogBuilder(LogLevel.INFO)
					.setEventId("webview_useragent")
					.setBrief("webview_agent")
					.setPayload(object)
					.submitFrom("com/ymt360/app/plugin/common/view/WebViewVideo");

		} catch (Throwable e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/WebViewVideo");
			e.printStackTrace();
		}
	}

	@Override
	public void clearHistory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10311, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.clearHistory();
	}

	/**
	 * 打开文件管理器
	 * 打开手机图库
	 */
	private void openContentPicker(final String mediaType) {
		if (PatchProxy.proxy(new Object[]{mediaType}, this, changeQuickRedirect, false, 10312, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		photoFileName = String.valueOf(System.currentTimeMillis());
		File file = new File(PHOTO_DIR);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Uri photoUri = Uri.fromFile(file);
		new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// ACTION_GET_CONTENT filtered by the given MIME type; the result returns under
		// REQUEST_PICK_IMAGE and is resolved to a file path in onActivityResult.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType(mediaType);
		if (activity != null) {
			activity.startActivityForResult(i, REQUEST_PICK_IMAGE);
		}

	}

	final void openVideoCapture() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 1 asks for high quality, and the limit caps recording at 15 seconds; the video
		// URI returns under REQUEST_CAPTURE_VIDEO.
		video.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		video.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
		if (activity != null) {
			activity.startActivityForResult(video, REQUEST_CAPTURE_VIDEO);
		}
	}

	private void showPhotoSelectDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10314, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (activity != null) {
			// WebViewVideo$2 maps the dialog's choices to openGallery, openCamera or a cancel.
			new PhotoSelectView(activity).setListener(new WebViewVideo$2(this)).show();
		}
	}

	private void showVideoSelectDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10315, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (activity != null) {
			// Same dialog with its capture option relabelled for video; WebViewVideo$3 maps its
			// choices to a video picker or openVideoCapture.
			new PhotoSelectView(activity).setTakePhotoText("拍摄").setListener(new WebViewVideo$3(this)).show();
		}
	}


	final void openGallery(final String mediaType) {
		if (PatchProxy.proxy(new Object[]{mediaType}, this, changeQuickRedirect, false, 10316, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (activity == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setType(mediaType);
		intent.setAction(Intent.ACTION_PICK);
		// Picks from the external images collection with the given type; the result returns under
		// REQUEST_PICK_IMAGE.
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	final void openCamera() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10317, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to PHOTO_DIR under a millisecond-timestamp .png name, with the folder
		// created if missing; onActivityResult rebuilds the same path from photoFileName.
		photoFileName = System.currentTimeMillis() + ".png";
		File directory = new File(PHOTO_DIR);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_DIR, photoFileName)));
		activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
	}

	/**
	 * Answers the pending request with the chosen file. Android 5.0 and later use filePathCallback
	 * and older versions use uploadMessage, chosen by version rather than by which callback is
	 * set. A path that is not an existing regular file cancels the request.
	 */
	private void onFileChosen(File file) {
		if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 10318, new Class[]{File.class}, Void.TYPE).isSupported) {
			return;
		}
		if (file.isFile()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (null == filePathCallback) {
					return;
				}
				Uri[] results = new Uri[]{Uri.fromFile(file)};
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			} else {
				if (null == uploadMessage) {
					return;
				}
				Uri result = Uri.fromFile(file);
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		} else {
			cancelFileChooser();
		}
	}

	/**
	 * Answers the pending request with null, choosing the callback by Android version as
	 * onFileChosen does. It then clears the callback so it is not answered twice.
	 */
	final void cancelFileChooser() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10319, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
		} else {

			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}
		}
	}



	/**
	 * Native page jumps for ymtpage URLs go straight to PluginWorkHelper.jump.
	 */
	public void handleNativeJump(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10320, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		PluginWorkHelper.jump(url);
	}

	/**
	 * 调用系统短信
	 *
	 * @param content
	 */

	private void sendSms(String phone, String content) {
		if (PatchProxy.proxy(new Object[]{phone, content}, this, changeQuickRedirect, false, 10321, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the number, and
		// sms_body fills in the text; nothing is sent automatically.
		Uri uri = Uri.parse("smsto:" + phone);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", content);
		if (activity != null) {
			activity.startActivity(it);
		}
	}


	public void handleYmtAction(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10322, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		Map<String, String> paramsMap = new HashMap<>();
		String params = url.replace("ymtaction://", "");

		if (params != null && params.trim().length() > 0) {
			String type = YmtActionHandler.splitParams(paramsMap, params);
			if (type == null) {
				return;
			}
			if (type.equalsIgnoreCase("go_back")) {
                goBackFlag = true;
                backUrl = paramsMap.get("url");
			} else if(type.equalsIgnoreCase("loadJsScope")){
				// loadJsScope 不做处理
			}else if (type.equalsIgnoreCase("refresh")) {
				reload();
			}else if(type.equalsIgnoreCase("setOnResumeReload")){
				if(webViewPage != null){
					webViewPage.needOnResumeReload();
				}
			} else {
				PluginWorkHelper.jump(url);
			}

		}
	}

	/**
	 * Asks the chrome client to load its JavaScript scope into this view; the ymtaction of the
	 * same name does not call it.
	 */
	private void loadJsScope(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10323, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(videoChromeClient != null){
			videoChromeClient.loadJsScope(this);
		}
	}
	public void setWebViewPage(WebViewPage webViewPage) {
		this.webViewPage = webViewPage;
	}

	/**
	 * Called from the login bus event. For inner pages, judged by currentUrl, cookies are synced
	 * again for the URL now shown by getUrl.
	 */
	public void logIn(String name) {
		if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10324, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if(PluginWorkHelper.isOuterWebView(currentUrl) == 0) {
			WebViewController.synCookies(activity, getUrl());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10325, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LogUtil.info("Matrix.ActivityRefWatcher","webview onDetachedFromWindow");

		// Bus subscriptions are released here and again in destroy; whichever runs first stops
		// login and logout delivery.
		if (eventUnBinder != null) {
			eventUnBinder.unbind();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Called from the logout bus event. For inner pages, session cookies are removed from the
	 * shared CookieManager, which every WebView in the app uses.
	 */
	public void logOut(String name) {
		if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10326, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if(PluginWorkHelper.isOuterWebView(currentUrl) == 0) {
			CookieManager.getInstance().removeSessionCookie();
		}
	}

	@Override
	public void destroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10327, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (eventUnBinder != null){
			eventUnBinder.unbind();
		}

		super.destroy();
	}

	/**
	 * Callbacks the hosting page implements to follow loads, progress, titles, the close button
	 * and referrer changes; this view and its clients call them only after a null check.
	 */
	public interface WebViewPage {

		void onProgressChanged(WebView view, int newProgress);

		void resetTitle(String title);

		void webViewPageStart(WebView view, String url, Bitmap favicon);

		void webViewPageFinished(WebView view, String url);

		void closeBtnStatus(boolean showClose);

		CharSequence getCur_url();

		void resetRefer(String reffer);

		String getReffer();

		void needOnResumeReload();

		void setErrorLayout();

		void setJdHide(boolean needShow);


		void setJsTrack(boolean perform_track);

        public void setUploadFileCallback(FileUploadManager.UploadFileCallback callback);
	}

}
