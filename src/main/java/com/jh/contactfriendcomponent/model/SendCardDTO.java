package com.jh.contactfriendcomponent.model;

/**
 * 申请联系人请求DTO
 */
@Deprecated
public class SendCardDTO {
}
