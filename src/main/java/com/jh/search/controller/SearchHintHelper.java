/*
 * Lets only the newest search-hint request run. Tasks pile up on a stack, and a
 * StartSearchHintEvent carrying this helper's tag triggers a one-second wait, then pops the top
 * task, discards the rest and submits it. Submitted tasks are tracked in mProcessTask until they
 * are found finished. A SearchHintCancelEvent drops queued tasks of its type and cancels running
 * ones.
 */
package com.jh.search.controller;

import com.jh.app.util.AllTaskFinish;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.eventControler.EventControler;
import com.jh.search.event.SearchHintCancelEvent;
import com.jh.search.event.StartSearchHintEvent;
import com.jh.search.task.SearchHintTask;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 搜索提示业务帮助类
 * 
 * @ClassName SearchHintHelper
 */
public class SearchHintHelper {

	private EventControler mEvent;// 响应订阅接口
	private Stack<SearchHintTask> mStack;// 同步栈
	private List<SearchHintTask> mProcessTask;// 正在执行task
	private ConcurrenceExcutor mExcutor;// 并发执行任务
	private String Tag;// 订阅者唯一标识

	public SearchHintHelper(String tag) {
		Tag = tag;
		mStack = new Stack<>();
		mProcessTask = new ArrayList<>();
		mExcutor = new ConcurrenceExcutor(10);
		mExcutor.setTaskFinishCallBack(new AllTaskFinish() {

			@Override
			public void finish() {
				// The list is locked because startSearchHintTask and the cancel handler also
				// change it, each under this same lock.
				synchronized (mProcessTask) {
					Iterator<SearchHintTask> iter = mProcessTask.iterator();
					while (iter.hasNext()) {
						SearchHintTask task = iter.next();
						if (task.hasFinish()) {
							iter.remove();
						}
					}
				}
			}
		});
		mEvent = EventControler.getDefault();
		mEvent.register(this);
	}

	public void pushSearchHintTask(SearchHintTask task) {
		// Stack methods synchronize on the stack itself, which is the same monitor the blocks
		// below lock.
		mStack.push(task);
	}

	/**
	 * 开始搜索提示任务
	 */
	private void startSearchHintTask() {
		synchronized (mStack) {
			SearchHintTask task;
			try {
				task = mStack.pop();
			} catch (EmptyStackException e) {
				return;
			}
			// Example: keys typed as a, ab and abc within the wait push three tasks; the first
			// handler runs the abc task and clears the rest, and later handlers hit the empty
			// stack and return.
			mStack.clear();
			if (!mExcutor.hasTask(task)) {
				mExcutor.addTaskFirst(task);
				synchronized (mProcessTask) {
					mProcessTask.add(task);
				}
			}
		}

	}

	private boolean checkEventTag(String tag) {
		return Tag.equals(tag);
	}

	/**
	 * 执行提示任务消息响应
	 * 
	 * @param event
	 */
	public void onEventAsync(StartSearchHintEvent event) {
		if (checkEventTag(event.getTag())) {
			try {
				// Sleeping on the async thread is the wait during which further pushes can replace
				// the task.
				Thread.sleep(1000);
				startSearchHintTask();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 取消提示任务消息响应
	 * @param event
	 */
	public void onEventMainThread(SearchHintCancelEvent event) {
		if (checkEventTag(event.getTag())) {
			synchronized (mStack) {
				Iterator<SearchHintTask> iter  = mStack.iterator();
				while(iter.hasNext()){
					SearchHintTask task = iter.next();
					if (task.getSearchType().equals(event.getCancelType())) {
						iter.remove();
					}
				}
			}
			synchronized (mProcessTask) {
				Iterator<SearchHintTask> iter  = mProcessTask.iterator();
				while(iter.hasNext()){
					SearchHintTask task = iter.next();
					if (task.hasFinish()) {
						iter.remove();
						continue;
					}
					if (task.getSearchType().equals(event.getCancelType())) {
						// A cancelled task stays in the list until it reports finished and a later
						// prune removes it.
						mExcutor.cancelTask(task);
					}
				}
			}
		}
	}
}
