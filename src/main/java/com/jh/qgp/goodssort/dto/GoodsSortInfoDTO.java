/*
 * Holds a list of top-level categories, exposed through the getCategories and setCategories
 * accessors.
 */
package com.jh.qgp.goodssort.dto;

import java.util.List;

public class GoodsSortInfoDTO {
	private List<CategorySDTO> categorySDTOs;

	public List<CategorySDTO> getCategories() {
		return categorySDTOs;
	}

	public void setCategories(List<CategorySDTO> categories) {
		this.categorySDTOs = categories;
	}
	
}
