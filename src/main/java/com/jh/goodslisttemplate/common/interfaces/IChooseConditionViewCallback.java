package com.jh.goodslisttemplate.common.interfaces;

/**
 * Receives the filter chosen in the popup; called only when the submitted or cleared conditions
 * differ from the current ones.
 */
public interface IChooseConditionViewCallback {

	/**
	 * @params appid 店铺id
	 * @params appname 店铺名称
	 * @params maxPrice 最大价格
	 * @params minPrice 最小价格
	 * @params isCheck 是否只看有货
	 * @params sp_position 列表选中位置
	 */
	public void chooseConditionMessage(String appid,String appname,String maxPrice, String minPrice,
			boolean isCheck,int sp_position);
}
