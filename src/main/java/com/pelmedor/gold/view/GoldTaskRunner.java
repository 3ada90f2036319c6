package com.pelmedor.gold.view;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.pelmedor.gold.GoldMainActivity;

/** Runs a gold page task, counted on the gold page so its progress view closes when all are done. */
final class GoldTaskRunner {
    static void run(Context context, final BaseTask task) {
        // Only the gold main page counts tasks; other contexts run the task uncounted.
        final GoldMainActivity main = context instanceof GoldMainActivity ? (GoldMainActivity) context : null;
        if (main != null) {
            // Counted before queuing, so the progress view cannot close before this task ends.
            main.registerTask();
        }
        ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
            @Override
            public void doTask() throws com.jh.exception.JHException {
                task.doTask();
            }

            @Override
            public void success() {
                task.success();
                // stopAnimation runs after the task's own callback, on success and failure alike,
                // so each registerTask is matched once.
                if (main != null) main.stopAnimation();
            }

            @Override
            public void fail(String errorMessage) {
                task.fail(errorMessage);
                if (main != null) main.stopAnimation();
            }
        });
    }
}
