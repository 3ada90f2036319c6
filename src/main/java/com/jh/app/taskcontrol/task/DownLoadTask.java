/*
 * Abstract task base whose getmTaskTraget always returns "download"; it leaves the priority to the
 * inherited getPriority.
 */
package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * 下载任务
 *
 */
public abstract class DownLoadTask extends JHBaseTask {
    private static final String DOWNLOAD_TASK_TARGET = "download";

    @Override
    protected String getmTaskTraget() {
        return DOWNLOAD_TASK_TARGET;
    }


}
