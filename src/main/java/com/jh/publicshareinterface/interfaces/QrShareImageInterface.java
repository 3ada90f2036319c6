package com.jh.publicshareinterface.interfaces;

public interface QrShareImageInterface {
    /**
     * This is the name used to look up an implementation of this interface.
     */
    public final static String InterfaceName="QrShareImageInterface";


    /**
	 * 此处本地缓存的信息
	 * @param title
	 * @param content
	 * @param imageUrl
	 * @param qrImageUrl
	 */
    public void insertDb(String title, String content, String imageUrl,String qrImageUrl);

    /**
	 * 上次分享成功后，更新服务器的qrImageUrl，逻辑上应该只对当前调用的组件的分享时有用
	 * @param response
	 * @param qrImageUrl
	 */
	public void update(String response,String qrImageUrl);

}
