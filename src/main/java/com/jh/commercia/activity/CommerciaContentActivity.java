package com.jh.commercia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.utils.DialogUtils;

import java.util.List;

/**
 * A page a business-news article links to, such as its shop's profile: the page's web content under
 * a title, with a button to call the shop when a phone number is given.
 */
public class CommerciaContentActivity extends BaseActivity {

	public static void startNewsContentActivity(Context context, List<ReturnNewsDTO> news, int position, String title,
			String fromWhere, int requestCode, String url, String phone) {
		Intent intent = new Intent(context, CommerciaContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("phone", phone);
		// From an Activity the page is started for a result with requestCode. From any other
		// context requestCode is not used, and NEW_TASK is needed to start an activity outside an
		// activity task.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String phone = getIntent().getStringExtra("phone");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		root.addView(title);
		// The call button appears only when phone is not empty.
		if (!TextUtils.isEmpty(phone)) {
			Button call = new Button(this);
			call.setText(phone);
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.callDialog(CommerciaContentActivity.this, phone);
				}
			});
			root.addView(call);
		}
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		String url = getIntent().getStringExtra("url");
		// An empty or missing url leaves the page blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
