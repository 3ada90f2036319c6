/*
 * Receives the template object through an untyped reference.
 */
package com.jh.goodslisttemplate.interfaces;

/**
 * 设置模板页面
 * <p>
 */
public interface ITemplateImplInit {
    void setTemplate(Object iTemplate);
}
