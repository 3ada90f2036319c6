/*
 * Single-method contract that passes an untyped helper object to a view during setup.
 */
package com.jh.recommendcomponent.interfaces;

/**
 * 视图初始化接口
 * 
 * 
 */
public interface IViewInit {

	void setChageUtils(Object chageUtils);

}
