/*
 * Single-method contract that implementers use for their data setup step.
 */
package com.jh.messagecentercomponentinterface.interfaces;

public interface IData {

    /**
     * 初始化数据
     */
    void initData();

}
