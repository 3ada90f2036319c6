/*
 * Single-method callback that receives the new title as a string.
 */
package com.jh.jhwebview.dto;

/** 标题栏切换监听
 * **/
public interface IWebViewTitleChangeListener {

    public void onChange(String title);

}
