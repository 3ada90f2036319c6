/*
 * One extended-info entry with a code, a name and a value. The DAO maps these to the usercode,
 * username and uservalue columns; usercode is the column that update matches on, together with
 * appid and userid, which are kept outside this object.
 */
package com.jh.settingcomponent.usercenter.extensible.dto;

public class UserExQueryInfoDTO {

    private String Code;
    private String ExValue;
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getExValue() {
        return ExValue;
    }

    public void setExValue(String exValue) {
        ExValue = exValue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public UserExQueryInfoDTO(String code, String exValue, String name) {
        Code = code;
        ExValue = exValue;
        Name = name;
    }

    public UserExQueryInfoDTO() {
    }
}
