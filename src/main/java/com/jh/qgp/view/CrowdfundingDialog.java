/*
 * Shows a centered dialog that loads a crowdfunding page in a web view, with a loading animation
 * on top until the page finishes. The constructor inflates the layout, adds the web view next to
 * the loading image, sends an ApplicationContext header with the request and registers a
 * JavaScript bridge. Through that bridge the page can open a details page or close the dialog. The
 * animation starts when the window gains focus and stops in the page-finished callback; both steps
 * share the animationDrawable field.
 */
package com.jh.qgp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jh.common.bean.ContextDTO;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.view.JHWebView;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 众筹详情对话框
 */
public class CrowdfundingDialog extends Dialog {

	private Context context;
	Map<String,String> extraHeaders = new HashMap<String,String>();
	private JHWebView mWebview;
	private AnimationDrawable animationDrawable;
	private ImageView loadAnim;
	/**
	 * Description: 构造函数        
	 * @param context 上下文信息
	 * @param goodsAppId 
	 */
	public CrowdfundingDialog(Context context, String goodsAppId) {
		super(context, R.style.FirstDialog);
		this.context = context;
		this.setContentView(R.layout.qgp_dialog_crowdfund_detail);
		
		loadAnim = (ImageView) findViewById(R.id.loadingImageView);
		// The loading image's background must be an AnimationDrawable, or this cast fails.
		animationDrawable = (AnimationDrawable) loadAnim.getBackground();
		
		// The web view is added to the loading image's parent at full size, so both share the same
		// container.
		mWebview = (JHWebView) JHWebReflection.getJHWebView(context);
		((ViewGroup) loadAnim.getParent()).addView(mWebview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Only onPageFinished does anything; the other callbacks return false or are left empty.
		mWebview.setJhWebviewCallback(new IJHWebviewCallback(){

			@Override
			public boolean addJavascriptInterface() {
				
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				
				
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				loadAnim.setVisibility(View.GONE);
				// The drawable is set to null after stopping; this is safe for
				// onWindowFocusChanged because the image is already GONE, so its check fails
				// first.
				if(animationDrawable != null && animationDrawable.isRunning()){
					animationDrawable.stop();
					animationDrawable = null;
				}
				
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				
				
			}
			
		});
		// The encoded application context goes as a request header on this first load only.
		extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
		// The goods app id is joined into the query unencoded, together with a fixed mobiletype
		// value.
		String url = HttpUtils.getUrlBaseBtp()+"/Mobile/CrowdfundingSlogan?AppId="+goodsAppId+"&mobiletype=btpappandroid";
		mWebview.loadUrl(url, extraHeaders);
		// Page scripts reach the methods of CrowdfundingDetailsJS through the global name
		// "crowdfunding".
		mWebview.addJavascriptInterface(new CrowdfundingDetailsJS(), "crowdfunding");
		Window dialogWindow = getWindow();
		dialogWindow.setSoftInputMode(32 | 2);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		
		// Both sizes come from the screen width, e.g. a width of 1080 gives a dialog of 972 by
		// 1296.
		lp.width = (int) (d.getWidth() * 0.9); // 宽度
		lp.height = (int) (d.getWidth()*1.2); // 高度
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);

		this.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				System.gc();
				
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation starts only once the window has focus, and only while loading is still
		// shown, so it never restarts after the page has finished.
		if (hasFocus && loadAnim.getVisibility() == View.VISIBLE)
			animationDrawable.start();
	}
	
	class CrowdfundingDetailsJS{
		@JavascriptInterface
		public void clickdetailsevent(String url){
			// Opens the given url in a separate web view screen with a fixed title.
			GoToWebviewUtil.goToWebview(context, url, "众筹详情");
		}
		
		@JavascriptInterface
		public void clickcloseevent(){
			CrowdfundingDialog.this.dismiss();
		}
	}
}
