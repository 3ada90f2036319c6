/*
 * Interface through which an implementer returns its controller, model and event controller
 * instances.
 */
package com.jh.framework.interfaces;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseController;
import com.jh.framework.base.IBaseModel;

/**
 * 功能： 实例化MVC层
 **/
public interface InitMVC {
	public IBaseController getIBaseController();

	public IBaseModel getIBaseModel();
	
	/**
	 * @return 事件控制器
	 **/
	public EventControler getEventControler();

}
