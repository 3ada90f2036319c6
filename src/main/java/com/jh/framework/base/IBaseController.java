/*
 * Abstract controller base. Tasks go to the shared JHTaskExecutor singleton, and the
 * EventControler is supplied afterwards through setEventHandler.
 */
package com.jh.framework.base;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;

public abstract class IBaseController {

	/**
	 * Null until setEventHandler is called; the constructor never sets it.
	 */
	protected EventControler mEventHandler;

	public abstract void setmIBaseModel(IBaseModel mIBaseModel);

	public IBaseController(Context context) {
	}
	

    public void addTask(JHBaseTask task,boolean isFirst){
        JHTaskExecutor.getInstance().addTaskFirst(task, isFirst);
    }

    /**
     * Same as addTask(task, false).
     */
    public void addTask(JHBaseTask task){
        JHTaskExecutor.getInstance().addTaskFirst(task, false);
    }

    public void setEventHandler(EventControler eventHandler) {
        this.mEventHandler = eventHandler;
    }
}
