/*
 * Request body for updating user info, wrapping one GetUserInfoResDTO that is held and returned as
 * is.
 */
package com.jh.qgp.goodsmine.dto.user;

import com.jh.qgp.dto.GetUserInfoResDTO;

import java.io.Serializable;

public class UpdateUserInfoReqDTO implements Serializable {
    private GetUserInfoResDTO userDTO;

    public GetUserInfoResDTO getUserDTO() {
        return userDTO;
    }

    public void setUserDTO(GetUserInfoResDTO userDTO) {
        this.userDTO = userDTO;
    }
}
