package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * fragment 显示接口
 * 
 */
public interface IShowFragment {

	/**
	 * Key under which an implementation of this interface is registered and looked up.
	 */
	String IShowFragment = "IShowFragment";

	/**
	 * 根据name 获取 具体类
	 * 
	 * @param className
	 *            完整类名
	 */
	Fragment getFragment(String className);

	/**
	 * 根据二级侧滑对象 获取到类
	 * 
	 * @param sideiItemDto
	 *            二级侧滑对象
	 * @param fragment
	 *            主页展示的fragment
	 */
	 BaseFragment_ getFragment(SideiItemDto sideiItemDto,
			BaseFragment_ fragment);


	/**
	 * 根据get 里面的 key 获取到 fragment
	 * 
	 * @param url
	 *            请求的url
	 * @param fragment
	 *            主页展示的fragment
	 */
	BaseFragment_ getFragment(String url, BaseFragment_ fragment);

}
