package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * Answer of UpdateEmployeeInfo; its callers only check that one came back.
 */
public class UpdataUserInfoRes {
}
