/*
 * Lets a user pick interests from a grid and submit them. onResume shows a progress dialog and
 * runs getFavorItems, which loads the list into the shared interests field and, on success, binds
 * it to a FavoriterAdapter. The save button gathers the ids of checked entries, requires at least
 * three, and may first run checkFirst to ask the server whether this is the user's first
 * submission before running setFavorItems. checkFirst writes firstSet and records the user in the
 * "check_first_set" preferences, so later saves by that user skip the server check.
 */
package com.jh.common.interest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jh.app.util.BaseActivityTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.FavorSubmitRequest;
import com.jh.common.bean.UserInterestInfoDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 点击设置兴趣，跳转该界面显示我的兴趣选择
 * 
 * */
public class FavoriterSet extends BaseCollectActivity {
	private GridView gridview;
	/**
	 * Null until getFavorItems finishes; each entry's isIsCheck flag decides what the save button
	 * submits.
	 */
	private List<UserInterestInfoDTO> interests;
	private SharedPreferences goldReward;// 用于显示兴趣选择第一次提交是否送金币
	private ProgressDialog dialog;
	/**
	 * Rebuilt on every save click and read later by setFavorItems when its task runs.
	 */
	List<String> ids;
	private SharedPreferences.Editor editor;

	/**
	 * Set from the server reply in checkFirst, or cleared locally when the preferences show this
	 * user was already checked.
	 */
	private Boolean firstSet = false;// 是否是第一次提交，默认是不是

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoriter_setting);
		goldReward = getSharedPreferences("check_first_set", Context.MODE_PRIVATE);
		// Kept as a field so setProper can reuse the same editor.
		editor = goldReward.edit();
		ImageButton ivReturn = (ImageButton) findViewById(R.id.btn_back_imagebutton);
		ivReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView tv = (TextView) findViewById(R.id.tag);
		tv.setText("您的兴趣设置越多，获得推荐的内容越丰富哦！（至少3项）");
		Button save = (Button) findViewById(R.id.btn_save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ids = new ArrayList<String>();
				if (interests != null && interests.size() > 0) {
					ids.clear();
					for (int i = 0; i < interests.size(); i++) {
						if (interests.get(i).isIsCheck()) {
							ids.add(interests.get(i).getInterestId());
						}

					}
				}
				// ids is always non-null at this point, so only the count matters: two checked
				// items show the toast and send nothing, while three or more go on to submit.
				if (ids != null && ids.size() < 3) {// 选择的id小于3个
					showToast("至少选择3项哦！");
				} else {
					String savedUserId = goldReward.getString("userId", "");
					Boolean savedIsFirst = goldReward.getBoolean("isFirst", false);
					// 本地没有当前用户的已提交记录时，向服务器确认是否首次提交
					if ("".equals(savedUserId)
							|| !savedUserId.equals(ILoginService.getIntance().getLastUserId()) || savedIsFirst) {

						excuteTask(checkFirst);
					} else {
						firstSet = false;
					}

					// Queued in both branches, right after checkFirst when that is queued.
					excuteTask(setFavorItems);
				}
			}
		});

		gridview = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new dialog is created on each resume and dismissed by getFavorItems in both fail and
		// success.
		showWaitingDialog();
		excuteTask(getFavorItems);
		Log.i("TAG", "请求数据");
	}

	private BaseActivityTask getFavorItems = new BaseActivityTask(
			FavoriterSet.this, null) {

		@Override
		public void doTask() throws JHException {
			try {
				JHHttpClient webClient = ContextDTO.getWebClient();

				String url = PublicUrls.GetUserInterestInfoPhone();
				// The request body is a JSON object with the last logged-in user id.
				String body = "{\"userId\":\"" + ILoginService.getIntance().getLastUserId() + "\"}";

				String response = webClient.request(url, body);
				// Replaces the whole list, so any earlier check state is lost on each resume.
				interests = GsonUtil.parseList(response, UserInterestInfoDTO.class);

				for (int i = 0; i < interests.size(); i++) {
					LogUtil.newInstance(FavoriterSet.this).info("TAG",interests.get(i).getInterestName());
				}
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}
		}

		public void fail(String exceptionMessage) {
			dialog.dismiss();
			showToastMsg();
			Log.i("TAG", "getFavorItems fail cause by " + exceptionMessage);
			gridview.setVisibility(View.GONE);
		}

		public void success() {
			super.success();
			dialog.dismiss();
			gridview.setVisibility(View.VISIBLE);
			gridview.setAdapter(new FavoriterAdapter(FavoriterSet.this, interests));
		}
	};

	private BaseActivityTask setFavorItems = new BaseActivityTask(
			FavoriterSet.this, null) {

		@Override
		public void doTask() throws JHException {
			try {
				FavorSubmitRequest dto = new FavorSubmitRequest();
				dto.setUserId(ILoginService.getIntance().getLastUserId());
				dto.setInterestIds(ids);
				dto.setAppId(AppSystem.getInstance().getAppId());
				JHHttpClient webClient = ContextDTO.getWebClient();
				String url = PublicUrls.SetUserInterests();
				// A JHException for an empty user id is not caught by the UnInitiateException
				// handler below, so it leaves doTask.
				if (!TextUtils.isEmpty(dto.getUserId())) {
					webClient.request(url, GsonUtil.format(dto));
				} else {
					throw new JHException("Network_requests_userId_is_empty");
				}
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}
		}

		public void fail(String exceptionMessage) {
			gridview.setVisibility(View.GONE);
			showToastMsg();
			Log.i("TAG", "setFavorItems fail cause by" + exceptionMessage);
		}

		public void success() {
			super.success();
			gridview.setVisibility(View.VISIBLE);
			showToast("提交成功");
			Log.i("TAG", "check 之后，发送金币");
			Log.i("TAG", "该给不" + String.valueOf(firstSet));
			if (firstSet) {// 第一次提交
			}

			Log.i("TAG", "该不该的都完了");

		}
	};

	private BaseActivityTask checkFirst = new BaseActivityTask(
			FavoriterSet.this, null) {

		@Override
		public void doTask() throws JHException {
			try {
				JHHttpClient jhWebClient = ContextDTO.getWebClient();
				String url = PublicUrls.CheckFirst();
				String jsonRequest = "{\"UserId\":\"" + ILoginService.getIntance().getLastUserId() + "\"}";
				String result = jhWebClient.request(url, jsonRequest);
				Log.i("TAG", "Result is=:" + result);
				if (null != result) {
					// Only a case-insensitive "true" sets firstSet; any other text, such as "1",
					// leaves it false.
					firstSet = (result.equalsIgnoreCase("true") ? true : false);
					Log.i("TAG", "firstset 在执行中的值" + String.valueOf(firstSet));

					if (firstSet) {
						setProper(false);
					}
				} else {
					firstSet = false;
				}

			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}

		}

		public void fail(String exceptionMessage) {
			showToastMsg();
			Log.i("TAG", "checkFirst fail cause by" + exceptionMessage);
		}

		public void success() {
			super.success();
		}
	};

	/**
	 * Stores the user id and flag that the save button compares against; commit writes them
	 * synchronously.
	 */
	public void setProper(boolean isFirst) {
		editor.putString("userId", ILoginService.getIntance().getLastUserId());
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	private void showWaitingDialog() {
		dialog = new ProgressDialog(this, getString(R.string.loading), true);
		dialog.show();

	}

	private void showToastMsg() {
		BaseToastV.getInstance(this).showToastLong("网络不给力哦");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The first Back press only closes a showing progress dialog, and a later press
			// finishes the activity; the method returns false for every key.
			if (dialog.isShowing()) {
				dialog.dismiss();
			} else {
				finish();
			}
		}
		return false;
	}

}
