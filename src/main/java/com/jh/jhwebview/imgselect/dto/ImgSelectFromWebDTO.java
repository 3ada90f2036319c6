package com.jh.jhwebview.imgselect.dto;

import java.util.List;

/**
 * 网页选图参数：图片属性、已选图片、是否支持删除
 */
public class ImgSelectFromWebDTO {
	/**
	 * May be null; the fragment then uses its own defaults (9 images, 1280 px, quality 80).
	 */
	private UpLoadImgAttr imgAttr;
	private List<SelectImgDTO> selectedImgList;
	private boolean suppoerDelete;

	public UpLoadImgAttr getImgAttr() {
		return imgAttr;
	}

	public void setImgAttr(UpLoadImgAttr imgAttr) {
		this.imgAttr = imgAttr;
	}

	public List<SelectImgDTO> getSelectedImgList() {
		return selectedImgList;
	}

	public void setSelectedImgList(List<SelectImgDTO> selectedImgList) {
		this.selectedImgList = selectedImgList;
	}

	public boolean isSuppoerDelete() {
		return suppoerDelete;
	}

	public void setSuppoerDelete(boolean suppoerDelete) {
		this.suppoerDelete = suppoerDelete;
	}
}
