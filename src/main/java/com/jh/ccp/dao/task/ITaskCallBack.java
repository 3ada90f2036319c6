package com.jh.ccp.dao.task;

/**
 * 工作聊天任务的回调：可只实现无参的或带结果的 success / fail。
 */
public abstract class ITaskCallBack implements com.jh.common.login.callback.ITaskCallBack {
}
