/*
 * Builds the request bodies for the two recommendation calls and holds the list of view DTOs shown
 * from the result. getPromoAppidInfo feeds GetPromoAppIdTask, and getRecommendDataInfo takes a
 * promo app id, such as the one that task reports, and feeds GetRecommendDataTask. Both methods
 * fill the user id from ContextDTO, and those tasks refuse to send a request when it is empty, so
 * call them only once a current user id exists.
 */
package com.jh.recommendcomponent.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RequestPromoAppIdDto;
import com.jh.recommendcomponent.dto.RequestRecommendDataDto;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

public class RecommendDataModel extends IBaseModel {

	private List<RecommendViewDTO> recommendViewDTOs;

	public List<RecommendViewDTO> getRecommendViewDTOs() {
		return recommendViewDTOs;
	}

	public void setRecommendViewDTOs(List<RecommendViewDTO> recommendViewDTOs) {
		this.recommendViewDTOs = recommendViewDTOs;
	}

	/***
	 * 获取应用市场AppId网络请求DTO
	 * 
	 * @return
	 */
	public RequestPromoAppIdDto getPromoAppidInfo() {
		RequestPromoAppIdDto promoCodeDto = new RequestPromoAppIdDto();

		promoCodeDto.setAppId(AppSystem.getInstance().getAppId());
		promoCodeDto.setLogin(ILoginService.getIntance().isUserLogin());
		promoCodeDto.setPromoCode("");
		promoCodeDto.setUserId(ContextDTO.getCurrentUserId());

		return promoCodeDto;
	}

	/***
	 * 获取应用推介信息网络请求DTO
	 * 
	 * @param promoAppId
	 * @param loadText
	 * @return
	 */
	public RequestRecommendDataDto getRecommendDataInfo(String promoAppId,
			ActionTypeEnum loadText) {
		RequestRecommendDataDto recommendDataDto = new RequestRecommendDataDto();

		// ReqDto is a non-static inner class, so it needs an enclosing instance; a separate
		// RequestRecommendDataDto supplies it, and the ReqDto is then attached to recommendDataDto
		// through setArg below.
		RequestRecommendDataDto.ReqDto reqDto = new RequestRecommendDataDto().new ReqDto();
		reqDto.setAppId(promoAppId);
		reqDto.setClientType(2);
		reqDto.setCount(20);
		// The anonymous-user flag is the negated login state, so the server sees false
		// for a logged-in user.
		reqDto.setIsAnonymousUser(!ILoginService.getIntance().isUserLogin());
		reqDto.setUserId(ContextDTO.getCurrentUserId());// 当前用户
		reqDto.setPosType(0); // 位置类型，2、3、4 为轮播广告位推介，其他为普通推介，推介第一页时，调用端固定传 0
		reqDto.setPosBizId("00000000-0000-0000-0000-000000000000");

		recommendDataDto.setArg(reqDto);

		return recommendDataDto;
	}

}
