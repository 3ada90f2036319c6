package com.jh.common.login.bean;

import com.jh.common.bean.ContextDTO;

/** Answer of the org login: success, message and the org context of the user. */
public class LoginReturnInfoDTO extends ContextDTO.ReturnInfo {
}
