package com.jh.ccp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.GroupPersonNumberLimitActivity;
import com.jh.ccp.callback.ISendFragmentListener;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.exception.JHException;

/**
 * 讨论组人数上限：显示当前可建讨论组的人数上限和组织通讯录人数，"创建者职责"切到职责说明页。
 * 人数在 mUserIULevelTask 中从本地通讯录读出。
 */
public class GroupNumberLimitFragment extends Fragment {
	/**
	 * Static field holding the pending count task; it is set back to null when the task succeeds.
	 */
	public static BaseTask mUserIULevelTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView limit = new TextView(getActivity());
		final int groupMax = CCPAppinit.getInstance(getActivity()).getGroupMax();
		// Passes the limit shown here to the activity as a string.
		GroupPersonNumberLimitActivity.mWhich = String.valueOf(groupMax);
		limit.setText("讨论组人数上限：" + groupMax + "人");
		layout.addView(limit);
		final TextView members = new TextView(getActivity());
		layout.addView(members);
		TextView obligation = new TextView(getActivity());
		obligation.setText("讨论组创建者职责 >");
		obligation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ISendFragmentListener) getActivity()).sendTheFlag("from_grouplimit", "");
			}
		});
		layout.addView(obligation);
		mUserIULevelTask = new BaseTask() {
			private int count;

			@Override
			public void doTask() throws JHException {
				// Loads the whole list of the logged-in owner only to take its size.
				count = UserInfoDao.getInstance(getActivity().getApplicationContext()).getUserInfo().size();
			}

			@Override
			public void success() {
				// The invite limit is the smaller of the two numbers: 300 users with a limit of 50
				// shows 50, and 20 users shows 20.
				members.setText("组织通讯录共" + count + "人，讨论组最多可邀请" + Math.min(count, groupMax) + "人");
				mUserIULevelTask = null;
			}
		};
		ConcurrenceExcutor.getInstance().appendTask(mUserIULevelTask);
		return layout;
	}
}
