/*
 * Holds one shared constant: the name string for the connect component.
 */
package com.jh.qgp.shopsconnectinterface.constants;

public class ShopsConnectConstants {
    /**
     * 小程序连接组件名称
     */
    public static final String QGPSHOPSCONNECTCOMPONENTNAME = "qgpshopsconnectcomponent";

}
