/*
 * Shows one activity's details: icon, theme, description and end time. The details are read from
 * the local ActivitysDAO cache using the id in the intent and the current user id. The screen
 * closes itself when there is no id or no cached record. The join area opens
 * ActivityPartakeActivity unless the activity has ended. Below the details, a PagerSlideView holds
 * a newest tab and a hottest tab, each backed by a fragment. startActivity packs the id and name
 * into the intent that initData reads.
 */
package com.jh.ssquare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.ssquare.cache.ActivitysDAO;
import com.jh.ssquare.common.ListRefreshManager;
import com.jh.ssquare.common.ThemeUtil;
import com.jh.ssquare.common.TimeUtils;
import com.jh.ssquare.dto.ActivityDTO;
import com.jh.ssquare.fragment.ActivityDetailHotestFragment;
import com.jh.ssquare.fragment.ActivityDetailLastestFragment;
import com.jh.ssquare.view.slideview.PagerSlideData;
import com.jh.ssquare.view.slideview.PagerSlideView;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityDetailActvity extends SquareBaseFragmentActivity {

	private Button backButton;
	private ImageView shareButton;
	protected TextView titleTextView;
	private ActivitysDAO activitysDAO;
	private FrameLayout DetailFramgent;
	// 活动基本信息
	private ImageView activityIcon;
	private TextView activityNameView;
	private TextView activityContent;
	private TextView activityCount;
	private TextView activityEndDate;
	private LinearLayout joinLayout;
	private PagerSlideView pagerSlideView;

	private String activityId;
	private String activityName;
	private ActivityDTO activityDTO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activitysDAO = new ActivitysDAO(this);
		setContentView(R.layout.ssquare_activity_detail);
		backButton = (Button) findViewById(R.id.activitydetail_btnBack);
		shareButton = (ImageView) findViewById(R.id.activitydetail_share);
		titleTextView = (TextView) findViewById(R.id.activitydetail_title);
		activityIcon = (ImageView) findViewById(R.id.activitydetail_icon);
		activityNameView = (TextView) findViewById(R.id.activitydetail_topicname);
		activityContent = (TextView) findViewById(R.id.activitydetail_content);
		activityCount = (TextView) findViewById(R.id.activitydetail_conunt);
		joinLayout = (LinearLayout) findViewById(R.id.activitydetail_join);
		activityEndDate = (TextView) findViewById(R.id.activitydetail_date);
		pagerSlideView = (PagerSlideView) findViewById(R.id.activitydetail_slideview);
		
		pagerSlideView.setTabsValue(false, 
				getResources().getColor( R.color.slideview_dividecolor ) , 
				0 , getResources().getColor(
						ThemeUtil.getInstance().getColorResId(this, "tab_button_nor")), 
				0, 0, 0);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared ListRefreshManager status is cleared before leaving, but only when
				// the back button is used.
				ListRefreshManager.getInstance().clearRefreshStatus();
				finish();
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		joinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity counts as ended when actStatus is 0, or when TimeUtils.compareData
				// of the end time against now returns zero or less. In that case only a toast is
				// shown.
				if (activityDTO.getActStatus() == 0
						|| TimeUtils.compareData(activityDTO.getEndTime(), new Date()) <= 0) {
					Toast.makeText(ActivityDetailActvity.this,
							"该活动已经结束", Toast.LENGTH_SHORT).show();
				} else {
					// 立即参与
					ActivityPartakeActivity.startActivity(ActivityDetailActvity.this, 
							activityId, activityName);
				}

			}
		});
		// initData may call finish(), but onCreate still goes on and builds the slide view; finish
		// only ends the activity after onCreate returns.
		initData();
		initSlideView();

	}


	private void initData() {
		activityId = getIntent().getStringExtra("activityId");
		activityName = getIntent().getStringExtra("activityName");
		// An empty id skips the lookup, which leaves activityDTO null and closes the screen below.
		if (!TextUtils.isEmpty(activityId)) {
			activityDTO = activitysDAO.getActivity(activityId, ContextDTO.getCurrentUserId());
		}
		// Only a cached record for this user is shown. A null result from the DAO also closes the
		// screen.
		if (activityDTO == null) {
			finish();
		} else {
			titleTextView.setText(activityName);
			// 设置活动的头像
			ImageLoader.load(this, activityIcon,
					activityDTO.getActIconPath(), R.drawable.activity_default_icon,
                    -1, -1);
			// 设置活动的名称
			activityNameView.setText("#" + activityDTO.getActTheme() + "#");
			// 设置活动的介绍
			activityContent.setText(activityDTO.getDescription());
			// 设置活动结束时间
			if (activityDTO.getEndTime() != null) {
				SimpleDateFormat simpleDateFormat;
				// Both getYear values count years from 1900, so equal values mean the same
				// calendar year. An end time this year then omits the year, as in "MM月dd日 HH:mm";
				// any other year uses the longer pattern.
				if (activityDTO.getEndTime().getYear() == new Date().getYear()) {
					simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
				} else {
					simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				}
				// When the end time is null, the date view keeps whatever text the layout gives
				// it.
				activityEndDate.setText(simpleDateFormat.format(activityDTO.getEndTime()));
			}
		}
	}

	private void initSlideView() {
		ArrayList<PagerSlideData> pages = new ArrayList<PagerSlideData>();
		// 加入最新
		PagerSlideData newestPage = new PagerSlideData();
		newestPage.setPagerTitle(getString(R.string.slide_newest));
		ActivityDetailLastestFragment newestFragment = (ActivityDetailLastestFragment) Fragment
				.instantiate(this, ActivityDetailLastestFragment.class.getName());
		newestPage.setPager(newestFragment);
		pages.add(newestPage);
		// 加入最火
		PagerSlideData hottestPage = new PagerSlideData();
		hottestPage.setPagerTitle(getString(R.string.slide_hottest));
		ActivityDetailHotestFragment hottestFragent = (ActivityDetailHotestFragment) Fragment
				.instantiate(this,ActivityDetailHotestFragment.class.getName());
		hottestPage.setPager(hottestFragent);
		pages.add(hottestPage);

		//加入PagerSlideView中
		pagerSlideView.setData(pages, getSupportFragmentManager());

	}
	
	

	
	/**
	 * The intent extras "activityId" and "activityName" are the keys initData reads back.
	 */
	public static void startActivity(Context context, String activityId, String activityName) {
		Intent intent = new Intent(context, ActivityDetailActvity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("activityName", activityName);
		//使Activity是同一个task的在同一个实例
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
