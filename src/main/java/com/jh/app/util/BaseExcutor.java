package com.jh.app.util;

/**
 * Runs one given task on its own.
 */
public class BaseExcutor {

	private final BaseTask task;

	public BaseExcutor(BaseTask task) {
		this.task = task;
	}

	public void execute() {
		// Each execute builds its own one-slot excutor, so the task does not wait on the shared
		// excutor or on other tasks.
		new ConcurrenceExcutor(1).appendTask(task);
	}
}
