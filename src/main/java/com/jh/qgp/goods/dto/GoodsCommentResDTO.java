package com.jh.qgp.goods.dto;

import java.util.Date;

/**
 * One comment of a goods; two are the same comment when their ReviewId is.
 */
public class GoodsCommentResDTO {
	private String ReviewId;
	private String Name;
	private String Details;
	private Date SubTime;

	public String getReviewId() {
		return ReviewId;
	}

	public void setReviewId(String reviewId) {
		this.ReviewId = reviewId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getDetails() {
		return Details;
	}

	public void setDetails(String details) {
		this.Details = details;
	}

	public Date getSubTime() {
		return SubTime;
	}

	public void setSubTime(Date subTime) {
		this.SubTime = subTime;
	}

	@Override
	public boolean equals(Object o) {
		// Comments without a ReviewId are never equal, not even to themselves, so such a comment
		// is never found again in a list or set.
		return o instanceof GoodsCommentResDTO && ReviewId != null && ReviewId.equals(((GoodsCommentResDTO) o).ReviewId);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null ReviewId hashes to 0.
		return ReviewId == null ? 0 : ReviewId.hashCode();
	}
}
