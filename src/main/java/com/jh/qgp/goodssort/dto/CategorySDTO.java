/*
 * Top-level category, adding its list of second-level categories to the fields of
 * BaseCategorySDTO.
 */
package com.jh.qgp.goodssort.dto;

import java.util.List;

public class CategorySDTO extends  BaseCategorySDTO{

	private List<SecondCategory> SecondCategory;



	public List<SecondCategory> getSecondCategory() {
		return SecondCategory;
	}


	public void setSecondCategory(List<SecondCategory> SecondCategory) {
		this.SecondCategory = SecondCategory;
	}

}
