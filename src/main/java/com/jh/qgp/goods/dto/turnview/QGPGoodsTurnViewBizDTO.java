package com.jh.qgp.goods.dto.turnview;

/**
 * Business data of a goods carousel picture: an activity (Id, Name, RecommendUrl) or one goods (ItemId).
 */
public class QGPGoodsTurnViewBizDTO {
	private String Id;
	/**
	 * Set for a single goods; Id, Name and RecommendUrl describe an activity instead.
	 */
	private String ItemId;
	private String Name;
	/**
	 * Link of the activity.
	 */
	private String RecommendUrl;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getItemId() {
		return ItemId;
	}

	public void setItemId(String itemId) {
		this.ItemId = itemId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getRecommendUrl() {
		return RecommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.RecommendUrl = recommendUrl;
	}
}
