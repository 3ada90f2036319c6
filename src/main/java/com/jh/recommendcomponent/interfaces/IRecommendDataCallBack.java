/*
 * GetRecommendDataTask reports its parsed result through success, or an error message through
 * fail.
 */
package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.ResultRecommendDataDto;

/**
 * 获取数据CallBack接口
 * 
 * 
 */
public interface IRecommendDataCallBack {

	void success(ResultRecommendDataDto dto);

	void fail(String error);
}
