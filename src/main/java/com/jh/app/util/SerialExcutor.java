package com.jh.app.util;

/**
 * Excutor that runs one task at a time, in the order added.
 */
public class SerialExcutor extends ConcurrenceExcutor {

	/**
	 * This instance is separate from ConcurrenceExcutor.getInstance, so its tasks do not count
	 * toward that limit of 5.
	 */
	private static SerialExcutor instance;

	public SerialExcutor() {
		// With a limit of 1, tasks run one at a time. addTaskFirst still puts a task at the head.
		super(1);
	}

	public static synchronized SerialExcutor getInstance() {
		if (instance == null) {
			instance = new SerialExcutor();
		}
		return instance;
	}

	public void execute(BaseTask task) {
		appendTask(task);
	}
}
