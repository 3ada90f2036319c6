/*
 * Lets a component report its bound activity class; the constant names the interface.
 */
package com.jh.ssquareinterfacecomponent.interfaces;

public interface IGetActDataBindCls {
    public static final String IGetActDataBindCls = "IGetActDataBindCls";

    /**
     * * 返回对应绑定的activity对象
     */
    Class getActBindCls();
}
