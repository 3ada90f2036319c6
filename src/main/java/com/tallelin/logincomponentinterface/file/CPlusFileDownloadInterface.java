package com.tallelin.logincomponentinterface.file;

import android.content.Context;

/**
 * 登录组件下载文件相关接口类
 */
public interface CPlusFileDownloadInterface {
     /**
      * Holds the interface's simple name as a string; renaming the type does not change it.
      */
     public static final String CPlusFileDownloadInterface="CPlusFileDownloadInterface";
    /**
     * 下载文件
     *@param commentId 需要下载文件的来源id
     *@param downloadtype 文件类型
     *@param downloadUrl 下载链接
     *@param fileName 下载的文件名称
     *@param fileStyle 文件拓展名
    */
    public void CPlusFileDownload(Context context, String isToApp, int commentId, int downloadtype, String downloadUrl, String userDomain, String fileName, String fileStyle);
}
