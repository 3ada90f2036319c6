package com.jh.jhwebview.imgselect.callback;

import com.jh.jhwebview.imgselect.dto.UpLoadImageDTO;

import java.util.List;

/**
 * 选图结果：拍照或相册选出的图片(已压缩待上传)，以及网页已选中要删除的图片
 */
public interface ISelectResultCallBack {

	/**
	 * selectType is the request code of the pick. The delete list is empty when nothing was
	 * removed.
	 */
	public void success(int selectType, List<UpLoadImageDTO> selectList, List<String> selectImgDelList);

	/**
	 * errorCode is a ResultTypeEnum code; a cancelled pick reports cancle.
	 */
	public void failed(int selectType, int errorCode, String errorMsg);
}
