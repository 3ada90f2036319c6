package com.jh.templateinterface.interfaces;

/**
 * 未读消息获取接口
 * 
 */
public interface INoRead {

	/**
	 * Key under which an implementation of this interface is registered and looked up.
	 */
	String INoRead = "INoRead";

	/**
	 * @param id
	 *            侧滑标头的 id
	 * @return 对应的未读
	 */
	int getNoReadByLevelTwo(String id);

}
