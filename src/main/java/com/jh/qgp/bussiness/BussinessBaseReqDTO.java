package com.jh.qgp.bussiness;

/**
 * 获取盖面的图片参数  下载小图  下载大图...等类型   业务逻辑的不同，目前使用的则是制作的“全部下载”类型
 * 
 * @请求参数 mpl=xxxx
 */
public class BussinessBaseReqDTO {
	
	/**
	 * 图片类型
	 */
	private   int mpl;
    /***下载小图*/ 
	public  static final int small_pic=0;
	/***下载大图*/
	public  static final int big_pic=1;
	/***不区分类型 全部下载*/
	public  static final int all_pic=2;
	public int getMpl() {
		return mpl;
	}

	/**
	 * Expected to be small_pic, big_pic or all_pic; nothing here rejects other values.
	 */
	public void setMpl(int mpl) {
		this.mpl = mpl;
	}
}
