/*
 * Callback that receives a VipFlagInfoDto and has no separate failure method.
 */
package com.jh.publiccontact.callback;

import com.jh.publiccontact.domain.VipFlagInfoDto;

public interface IGetVipFlagInfoCallback {
	void getVipFlagInfo(VipFlagInfoDto vipFlagInfoDto);
}
