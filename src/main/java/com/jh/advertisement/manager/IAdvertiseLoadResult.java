package com.jh.advertisement.manager;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.List;

/**
 * 广告加载结果
 */
public interface IAdvertiseLoadResult {

	public void success(List<AdvertiseResponseDTO> result);

	/**
	 * Gets the failure text in place of a result list.
	 */
	public void faild(String errorMessage);
}
