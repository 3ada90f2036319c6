/*
 * Middle level of the category tree: the BaseCategorySDTO fields plus a list of third-level
 * categories, and a parent path that is marked deprecated.
 */
package com.jh.qgp.goodssort.dto;

import java.util.List;

public class SecondCategory extends BaseCategorySDTO {

	@Deprecated//父节点
	private String ParentCategoryPath;
	private List<ThirdCategoryDTO> ThirdCategory;

	public String getParentCategoryPath() {
		return ParentCategoryPath;
	}

	public void setParentCategoryPath(String parentCategoryPath) {
		ParentCategoryPath = parentCategoryPath;
	}

	public List<ThirdCategoryDTO> getThirdCategory() {
		return ThirdCategory;
	}

	public void setThirdCategory(List<ThirdCategoryDTO> thirdCategory) {
		ThirdCategory = thirdCategory;
	}
}
