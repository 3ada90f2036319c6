/*
 * Deprecated task with an empty doTask; running it performs no network or database work.
 */
package com.jh.contactgroupcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;

@Deprecated
public class SyncGroupsDataTask extends BaseTask {
    @Override
    public void doTask() throws JHException {
    }
}
