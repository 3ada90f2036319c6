package com.jh.common.about.activity;

import android.os.Bundle;

import com.jh.common.about.view.ShareToOthersView;
import com.jh.common.collect.BaseCollectActivity;

/** Recommends the app to friends: fetches the app's share text and offers it to other apps. */
public class ShareToFriendActivity extends BaseCollectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareToOthersView view = new ShareToOthersView(this);
		view.setTitles("分享给好友");
		setContentView(view);
		// Runs the view's own share action at once, so opening the screen starts sharing without a
		// tap.
		view.getOnClickListener().onClick(view);
	}
}
