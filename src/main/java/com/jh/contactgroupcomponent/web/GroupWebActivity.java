package com.jh.contactgroupcomponent.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.MenuItem;
import com.jh.publiccontact.activity.BaseActivity;

/**
 * 群组的网页（群信息、我的群组、创建群组）。页面通过 JS 接口打开群聊或用户详情（contactGroup）、
 * 选择照片（choosePhoto）和返回（goBack）；选好的照片以 onPhotoChosen(格式, 地址) 交给页面。
 */
public class GroupWebActivity extends BaseActivity {
	private WebView webView;
	private ChoosePhotoInterface choosePhotoInterface;

	public static void startGroupWebActivity(Context context, String title, String url, String groupId) {
		Intent intent = new Intent(context, GroupWebActivity.class);
		// Starting an Activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("groupId", groupId);
		context.startActivity(intent);
	}

	/**
	 * fromQRcode 为 true 时由扫码结果打开，打开后关闭扫码页。
	 */
	public static void startGroupWebActivity(Activity context, String title, String url, String groupId,
			boolean fromQRcode) {
		// The scan page is finished only after the web page has been started.
		startGroupWebActivity(context, title, url, groupId);
		if (fromQRcode) {
			context.finish();
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-empty title extra wins. Otherwise the page title is shown once it arrives.
		String title = getIntent().getStringExtra("title");
		if (mActionBar != null && !TextUtils.isEmpty(title)) {
			mActionBar.setTitle(title);
		}
		webView = new WebView(this);
		setContentView(webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Kept in a field so onActivityResult can read the format the page asked for.
		choosePhotoInterface = new ChoosePhotoInterface(this);
		webView.addJavascriptInterface(new ContactGroupInterface(this), "contactGroup");
		webView.addJavascriptInterface(choosePhotoInterface, "choosePhoto");
		webView.addJavascriptInterface(new GoBackInterface(this), "goBack");
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (mActionBar != null && TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
					mActionBar.setTitle(pageTitle);
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick sends nothing to the page.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		// Gallery results use the returned content URI. Camera results use the file at
		// ChoosePhotoInterface.tempImage.
		if (requestCode == ChoosePhotoInterface.CODE_GALLERY && data != null && data.getData() != null) {
			path = data.getData().toString();
		} else if (requestCode == ChoosePhotoInterface.CODE_CAMERA && ChoosePhotoInterface.tempImage != null) {
			path = Uri.fromFile(new java.io.File(ChoosePhotoInterface.tempImage)).toString();
		}
		if (path != null) {
			webView.loadUrl("javascript:onPhotoChosen('" + choosePhotoInterface.getFormat() + "','" + path + "')");
		}
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page history, and leaves the Activity only when there is
		// none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the Activity finishes tearing down.
		webView.destroy();
		super.onDestroy();
	}
}
