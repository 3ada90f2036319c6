package com.jh.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.InitMVC;
import com.jh.framework.interfaces.InitViews;

/**
 * MVC activity: on create its controller gets the model and the event controller, and the
 * activity itself is registered with the event controller for its onEvent methods; setting the
 * content view runs getViews, setViews and setListeners.
 */
public abstract class IBaseActivity extends Activity implements InitMVC, InitViews {

	private EventControler eventControler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this gives null, nothing is registered and the controller gets a null event
		// handler.
		eventControler = getEventControler();
		IBaseController controller = getIBaseController();
		if (controller != null) {
			// The controller is set up before the activity subscribes.
			controller.setmIBaseModel(getIBaseModel());
			controller.setEventHandler(eventControler);
		}
		if (eventControler != null) {
			// This runs inside super.onCreate, before the subclass sets its content view, so an
			// early event can arrive before getViews has run.
			eventControler.register(this);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView call runs getViews, setViews and setListeners again.
		initViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initViews();
	}

	private void initViews() {
		getViews();
		setViews();
		setListeners();
	}

	public void showDialog1(int id) {
		showDialog1(id, null);
	}

	@SuppressWarnings("deprecation")
	public void showDialog1(int id, Bundle args) {
		if (!isFinishing()) {
			showDialog(id, args);
		}
	}

	@SuppressWarnings("deprecation")
	public void dismissDialog1(int id) {
		try {
			dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// the dialog was never shown
		}
	}

	@Override
	protected void onDestroy() {
		if (eventControler != null) {
			// Unsubscribed before super.onDestroy, so no event reaches a destroyed activity.
			eventControler.unregister(this);
		}
		super.onDestroy();
	}
}
