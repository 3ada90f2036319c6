package com.pelmedor.gold;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jinhe.goldappInterface.interfaces.IActivity;
import com.jinhe.goldappInterface.interfaces.IClearEarns;
import com.jinhe.goldappInterface.interfaces.IExecuteGetNoUserEarns;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnTask;
import com.jinhe.goldappInterface.interfaces.ISetNoUserEarns;
import com.jinhe.goldappInterface.interfaces.IexecuteExecGetNoUserEarnTask;
import com.jinhe.goldappInterface.interfaces.IClearGoldNotifcation;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.jinhe.goldappInterface.interfaces.IShowHeyDialog;
import com.jinhe.goldappInterface.interfaces.IShowNewEarnSpot;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.dialog.PasswordReviseDialog;
import com.pelmedor.gold.hey.HeyDialog;
import com.pelmedor.gold.receive.ClearGoldNotifcationReceiver;
import com.pelmedor.gold.task.GetNoUserEarnTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Component "gold" interfaces for other parts: the gold password dialog (IActivity), clearing
 * gold notifications on sign-out, the sign-in prompt, whether there are earn methods the user
 * has not looked at, and the gold earned on this device while nobody was signed in (kept as a
 * list of earner ids).
 */
public class GoldComponentImpl implements IActivity, IClearGoldNotifcation, IShowHeyDialog, IShowNewEarnSpot,
        IGetNoUserEarnTask, IExecuteGetNoUserEarns, ISetNoUserEarns, IClearEarns, IexecuteExecGetNoUserEarnTask {
    /**
     * Preferences file for the ids of earners with no signed-in user, one id per line under the
     * key "earns".
     */
    static final String NO_USER_EARNS = "gold_nouser_earns";

    @Override
    public void showPasswordReviseDialog(Activity activity, int top) {
        PasswordReviseDialog.Show(activity, top);
    }

    @Override
    public void registerClearReceiver(LocalBroadcastManager localBroadcastManager, IntentFilter filter) {
        localBroadcastManager.registerReceiver(new ClearGoldNotifcationReceiver(), filter);
    }

    @Override
    public void showHeyDialog(Context context, IClickHeyDialogCallBack callBack) {
        HeyDialog dialog = new HeyDialog(context);
        dialog.setCallBack(callBack);
        dialog.showHeyDialog();
    }

    @Override
    public boolean showNewEarnSpot(Context context) {
        // seen is how many earn methods the user has looked at; more rows in the table than that
        // shows the spot. With nothing saved, seen is 0, so any earn method counts as new.
        int seen = context.getSharedPreferences("gold_earn_seen", Context.MODE_PRIVATE).getInt("seen", 0);
        return GoldEarnMethodDBHelper.getInstance().getCount() > seen;
    }

    @Override
    public Object getNoUserEarnTask(Context context, IGetNoUserEarnCallBack callBack) {
        return new GetNoUserEarnTask(context, callBack);
    }

    @Override
    public List<String> executeGetNoUserEarns(Context context) {
        String saved = context.getSharedPreferences(NO_USER_EARNS, Context.MODE_PRIVATE).getString("earns", "");
        // An empty string gives an empty list, not [""]; "a\nb" gives [a, b]. The returned list is
        // a new ArrayList and can be changed.
        return saved.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
    }

    @Override
    public void executeSetNoUserEarns(Context context, List<String> data) {
        StringBuilder sb = new StringBuilder();
        // Null data saves "", which reads back as an empty list.
        if (data != null) {
            for (String s : data) {
                // Joined with newlines and no trailing one, e.g. [a, b] becomes "a\nb". An id that
                // contains a newline is read back as two ids.
                if (sb.length() > 0) sb.append('\n');
                sb.append(s);
            }
        }
        // commit writes synchronously, so a read right after this sees the new value.
        context.getSharedPreferences(NO_USER_EARNS, Context.MODE_PRIVATE).edit().putString("earns", sb.toString()).commit();
    }

    @Override
    public void executeClearEarns(Context context) {
        // Without the key, executeGetNoUserEarns falls back to "" and returns an empty list.
        context.getSharedPreferences(NO_USER_EARNS, Context.MODE_PRIVATE).edit().remove("earns").commit();
    }

    @Override
    public void executeExecGetNoUserEarnTask(Context context, boolean add, BaseTask task) {
        // add true queues the task; false cancels that same task object.
        if (add) {
            ConcurrenceExcutor.getInstance().addTask(task);
        } else {
            ConcurrenceExcutor.getInstance().cancelTask(task);
        }
    }
}
