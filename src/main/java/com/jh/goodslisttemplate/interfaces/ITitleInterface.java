package com.jh.goodslisttemplate.interfaces;

/**
 * 模板使用到标题的时候，设置标题监听用的接口
 * <p>
 */
public interface ITitleInterface {

    /**
     * 设置标题变化监听
     */
    public void setTitleListener(ITemplateTitleChanged titleChanged);

    /**
     * 删除回调
     */
    public void removeTitleListener();
}
