package com.jh.advertisement.bean;

import java.util.List;

/**
 * 提交广告的返回：获得的金币与每条是否成功
 */
public class AdsSubmitResponseDTO {
	/**
	 * An int, so it reads 0 when no coin count was set.
	 */
	private int GoldNum;
	private List<Boolean> IsSucess;

	public int getGoldNum() {
		return GoldNum;
	}

	public void setGoldNum(int GoldNum) {
		this.GoldNum = GoldNum;
	}

	public List<Boolean> getIsSucess() {
		return IsSucess;
	}

	public void setIsSucess(List<Boolean> IsSucess) {
		this.IsSucess = IsSucess;
	}
}
