package com.jh.goodslisttemplate.interfaces;

/**
 * 前端引用的接口
 * <p>
 */
public interface ITemplateInit {
    /**
     * Model提供的接口
     */
    void setTempImpl(Object obj);

    /**
     * 标题变化回调的接口
     */
    public void setTitleListenr(ITemplateTitleChanged listener);

}
