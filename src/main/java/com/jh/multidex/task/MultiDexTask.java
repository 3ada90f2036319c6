/*
 * Delayed task that installs secondary dex files for the application in doTask. On success it runs
 * the supplied Iinit setup, sets MultiDexApplication.dexLoad and posts a MultiDexEvent. On failure
 * it only defers to the base class, so none of those three steps run.
 */
package com.jh.multidex.task;

import android.app.Application;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.multidex.MultiDex;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.core.Iinit;
import com.jh.multidex.event.MultiDexEvent;

public class MultiDexTask extends DelayTask{

	private Application application;
	private Iinit init;
	
	public MultiDexTask(Application application,Iinit init) {
		this.application = application;
		this.init = init;
	}

	@Override
	public void doTask() throws JHException {
		MultiDex.install(application);
	}
	
	@Override
	public void success() {
		super.success();
		// Public initialization runs before dexLoad is set and the event is posted, so code
		// reacting to either finds setup already done.
		init.publicApplicationInit();
		MultiDexApplication.dexLoad = true;
		EventControler.getDefault().post(new MultiDexEvent("",0));
	}
	
	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
	}

}
