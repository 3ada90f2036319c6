/*
 * Supplies share views and navigation through IGetView from one lazily created instance. Each view
 * method builds a new view for the given context, and goToShareToFriend opens the friend-share
 * screen.
 */
package com.jh.common;

import android.content.Context;
import android.content.Intent;

import com.jh.common.about.activity.ShareToFriendActivity;
import com.jh.common.about.view.ShareToOthersView;
import com.jh.common.share.ShareView;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.publicshareinterface.interfaces.IshareView;

public class GetView implements IGetView{
	private static GetView instance;
	
	private GetView(){}
	
	/**
	 * Created on the first call without locking; later calls return the same object.
	 */
	public static GetView getInstance() {
		if(instance == null) {
			instance = new GetView();
		}
		return instance;
	}
	
	@Override
	public IshareView getShareView(Context context) {
		return new ShareView(context);
	}

	@Override
	public IShareToOthersView getShareToOthersView(Context context) {
		return new ShareToOthersView(context);
	}

	@Override
	public void goToShareToFriend(Context context) {
		Intent intent = new Intent(context, ShareToFriendActivity.class);
        context.startActivity(intent);
	}

}
