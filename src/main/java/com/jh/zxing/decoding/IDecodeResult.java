package com.jh.zxing.decoding;

/**
 * 扫描解码结果回调
 */
public interface IDecodeResult {

	/**
	 * @param result 二维码中的文字
	 */
	public void success(String result);
}
