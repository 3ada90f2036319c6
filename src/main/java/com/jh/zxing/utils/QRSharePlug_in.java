package com.jh.zxing.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.interfaces.QrShareImageInterface;

/**
 * Reaches the share component's QR image cache; without the component nothing is recorded.
 */
public class QRSharePlug_in {

	private QrShareImageInterface getQrShare() {
		// Looked up on each call: without the share component this is null, and the methods do
		// nothing.
		return (QrShareImageInterface) ImplerControl.getInstance().getImpl("share",
				QrShareImageInterface.InterfaceName, null);
	}

	/**
	 * 本地缓存生成的二维码图片
	 */
	public void insertDb(String businessId, String time, String content, String qrImagePath) {
		QrShareImageInterface qrShare = getQrShare();
		if (qrShare != null) {
			qrShare.insertDb(businessId, time, content, qrImagePath);
		}
	}

	/**
	 * 更新二维码图片的使用时间
	 */
	public void update(String businessId, String time) {
		QrShareImageInterface qrShare = getQrShare();
		if (qrShare != null) {
			qrShare.update(businessId, time);
		}
	}
}
