/*
 * Bottom level of the category tree: the BaseCategorySDTO fields plus a deprecated parent path,
 * with no child list.
 */
package com.jh.qgp.goodssort.dto;

public class ThirdCategoryDTO extends BaseCategorySDTO {

	@Deprecated
	private String ParentCategoryPath;
	public String getParentCategoryPath() {
		return ParentCategoryPath;
	}

	public void setParentCategoryPath(String parentCategoryPath) {
		ParentCategoryPath = parentCategoryPath;
	}
}
