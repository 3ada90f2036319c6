/*
 * Wraps the entries that UpDateUserExInfoTask sends, which GetUserExpandInfoDao.update walks one
 * at a time.
 */
package com.jh.settingcomponent.usercenter.extensible.dto;

import java.util.List;

public class UpDateUserExInfoReqDTO {
    private List<AddUserExInfoDTO> UserExInfos;

    public List<AddUserExInfoDTO> getUserExInfos() {
        return UserExInfos;
    }

    public void setUserExInfos(List<AddUserExInfoDTO> userExInfos) {
        UserExInfos = userExInfos;
    }
}
