/*
 * Declares a callback that receives a code string and a config string.
 */
package com.jh.placerTemplate.placer.widget.Interface;

public interface IRedInitData {
	void setData(String code,String config);
}
