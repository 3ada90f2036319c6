/*
 * One extended field of a user: a Code that identifies the field, its ExValue and a Name, carried
 * in the UserExInfo list of ExtendInfo.
 */
package com.jh.userinfo;

public class ExtendMain {
    private String Code; //对应key
    private String ExValue; //value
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

    /**
     * All three values are stored as given, with no null or empty check.
     */
    public ExtendMain(String code, String exValue, String name) {
        Code = code;
        ExValue = exValue;
        Name = name;
    }

    public ExtendMain() {
    }
}
