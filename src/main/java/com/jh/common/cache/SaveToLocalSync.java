package com.jh.common.cache;

import android.content.Context;

import com.jh.common.download.DownloadDBCache;
import com.jh.common.download.DownloadService;
import com.jh.exception.JHException;

import java.io.File;

/**
 * decription : 本地是否有此文件缓存(包括判断本地是否是url)
 */

public class SaveToLocalSync {

    private String url;

    private String fileName;

    /**
     * MIME types passed on to the download service.
     */
    String[] mimetype;

    private Context mContext;

    public SaveToLocalSync(String url, String fileName, Context mContext, String[] mimetype) {
        this.url = url;
        this.fileName = fileName;
        this.mContext = mContext;
        this.mimetype = mimetype;
    }

    public String getFile() {
        return getFile(false);
    }

    /**
     * 返回本地路径
     * @return
     */
    public String getLocalPath() {
        FileCache fileCache = FileCache.getInstance(mContext);
        String filePath = url;
        String localPath = null;
        // Only these two lowercase prefixes count as remote; the check is case-sensitive.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            filePath = fileCache.getFile(url).getAbsolutePath();
            DownloadDBCache downCache = DownloadDBCache.getInstance(mContext);
            DownloadDBCache.QueryResult queryResult = downCache.queryCache(url, filePath, null);
            if (queryResult.hasCache) {
                // A path is returned only when a cache record exists, isChange is false, status is
                // 0 and the file is on disk; every other case leaves the result null.
                if (!queryResult.isChange && queryResult.status == 0) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        localPath = filePath;
                    }
                }
            }
        }else{
            localPath = filePath;
        }
        return localPath;
    }

    /**
     * Returns the cached path when it is usable; otherwise it queues a download and returns null,
     * so callers must treat null as not ready yet.
     */
    public String getFile(boolean isdelete) {
        FileCache fileCache = FileCache.getInstance(mContext);
        String filePath = url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            filePath = fileCache.getFile(url).getAbsolutePath();
            DownloadDBCache downCache = DownloadDBCache.getInstance(mContext);
            DownloadDBCache.QueryResult queryResult = downCache.queryCache(url, filePath, null);
            if (queryResult.hasCache) {
                if (!queryResult.isChange && queryResult.status == 0) {
                    File file = new File(filePath);
                    if (!file.exists()) {//线程发现本地文件有变化，或者删除，重新执行下载
                        filePath = downloadFile(isdelete, filePath);
                    }
                } else {
                    filePath = downloadFile(isdelete, filePath);
                }
            } else {
                filePath = downloadFile(isdelete, filePath);
            }
        }
        return filePath;
    }

    /**
     * When isdelete is set, a non-empty existing file is removed first; the background download is
     * then queued to filePath, and null is always returned because the file is not ready yet.
     */
    protected String downloadFile(boolean isdelete, String filePath) {
        try {
            File file = new File(filePath);
            if (isdelete && file.exists() && file.length() > 0) {
                file.delete();
            }
        } catch (JHException e) {
        }
        //启动异步下载线程
        DownloadService.getInstance().executeAdvanceDownloadTask(
                url,
                filePath, null, null, mimetype, isdelete, 1);
        return null;
    }
}
