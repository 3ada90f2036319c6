/*
 * Shared task constants: the ALL_TASK key and four priority levels, numbered 1 to 4 in the order
 * delay, normal, foreground, immediate, which task base classes return from getPriority.
 */
package com.jh.app.taskcontrol.constants;

public interface TaskConstants {
	public static final String ALL_TASK = "all_task";

	public final class TaskPriority {
		/** 延时 */
		public static final int PRIORITY_DELAY = 1;
		/** 普通 */
		public static final int PRIORITY_NORMAL = 2;
		/** 前台 **/
		public static final int PRIORITY_FOREGROUND = 3;
		/** 立即 **/
		public static final int PRIORITY_IMMEDIATE = 4;

	}
}
