package com.jh.publiccomtactinterface;

import java.util.List;

/**
 * 消息分发 观察者
 * 
 */
public interface MessageObserver<T> {
	/**
	 * 是否接收启动服务展示提醒
	 * @return
	 */
	public boolean onMessage(List<T> s);
}
