package com.jh.framework.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.InitMVC;
import com.jh.framework.interfaces.InitViews;

/**
 * MVC fragment: on create its controller gets the model and the event controller, and the
 * fragment is registered with the event controller; once its view exists, getViews, setViews and
 * setListeners run.
 */
public abstract class IBaseFragment extends Fragment implements InitMVC, InitViews {

	protected EventControler mEventHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEventHandler = getEventControler();
		IBaseController controller = getIBaseController();
		if (controller != null) {
			controller.setmIBaseModel(getIBaseModel());
			controller.setEventHandler(mEventHandler);
		}
		if (mEventHandler != null) {
			// getEventControler may give null; the fragment then receives no events.
			mEventHandler.register(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By this point onCreateView has run, so getView is available to getViews.
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void onDestroy() {
		if (mEventHandler != null) {
			// Unsubscribed before super.onDestroy, so no event reaches a destroyed fragment.
			mEventHandler.unregister(this);
		}
		super.onDestroy();
	}
}
