package com.tallelin.logincomponentinterface.file;

import android.content.Context;

/**
 * 登录组件下载文件相关接口类
 */
public interface CPlusFileDownloadInterface {
     public static final String CPlusFileDownloadInterface="CPlusFileDownloadInterface";
    /**
     * 下载文件
     *@param KEY_DOWNLOAD_COMMENTID 需要下载文件的来源id
     *@param downloadtype 文件类型
     *@param KEY_DOWNLOAD_URL 下载链接
     *@param KEY_DOWNLOAD_FILENAME 下载的文件名称
     *@param KEY_DOWNLOAD_FILESTYLE 文件拓展名
    */
    public void CPlusFileDownload(Context context, String ISTOAPP, int KEY_DOWNLOAD_COMMENTID, int downloadtype, String KEY_DOWNLOAD_URL, String userDomain, String KEY_DOWNLOAD_FILENAME, String KEY_DOWNLOAD_FILESTYLE);
}
