package com.pelmedor.fileeditorcomponentinterface;

/**
 * 文件编辑组件接口
 */
public interface FileEditorInterface {

	/**
	 * Lookup key for the office implementation. The constant is named after that implementation,
	 * not after FileEditorInterface, so look it up by this value, not by the interface name.
	 */
	public static String YozoOfficeInterface = "YozoOfficeInterface";

	/**
     * 打开文件
     *
     * @param filePath       文件路径
     * @param officeType     文件类型
     * @param openFileCode 打开标识
     * @param accessToken
     * @param isHaveEditPerm 打开/编辑标识
     */
    public void fileOpen(String filePath, int officeType, int openFileCode, String accessToken, String isHaveEditPerm);
    
    /**
     * 根据pid打开文件
     *
     * @param pid
     * @param officeType     文件类型
     * @param openFileCode 打开标识
     * @param accessToken
     * @param isHaveEditPerm 打开/编辑标识
     */
    public void fileOpenByPid(String pid, int officeType, int openFileCode, String accessToken, String isHaveEditPerm);

    /**
     * 新建文件
     *
     * @param docid
     * @param officeType     文件类型
     * @param openFileCode 打开标识
     * @param accessToken
     * @param isHaveEditPerm 打开/编辑标识
     */
    public void fileNew(int docid, int officeType, int openFileCode, String accessToken, String isHaveEditPerm);
}
