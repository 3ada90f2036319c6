/*
 * Wraps one UpdateUserDataParams under the field name modifyDTO and holds nothing else.
 */
package com.jh.settingcomponent.usercenter.extensible.dto;

public class UpdateUserDataReq {
    private UpdateUserDataParams modifyDTO;

    public UpdateUserDataParams getModifyDTO() {
        return modifyDTO;
    }

    public void setModifyDTO(UpdateUserDataParams modifyDTO) {
        this.modifyDTO = modifyDTO;
    }
}
