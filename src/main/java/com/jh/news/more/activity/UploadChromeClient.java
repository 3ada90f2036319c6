package com.jh.news.more.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jh.paymentcomponentinterface.model.CusTomTable;

/**
 * The contribute (upload) page: like InternalChromeClient, and the page may ask for files, which
 * the user picks with the system chooser.
 */
public class UploadChromeClient extends InternalChromeClient {

	private static final int CHOOSE_FILE = 1;

	private ValueCallback<Uri[]> filePathCallback;

	public static void startHtmlActivity(Context context, CusTomTable table) {
		start(context, table, UploadChromeClient.class);
	}

	@Override
	protected WebChromeClient createChromeClient() {
		return new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
				// The WebView expects every file callback to be answered. A pending one gets null
				// before it is replaced.
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = callback;
				startActivityForResult(params.createIntent(), CHOOSE_FILE);
				// true tells the WebView this class will answer the callback.
				return true;
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_FILE && filePathCallback != null) {
			// parseResult gives null when the user cancels, which the page takes as no files.
			filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			// Cleared so a later result is not delivered to the same callback twice.
			filePathCallback = null;
		}
	}
}
