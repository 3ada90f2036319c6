/*
 * Pairs one promotion's own details with the activities inside it.
 */
package com.jh.qgp.goodsactive.dto.promotion;

import java.util.List;

public class PromotionActiveResDTO  {
	
	private ActivityContentDTO  promotionInfo;
	private List<ActivityContentDTO> actInPromotion;
    public ActivityContentDTO getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(ActivityContentDTO promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	/**
	 * Backs the actInPromotion field under the name activelist, so the bean property is
	 * activelist.
	 */
	public List<ActivityContentDTO> getActivelist() {
        return actInPromotion;
    }
    public void setActivelist(List<ActivityContentDTO> activelist) {
        this.actInPromotion = activelist;
    }
    
}
