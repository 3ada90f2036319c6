/*
 * Describes a relation between two plugins: the holding interface, named by class name or
 * component:interfacename, the method used to set the interface, and the situation type it applies
 * to. All three are plain strings that stay null until set.
 */
package com.jh.webviewinterface.dto;

/**
 * 由于九合webview中有很多插件，各插件间可能会互相影响，为方便插件间中通信，为插件制定关系
 */
public class RelationDto {
    //父亲接口名称，可以为接口类名或者component:interfacename
    private String holdInterfaceName;

    public String getHoldInterfaceName() {
        return holdInterfaceName;
    }

    public void setHoldInterfaceName(String holdInterfaceName) {
        this.holdInterfaceName = holdInterfaceName;
    }

    public String getSetInterfaceMethod() {
        return setInterfaceMethod;
    }

    public void setSetInterfaceMethod(String setInterfaceMethod) {
        this.setInterfaceMethod = setInterfaceMethod;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    //设置接口的方法
    private String setInterfaceMethod;
    //具体指界面中某方法点击，某情况下（type）
    private String type;
}
