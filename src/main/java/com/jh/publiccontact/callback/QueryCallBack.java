/*
 * Database task callback that holds one result of type T, stored by setData and read back by
 * getData.
 */
package com.jh.publiccontact.callback;

import com.jh.persistence.db.DBExecutorHelper;

public abstract class QueryCallBack<T> implements DBExecutorHelper.FinishDBTask {

	private T list;

	public T getData() {
		return list;
	}

	public void setData(T list) {
		this.list = list;
	}
}
