package com.jh.qgp.dto;

/**
 * The user's shop profile, kept as it came from the server (UserInfoSharedPreference).
 */
public class GetUserInfoResDTO {
}
