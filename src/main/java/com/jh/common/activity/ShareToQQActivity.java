/*
 * Passes the "shareinfo" bundle from its intent to ShareToQQ.shareToQQ, then finishes at once
 * without showing a layout.
 */
package com.jh.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.share.ShareToQQ;

public class ShareToQQActivity extends BaseCollectActivity  {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		shareToQQ(intent.getBundleExtra("shareinfo"));
		finish();
	}
	
	private void shareToQQ(Bundle bundle){
		ShareToQQ.shareToQQ(this, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
