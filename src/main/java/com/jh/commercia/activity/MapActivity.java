package com.jh.commercia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.utils.CollectUtils;

/**
 * The map page an article links to ("mapurl"), with the article's collect button; leaving returns
 * the collect state (result 256, extra "Collect").
 */
public class MapActivity extends BaseActivity implements CollectUtils.setSelected {
	/**
	 * The caller checks for this result code before reading the Collect extra.
	 */
	public static final int RESULT_COLLECT = 256;
	private Button collectBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ReturnNewsDTO news = (ReturnNewsDTO) getIntent().getSerializableExtra("newsDto");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		collectBtn = new Button(this);
		collectBtn.setText("收藏");
		// Starts from the caller's collect state; it is false when the extra is missing.
		collectBtn.setSelected(getIntent().getBooleanExtra("isCollect", false));
		collectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a newsDto extra the button does nothing.
				if (news != null) {
					// Passes the current state; the new state comes back through setSelect.
					CollectUtils.getInstance(MapActivity.this).collectBtnOnClick(collectBtn.isSelected(), news);
				}
			}
		});
		root.addView(collectBtn);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		webView.loadUrl(getIntent().getStringExtra("mapurl"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hands this page to CollectUtils as its setSelected receiver each time the page comes to
		// the front.
		CollectUtils.getInstance(this).setSelected(this);
	}

	@Override
	public void setSelect(boolean selected) {
		collectBtn.setSelected(selected);
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		// The collect result is whatever the button shows when the page closes.
		data.putExtra("Collect", collectBtn.isSelected());
		setResult(RESULT_COLLECT, data);
		super.finish();
	}
}
