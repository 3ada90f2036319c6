/*
 * Holds string names shared across the web view component: the component name, a plugin type name,
 * and the keys and class name used when passing data to the web view screen and its fragment.
 */
package com.jh.webviewinterface.jhwebviewconstants;

public class JHWebviewConstants {
    public static String COMPONENTNAME = "jhweb";//九合组件名称
    /******************************************1：传递参数名称*********************************************************************/
    public static String INTEERFACE_TYPE_SHARE = "share";//九合插件类型名称分享,传到jhwebfragment的前一个界面中
    public static String PASSDATA = "PASSDATA";//传递参数中间字段
    public static String JHWEBVIEWFRAGMENT = "JHWebViewFragment";//webviewFragment类名，上个界面要启动这个Fragment必须取得此类名
    public static String ISFRAGMENT = "isFragment";// 是否传递的时fragment（该字段判断请求的是carddetail界面还是carddetailfragment）
    public static String ISMAINACTIVITY = "isMainActivity";//该字段判断对应的webviewactivity是在应用中还是在插件中
}
