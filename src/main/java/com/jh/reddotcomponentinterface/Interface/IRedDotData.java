package com.jh.reddotcomponentinterface.Interface;

/**
 * 红点数据管理，与数据库打交道
 *
 */
public interface IRedDotData {
	/**
	 * 查询所有，更新所有红点
	 */
	public void selectRedDot();
	/**
	 * 删除一条消息红点数据
	 * @return
	 */
	public boolean delete(String reqId);
}
