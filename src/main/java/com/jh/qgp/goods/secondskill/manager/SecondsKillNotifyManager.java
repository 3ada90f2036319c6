/*
 * Schedules one event per item at that item's start time, measured against server time. The items
 * are copied into an internal list, and a Runnable on the main-looper Handler reschedules itself.
 * Each run waits until the earliest future start, then posts a SecondsKillNotifyEvent for that
 * item and drops it. setNotifyData cancels the previous chain before loading a new list, and clear
 * stops the chain; both use a stop flag together with removeCallbacks. Items must implement
 * INotifyTime, because getNotifyTime casts each one.
 */
package com.jh.qgp.goods.secondskill.manager;

import android.os.Handler;
import android.os.Looper;

import com.jh.qgp.callback.INotifyTime;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecondsKillNotifyManager<T> {


    /**
     * Working copy of the caller's list. Its head is the item being waited on, and entries are
     * removed as they are posted or found already started.
     */
    private List<T> notifylist;


    private Runnable notifyRunnable;
    /**
     * Set by clearQueueMessage and clear, and reset by sendToHanler; a run that sees it set
     * neither posts nor reschedules.
     */
    private boolean mNotifyRunnableStopped = false;
    private INotifyTime<T> currentNotify;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaces any pending schedule. The list is copied with addAll, so later changes to the
     * caller's list do not reach the chain.
     */
    public void setNotifyData(List<T> list) {
        clearQueueMessage();
        handleData(list);
    }



    private void handleData(List<T> list) {
        if (null == notifylist) {
            notifylist = new ArrayList<>();
        }
        notifylist.clear();
        notifylist.addAll(list);
        sendToHanler();
    }

    private void sendToHanler() {
        mNotifyRunnableStopped = false;
        // the first run only schedules; nothing from a previous list may be posted
        currentNotify = null;
        notifyRunnable = new Runnable() {
            @Override
            public void run() {
                if (mNotifyRunnableStopped) {
                    return;
                }
                if (currentNotify != null) {
                    CoreApi.getInstance().getEventControler().post(new SecondsKillNotifyEvent<>(currentNotify));
                    // The head is currentNotify, because getNotifyTime removed every earlier item
                    // before choosing it.
                    notifylist.remove(0);
                }
                long delayMillis = getNotifyTime();
                // A zero delay means no future item remains, so the chain ends here.
                if (mHandler != null && delayMillis != 0) {
                    mHandler.postDelayed(notifyRunnable, delayMillis);
                }
            }
        };
        // The first run executes on the caller's thread; later runs arrive through the main-looper
        // Handler.
        notifyRunnable.run();
    }

    /**
     * Drops every item whose start time is at or before server time (posting it on a later run) and
     * returns the delay to the first future one. Example: start 10000, server 9000 gives 1000 ms. Assumes the list is
     * ordered by start time.
     */
    private long getNotifyTime() {
        long currentTime = CoreApi.getInstance().getServerTime();
        Iterator<T> iterator = notifylist.iterator();
        while (iterator.hasNext()) {
            // Unchecked cast: an element that does not implement INotifyTime throws
            // ClassCastException here.
            INotifyTime<T> notifyTime = (INotifyTime<T>) iterator.next();
            long delay = notifyTime.getStartTime() - currentTime;
            if (delay > 0) {
                currentNotify = notifyTime;
                return delay;
            } else {
                // On the first run currentNotify is null, so items already started when the list
                // is set are dropped without an event.
                if (currentNotify != null) {
                    CoreApi.getInstance().getEventControler().post(new SecondsKillNotifyEvent<>(notifyTime));
                }
                iterator.remove();
            }
        }
        return 0;
    }


    private void clearQueueMessage() {
        mNotifyRunnableStopped = true;
        if (mHandler != null && notifyRunnable != null) {
            mHandler.removeCallbacks(notifyRunnable);
        }
    }

    public void clear() {
        mNotifyRunnableStopped = true;
        if (mHandler != null && notifyRunnable != null) {
            mHandler.removeCallbacks(notifyRunnable);
        }
    }


}
