/*
 * Callback that is given the id of a task once it has finished.
 */
package com.jh.app.taskcontrol.callback;

/**
 * 任务执行完成回调
 *
 */
public interface ITaskFinishLinsener {

	void notifyGroupTagFinish(String taskId);

}
