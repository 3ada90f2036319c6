/*
 * Holds the string key identifying the goods sort component.
 */
package com.jh.qgp.goodssortinterface.constants;

public class GoodsSortConstants {
    /**插件的唯一标识*/
    public static final String QGPGOODSSORTCOMPONENT = "qgpgoodssortcomponent";

}
