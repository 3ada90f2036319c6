/*
 * Holds a parsed reply made of an attribute string and a list of UserExtendAttrInfoDTO rows. Both
 * are plain fields with getters and setters and no checks.
 */
package com.jh.settingcomponent.usercenter.model;

import java.util.List;

public class ResponseObj {

    private String AttrInfo;
    private List<UserExtendAttrInfoDTO> ListInfo;

    public String getAttrInfo() {
        return AttrInfo;
    }

    public void setAttrInfo(String attrInfo) {
        AttrInfo = attrInfo;
    }

    public List<UserExtendAttrInfoDTO> getListInfo() {
        return ListInfo;
    }

    public void setListInfo(List<UserExtendAttrInfoDTO> listInfo) {
        ListInfo = listInfo;
    }
}
