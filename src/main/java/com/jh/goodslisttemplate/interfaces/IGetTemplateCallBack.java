/*
 * Callback that receives a template value as a string.
 */
package com.jh.goodslisttemplate.interfaces;

/**
 * 获取模板样式
 */
public interface IGetTemplateCallBack {
    void getTemplate(String template);
}
