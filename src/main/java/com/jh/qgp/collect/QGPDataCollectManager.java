/*
 * Queues the shared incremental data-collection task on the global JHTaskExecutor; the first call
 * also registers the per-minute task.
 */
package com.jh.qgp.collect;

import com.jh.app.taskcontrol.JHTaskExecutor;

/**
 * 
 * 向公共组件中添加采集任务
 */
public class QGPDataCollectManager {

	
	public static void colletData(){
		JHTaskExecutor.getInstance().addTask(QGPDataCollectTaskNew.getInstance());
	}
}
