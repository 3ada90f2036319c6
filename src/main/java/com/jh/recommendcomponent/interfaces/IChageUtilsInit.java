/*
 * Single-method contract that hands an untyped object to an implementer's views.
 */
package com.jh.recommendcomponent.interfaces;

/**
 * 切换业务统计接口
 * 
 * 
 */
public interface IChageUtilsInit {
	void setViews(Object object);
}
