/*
 * Checks three task runners: JHTaskExecutor and ConcurrenceExcutor must run doTask away from the
 * main looper and report back on it, and a BaseActivityTask's progress dialog must close when the
 * task is cancelled. Each step is added to seen as a label tagged with its thread kind by where,
 * and the tests compare whole sequences, so both the order and the thread of every step are
 * checked.
 */
package com.jh.app.taskcontrol;

import android.app.Dialog;
import android.os.Looper;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TaskExecutorsTest {

    /**
     * Written from worker and main threads, hence a thread-safe list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    private String where(String what) {
        return what + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker");
    }

    /**
     * A null failure takes the success path; otherwise doTask throws with that text, which the
     * test expects to reach fail.
     */
    private DelayTask delayTask(final String failure) {
        return new DelayTask() {
            @Override
            public void doTask() throws JHException {
                seen.add(where("do"));
                if (failure != null) {
                    throw new JHException(failure);
                }
            }

            @Override
            public void success() {
                seen.add(where("success"));
            }

            @Override
            public void fail(String message) {
                seen.add(where("fail " + message));
            }
        };
    }

    /** JHTaskExecutor runs doTask on a worker and reports success, or fail with the error's message, on the main thread. */
    @Test
    public void jhTaskExecutorReportsOnTheMainThread() throws Exception {
        JHTaskExecutor.getInstance().addTask(delayTask(null));
        assertTrue(Servers.waitFor(() -> seen.size() == 2, 5000));
        // Added only after the first task has recorded both steps, so the expected sequence is
        // fixed.
        JHTaskExecutor.getInstance().addTask(delayTask("no net"));
        assertTrue(Servers.waitFor(() -> seen.size() == 4, 5000));
        assertEquals("[do@worker, success@main, do@worker, fail no net@main]", seen.toString());
    }

    /** ConcurrenceExcutor does the same for BaseTask, and executeTaskIfNotExist drops a task already queued or running. */
    @Test
    public void concurrenceExcutorRunsATaskOnce() throws Exception {
        // One worker thread, so both calls compete for the same worker.
        ConcurrenceExcutor single = new ConcurrenceExcutor(1);
        BaseTask task = new BaseTask() {
            @Override
            public void doTask() throws JHException {
                seen.add(where("do"));
                try {
                    // The sleep keeps the first run busy while the second call is made.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new JHException(e);
                }
            }

            @Override
            public void success() {
                seen.add(where("success"));
            }
        };
        single.executeTaskIfNotExist(task);
        single.executeTaskIfNotExist(task);
        assertTrue(Servers.waitFor(() -> seen.size() == 2, 5000));
        // The condition never holds, so this just lets time pass, giving a wrongly accepted second
        // run time to record its steps before the check.
        Servers.waitFor(() -> false, 300);
        assertEquals("[do@worker, success@main]", seen.toString());
    }

    /** A task with a message shows a progress dialog; cancelled before it reports, the dialog still closes. */
    @Test
    public void cancelledActivityTaskClosesItsDialog() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivityTask task = new BaseActivityTask(activity, "loading") {
            @Override
            public void doTask() throws JHException {
                seen.add(where("do"));
            }
        };
        ConcurrenceExcutor single = new ConcurrenceExcutor(1);
        single.addTask(task);
        // Checked right after addTask, so the dialog must already be showing when addTask returns.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Cancelled before the task reports, so only cancel can close the dialog.
        single.cancelTask(task);
        assertTrue(Servers.waitFor(task::hasFinish, 5000));
        assertFalse(progress.isShowing());
    }
}
