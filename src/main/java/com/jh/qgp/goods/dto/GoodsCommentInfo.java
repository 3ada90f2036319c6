/*
 * Paging criteria for loading a commodity's reviews: the commodity id, the id and time of the last
 * review, and a page size. GoodsCommentReqDTO wraps one of these as its search field.
 */
package com.jh.qgp.goods.dto;

import java.util.Date;

public class GoodsCommentInfo {
	/**商品id*/
	private String CommodityId;
	/**最后一条评论*/
	private String LastReviewId;
	/**最后一条评论时间*/
	private Date LastReviewTime;
	/**每页条数*/
	private int PageSize;
	
	
	
	public String getCommodityId() {
		return CommodityId;
	}
	public void setCommodityId(String commodityId) {
		CommodityId = commodityId;
	}
	public String getLastReviewId() {
		return LastReviewId;
	}
	public void setLastReviewId(String lastReviewId) {
		LastReviewId = lastReviewId;
	}
	public Date getLastReviewTime() {
		return LastReviewTime;
	}
	/**
	 * Stores the Date reference as given, so later changes to that Date object show up here.
	 */
	public void setLastReviewTime(Date lastReviewTime) {
		LastReviewTime = lastReviewTime;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	
}
