package com.jh.publicshareinterface.interfaces;

/**
 * Exactly one of these is reported for each share attempt.
 */
public interface IShareResult {
    /**
     * 分享成功
     * @param name 分享成功后的执行行为
     */
    void success(String name);

    /**
     * 取消分享
     */
    void cancle();

    /**
     * 分享失败
     */
    void faild();
}
