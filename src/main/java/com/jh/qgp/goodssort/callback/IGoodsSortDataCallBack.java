/*
 * Receives a fetched top-level category list together with an integer flag and a message.
 */
package com.jh.qgp.goodssort.callback;

import com.jh.qgp.goodssort.dto.CategorySDTO;

import java.util.List;

public interface IGoodsSortDataCallBack {
	public void getDataSuccess(List<CategorySDTO> result , int flag, String meg);
}
