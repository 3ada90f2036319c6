package com.jh.redpaper.jsinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.jh.component.getImpl.ImplerControl;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;

/**
 * 网页(redpaper_gold)打开本地金币主页
 */
public class GotoLocalGoldMain {
	private final Activity activity;

	public GotoLocalGoldMain(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Script calls arrive on the WebView's bridge thread, not the UI thread, so the page is opened
	 * through runOnUiThread.
	 */
	@JavascriptInterface
	public void gotoLocalGoldMain() {
		final IStartGoldPage startGoldPage = (IStartGoldPage) ImplerControl.getInstance().getImpl("gold",
				"IStartGoldPage", null);
		// Without the gold component there is nothing to open. The call only logs and returns.
		if (startGoldPage == null) {
			System.err.println("gold IStartGoldPage is not bundled");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startGoldPage.startGoldPage(activity);
			}
		});
	}
}
