package com.jh.news.com.activity;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.net.NetworkUtils;

/**
 * Base of the news screens: its own task runner (setMaxThread), a paused flag kept by the
 * lifecycle, toasts and a network check.
 */
public class NewsBaseActivity extends BaseActivity {

	protected boolean isPaused;
	private ConcurrenceExcutor excutor;

	/**
	 * Runs this screen's tasks at most maxThread at a time.
	 */
	public void setMaxThread(int maxThread) {
		// Replaces any earlier runner. Tasks already handed to it keep running there.
		excutor = new ConcurrenceExcutor(maxThread);
	}

	@Override
	public void excuteTask(BaseTask task) {
		// Until setMaxThread is called, tasks go to BaseActivity's runner.
		if (excutor == null) {
			super.excuteTask(task);
		} else {
			excutor.appendTask(task);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	protected void onPause() {
		// isPaused is true from onPause until the next onResume.
		isPaused = true;
		super.onPause();
	}

	/**
	 * Whether the network is up; when not and showToast is set, says so.
	 */
	public boolean checkNewWork(boolean showToast) {
		boolean available = NetworkUtils.isNetworkAvailable(this);
		if (!available && showToast) {
			// Says the network connection failed and asks the user to check the network.
			showToastShort("网络连接失败，请检查网络");
		}
		return available;
	}

	public void showToastShort(String text) {
		BaseToastV.getInstance(this).showToastShort(text);
	}
}
