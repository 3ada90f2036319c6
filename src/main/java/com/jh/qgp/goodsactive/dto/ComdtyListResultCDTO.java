/*
 * Carries the result of a goods list query: a status code, success flag and message alongside a
 * goods list, an app info list and a count, each stored and returned as given by plain accessors.
 */
package com.jh.qgp.goodsactive.dto;

import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;

import java.util.List;

// 商品信息列表 结果返回CDTO
public class ComdtyListResultCDTO {
	
	private List<AppNameResNewDTO> appInfoList;
	public List<AppNameResNewDTO> getAppInfoList() {
		return appInfoList;
	}
	public void setAppInfoList(List<AppNameResNewDTO> appInfoList) {
		this.appInfoList = appInfoList;
	}
	private int Code;
    private List<GoodListResDTO> comdtyList;
    /**
     * Exposed as the bean property "success" through isSuccess/setSuccess, not as "isSuccess".
     */
    private boolean isSuccess;
    private String Message;
    /**
     * Set on its own and never derived from comdtyList, so it can differ from that list's size.
     */
    private int realCount;
    public int getCode() {
        return Code;
    }
    public void setCode(int code) {
        Code = code;
    }
    public List<GoodListResDTO> getComdtyList() {
        return comdtyList;
    }
    public void setComdtyList(List<GoodListResDTO> comdtyList) {
        this.comdtyList = comdtyList;
    }
    public boolean isSuccess() {
        return isSuccess;
    }
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getRealCount() {
		return realCount;
	}
	public void setRealCount(int realCount) {
		this.realCount = realCount;
	}
    
    
}
