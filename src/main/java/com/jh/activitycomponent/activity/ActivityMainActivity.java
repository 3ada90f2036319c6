/*
 * Shows two swipeable pages in a PagerSlideView, a recommended square feed first and an activity
 * list second, with a back button and a publish button. It registers with
 * ActivityJoinStatusManager in onCreate and unregisters in onDestroy, so each join-status update
 * reloads the activity list from local cache while the screen is alive. When a publish launched
 * from this screen returns RESULT_OK, the square feed reloads from its local cache. The screen is
 * opened through the static startActivity or through the IstartActivityPage method.
 */
package com.jh.activitycomponent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.jh.activitycomponent.fragment.ActivitysFragment;
import com.jh.activitycomponentinterface.interfaces.IstartActivityPage;
import com.jh.ssquare.activity.SquareBaseFragmentActivity;
import com.jh.ssquare.activity.SquarePublishActivity;
import com.jh.ssquare.common.ActivityJoinStatusManager;
import com.jh.ssquare.fragment.SquareFragment;
import com.jh.ssquare.view.slideview.PagerSlideData;
import com.jh.ssquare.view.slideview.PagerSlideView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

public class ActivityMainActivity extends SquareBaseFragmentActivity implements ActivityJoinStatusManager.IActivityJoinStatusUpdate,IstartActivityPage{

	private Button backButton;
	/**
	 * One field serves both launching SquarePublishActivity and matching its result in
	 * onActivityResult; it is public and mutable, so a change before the publish finishes would
	 * stop the match.
	 */
	public static int REQ_CODE_PUBLISH = 1000;
	private Button publishBt;
	private PagerSlideView pagerSlideView;
	private ActivitysFragment activityFragment;
	private SquareFragment squareFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymainlayout);
		backButton = (Button) findViewById(R.id.huodongmain_btnBack);
		pagerSlideView = (PagerSlideView) findViewById(R.id.huodongmain_slideview);
		// Registration happens before initSlideView creates the fragments, and onDestroy holds the
		// matching unRegister call.
		ActivityJoinStatusManager.getInstance().register(this);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		initSlideView();
		publishBt = (Button) findViewById(R.id.huodongmain_btnSubmit);
		publishBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SquarePublishActivity.startActivityForResult(ActivityMainActivity.this, REQ_CODE_PUBLISH);
			}
		});
	}
	
	/**
	 * The fragments are kept in fields so that onActivityResult and update can reach them later;
	 * list order sets page order, so recommend is page 0 and activity is page 1.
	 */
	private void initSlideView() {
		ArrayList<PagerSlideData> pages = new ArrayList<PagerSlideData>();
		
		PagerSlideData recommendPage = new PagerSlideData();
		recommendPage.setPagerTitle(getString(R.string.slide_recommend));
		squareFragment = (SquareFragment)Fragment.instantiate(ActivityMainActivity.this, SquareFragment.class.getName());
		recommendPage.setPager(squareFragment);
		pages.add(recommendPage);
		
		PagerSlideData activityPage = new PagerSlideData();
		activityPage.setPagerTitle(getString(R.string.slide_activity));
		activityFragment = (ActivitysFragment)Fragment.instantiate(ActivityMainActivity.this, ActivitysFragment.class.getName());
		activityPage.setPager(activityFragment);
		pages.add(activityPage);
		
		// Uses the support FragmentManager, matching the support Fragment instances created above.
		pagerSlideView.setData(pages, getSupportFragmentManager());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must pass, so a cancelled publish or any other request code leaves the feed
		// untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CODE_PUBLISH) {
				if (squareFragment != null) {
					// Reloads from the local cache rather than the network, so the new post
					// appears only if the publish flow wrote it to that cache.
					squareFragment.getSquareView().getAppForumDataFromLocalCache();
				}
			}
		}
	}
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ActivityMainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void update() {
		// This null check covers an update that arrives after registration but before
		// initSlideView has set the field.
		if (activityFragment != null) {
			activityFragment.getDataFromLocalCache();
		}
	}
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy() stops update() from being called on a destroyed
		// screen.
		ActivityJoinStatusManager.getInstance().unRegister(this);
		super.onDestroy();
	}

	@Override
	public void startActivityPage(Context context) {
		try{

		Intent activity = new Intent();		
		activity.setClass (context , ActivityMainActivity.class);
		context.startActivity( activity );
	} catch (Exception e) {
		e.printStackTrace();

	}
		
	}

}
