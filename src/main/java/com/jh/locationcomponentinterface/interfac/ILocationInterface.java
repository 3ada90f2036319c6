package com.jh.locationcomponentinterface.interfac;

import android.content.Context;

import com.jh.locationcomponentinterface.listener.JHLocationListener;

/**
 * 服务接口类，任何组件实现了该接口才能该换成共同的服务供其他应用或组件调用
 *
 */
public interface ILocationInterface {
	/** 接口名称**/
	public static final String InterfaceName = "ILocationInterface";
	
	/**
	 * 启动定时请求定位
	 * @param ctx 上下文对象
	 * @param mSetInterval 时间间隔  毫秒值
	 * @param mJHLocationListener 接受回调事件监听对象
	 */
	public  void registerListener(Context ctx,int mSetInterval,JHLocationListener mJHLocationListener );
	/**
	 * 注销定位请求监听
	 * @param mJHLocationListener 接受回调事件监听对象
	 */
	public  void unregisterListener(JHLocationListener mJHLocationListener);
	
	/**
	 * 启动定位请求监听，（移动距离阈值）
	 * @param ctx 上下文对象
	 * @param mSetInterval 阈值  米数
	 * @param mJHLocationListener 接受回调事件监听对象
	 */
	public   void registerDistanceListener(Context ctx,int mSetInterval,JHLocationListener mJHLocationListener );
	/**
	 * 注销阈值
	 */
	public  void unregisterDistanceListener();
	
	
	
	
}
