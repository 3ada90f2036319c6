package com.jh.news.more.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.paymentcomponentinterface.model.CusTomTable;

/**
 * Shows a linked page inside the app: the link's name as title, the page below; tel: links open
 * the dialer, the back key goes back in the page first.
 */
public class InternalChromeClient extends NewsBaseActivity {

	/**
	 * Extra key holding the serialized CusTomTable. Subclasses start through start() with this
	 * same key.
	 */
	protected static final String TABLE = "cusTomTable";

	protected WebView webView;

	public static void startHtmlActivity(Context context, CusTomTable table) {
		start(context, table, InternalChromeClient.class);
	}

	protected static void start(Context context, CusTomTable table, Class<?> screen) {
		Intent intent = new Intent(context, screen);
		intent.putExtra(TABLE, table);
		// Starting an activity from a non-Activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CusTomTable table = (CusTomTable) getIntent().getSerializableExtra(TABLE);
		// Without a table or link there is nothing to show, so the screen closes at once.
		if (table == null || table.getHrefUrl() == null) {
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(table.getName());
		// Tapping the title closes the page.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(title);
		webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to the dialer. Returning true keeps the WebView from loading them;
				// every other link loads in place.
				if (url.toLowerCase().startsWith("tel:")) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
					return true;
				}
				return false;
			}
		});
		// Hook for subclasses. It is called during onCreate, before the page loads.
		webView.setWebChromeClient(createChromeClient());
		// Height 0 with weight 1 lets the page fill the space left under the title.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		webView.loadUrl(table.getHrefUrl());
	}

	protected WebChromeClient createChromeClient() {
		return new WebChromeClient();
	}

	@Override
	public void onBackPressed() {
		// Page history is used up before the screen closes.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
