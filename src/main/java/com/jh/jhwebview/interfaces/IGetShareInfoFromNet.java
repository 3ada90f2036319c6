/*
 * Callback that receives a ShareInfoDto with share details fetched from the network.
 */
package com.jh.jhwebview.interfaces;

import com.jh.jhwebview.dto.ShareInfoDto;

public interface IGetShareInfoFromNet {

	public void getShareInfoFromNet(ShareInfoDto dto);
}
