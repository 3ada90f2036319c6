/*
 * Pairs an ID with a list of UpdateUserDataBaseParam entries. The field named List hides
 * java.util.List inside this class, so the accessors spell out the fully qualified type.
 */
package com.jh.settingcomponent.usercenter.extensible.dto;

import java.util.List;

public class UpdateUserDataParams {
    private String ID;
    private List<UpdateUserDataBaseParam> List;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public java.util.List<UpdateUserDataBaseParam> getList() {
        return List;
    }

    public void setList(java.util.List<UpdateUserDataBaseParam> list) {
        List = list;
    }
}
