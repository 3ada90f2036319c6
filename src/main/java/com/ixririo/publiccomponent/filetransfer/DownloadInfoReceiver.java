/*
 * Keeps a database record of each download's progress, success or failure by listening to the
 * global download service, and limits how often progress is written. getInstance lazily creates
 * one shared receiver, whose constructor builds a single listener; registerGlobalDownLoadListener
 * and unRegisterGlobalDownLoadListener attach and detach that same listener. All callbacks share
 * an in-memory map, keyed by URL or GUID, that holds an update counter, the latest byte counts and
 * a status code. Progress callbacks update the map and write to the database only every few calls.
 * Success writes the last cached progress and marks the download done, and failure records the
 * failure, writes the cached progress and drops the entry.
 */
package com.ixririo.publiccomponent.filetransfer;

import android.content.Context;

import com.jh.common.download.DownloadService;
import com.jh.common.download.GlobalDownLoadListener;
import com.jh.common.login.ILoginService;
import com.ixririo.publiccomponent.db.DownloadDBService;
import com.ixririo.publiccomponent.entity.DownloadUpdateDTO;
import com.ixririo.publiccomponent.util.LogUtils;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IDownloadInfoReceiver;

import java.util.HashMap;

public class DownloadInfoReceiver implements
        IDownloadInfoReceiver {
    /**
     * Shared instance, created on the first getInstance call; only the Context given on that first
     * call is used.
     */
    private static DownloadInfoReceiver receiver;
    /**
     * The one listener built in the constructor; add and remove receive the same object, so
     * unregistering detaches exactly what was registered.
     */
    private GlobalDownLoadListener listener;

    public static DownloadInfoReceiver getInstance(Context act) {
        if (receiver == null) {
            receiver = new DownloadInfoReceiver(act);
        }
        return receiver;
    }

    private DownloadDBService downloadDBService;


    // Status codes: 192 = running, 200 = finished
    private HashMap<String, DownloadUpdateDTO> updateDowloadDBInfos = new HashMap<String, DownloadUpdateDTO>();

    private DownloadInfoReceiver(Context mContext) {
        downloadDBService = new DownloadDBService(mContext);
        // Builds the listener before anyone can register it; without this, addGlobalListener would
        // receive null.
        getDownLoadListener();
    }


    public void registerGlobalDownLoadListener() {
        DownloadService.getInstance().addGlobalListener(listener);
    }

    public void unRegisterGlobalDownLoadListener() {
        DownloadService.getInstance().removeGlobalListener(listener);
    }

    private void getDownLoadListener() {
        listener = new GlobalDownLoadListener() {
            @Override
            public void setDownloadedSize(float downloadedSize) {
            }

            @Override
            public void setDownAllSize(float downLoadAllSize) {
            }

            @Override
            public void setDownloadedSize(String url_or_Guid,
                                          float downloadedSize, float allSize) {
                // The first report for a key only creates a map entry and writes nothing to the
                // database; writes happen on later reports.
                if (updateDowloadDBInfos.containsKey(url_or_Guid)) {

                    // Only write progress to the database every few updates
                    if (updateDowloadDBInfos.get(url_or_Guid).getCount() > 10) {
                        // Throttling trace: an entry starts at count 1, and each report increments
                        // it until it reaches 11; the next report sees 11 > 10, writes to the
                        // database and resets the count to 0. The first write is therefore on the
                        // 12th report, and later writes come every 12th report.
                        downloadDBService.updateProgress(
                                ILoginService.getIntance()
                                        .getLastUserId(),
                                url_or_Guid, (long) allSize,
                                (long) downloadedSize);
                        updateDowloadDBInfos.get(url_or_Guid).setCount(0);
                        updateDowloadDBInfos.get(url_or_Guid).setStatus(192);
                    } else {
                        updateDowloadDBInfos.get(url_or_Guid).setCount(updateDowloadDBInfos.get(url_or_Guid).getCount() + 1);
                        updateDowloadDBInfos.get(url_or_Guid).setStatus(192);
                    }
                    // The latest sizes are cached on every report, even when nothing is written,
                    // so success and failed can write the newest values.
                    updateDowloadDBInfos.get(url_or_Guid).setDownloadBytes(downloadedSize);
                    updateDowloadDBInfos.get(url_or_Guid).setTotalBytes(allSize);
                } else {
                    // A new entry starts at count 1 with running status 192 and the sizes reported
                    // so far.
                    DownloadUpdateDTO downloadUpdateDTO = new DownloadUpdateDTO();
                    downloadUpdateDTO.setCount(1);
                    downloadUpdateDTO.setDownloadBytes(downloadedSize);
                    downloadUpdateDTO.setTotalBytes(allSize);
                    downloadUpdateDTO.setStoryId(url_or_Guid);
                    downloadUpdateDTO.setStatus(192);
                    updateDowloadDBInfos.put(url_or_Guid, downloadUpdateDTO);
                }

            }

            @Override
            public void setDownloadedSize(String url, float downloadedSize) {

            }

            @Override
            public void setDownloadAllSize(String url, float allSize) {


            }

            @Override
            public void success(String url_or_Guid, String saveLocation) {

                if (updateDowloadDBInfos.containsKey(url_or_Guid)) {
                    // A key already marked 200 is skipped, so a repeated success for the same key
                    // causes no further database writes.
                    if (updateDowloadDBInfos.get(url_or_Guid).getStatus() != 200) {
                        // Writes the last cached progress before marking success, so the stored
                        // sizes match the final report even if the throttle skipped it.
                        downloadDBService
                                .updateProgress(ILoginService.getIntance()
                                                .getLastUserId(),
                                        url_or_Guid,
                                        (long) updateDowloadDBInfos.get(
                                                url_or_Guid).getTotalBytes(),
                                        (long) updateDowloadDBInfos.get(
                                                url_or_Guid).getDownloadBytes());
                        downloadDBService.success(ILoginService.getIntance()
                                .getLastUserId(), url_or_Guid, saveLocation);
                        updateDowloadDBInfos.get(url_or_Guid).setCount(0);
                        updateDowloadDBInfos.get(url_or_Guid).setStatus(200);
                    }
                } else {
                    // No progress was seen for this key: success is recorded directly, and a
                    // zero-byte entry with status 200 is stored so that later successes are
                    // skipped.
                    downloadDBService.success(ILoginService.getIntance()
                            .getLastUserId(), url_or_Guid, saveLocation);
                    DownloadUpdateDTO downloadUpdateDTO = new DownloadUpdateDTO();
                    downloadUpdateDTO.setCount(0);
                    downloadUpdateDTO.setDownloadBytes(0);
                    downloadUpdateDTO.setTotalBytes(0);
                    downloadUpdateDTO.setStoryId(url_or_Guid);
                    downloadUpdateDTO.setStatus(200);
                    updateDowloadDBInfos.put(url_or_Guid, downloadUpdateDTO);
                }
            }

            @Override
            public void failed(String url_or_Guid, Exception e) {
                LogUtils.getInst().logE("downNoNet", "网络ich了");
                // The failure is recorded first; if the key has cached sizes, they are then
                // written as progress.
                downloadDBService.failed(ILoginService.getIntance()
                        .getLastUserId(), url_or_Guid);
                if (updateDowloadDBInfos.containsKey(url_or_Guid)) {
                    downloadDBService
                            .updateProgress(ILoginService.getIntance()
                                            .getLastUserId(),
                                    url_or_Guid,
                                    (long) updateDowloadDBInfos.get(url_or_Guid).getTotalBytes(),
                                    (long) updateDowloadDBInfos.get(url_or_Guid).getDownloadBytes());
                    // Removing the entry means a retry of the same key starts again at count 1
                    // with no cached sizes.
                    updateDowloadDBInfos.remove(url_or_Guid);
                }
            }
        };
    }
}
