package com.ixririo.publiccomponent.util;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadService;
import com.jh.common.login.ILoginService;
import com.ixririo.publiccomponent.db.DownloadDBService;
import com.ixririo.publiccomponent.db.StoryDBService;
import com.ixririo.publiccomponent.filetransfer.Constants;
import com.ixririo.publiccomponent.filetransfer.DownloadStoryDTO;
import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.netapi.StoryOperateAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;

/**
 * Like, collect, download and play of a story: each is sent to the story server; when it
 * succeeds the user's stored copy of the story counts it too, and the caller is told.
 */
public class StoryOperateUtils {
    /**
     * value() is sent to the server as the operation type, so these numbers must keep their
     * values.
     */
    public enum StoryOperateType {
        like(1), favorite(2), download(3), play(4);

        private final int value;

        StoryOperateType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public interface StoryActionCallback {
        void actionFinish(boolean successed, StoryOperateType operateType);
    }

    /**
     * Shared by like, collect and download. flagColumn and countColumn name the columns of the
     * user's stored story passed to markOperated. A null countColumn skips the local update. The
     * callback always runs once the response arrives.
     */
    private static void send(final Context context, final String storyId, final StoryOperateType type,
            final String flagColumn, final String countColumn, final StoryActionCallback callback) {
        StoryOperateAPI api = new StoryOperateAPI(AppSystem.getInstance().getAppId(), storyId, type.value(),
                System.currentTimeMillis());
        new BBStoryHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void onRemoteApiFinish(BasicResponse response, String displayErrMessage) {
                // A null response counts as not done.
                boolean ok = response != null && response.getStatus();
                // The stored copy is updated only on success, under the last logged-in user.
                // Without a context the server still counts it, but the stored copy does not.
                if (ok && context != null && countColumn != null) {
                    new StoryDBService(context).markOperated(ILoginService.getIntance().getLastUserId(), storyId,
                            flagColumn, countColumn);
                }
                if (callback != null) {
                    callback.actionFinish(ok, type);
                }
            }
        });
        BBStoryRestClient.execute(api);
    }

    /** A story already liked is not sent again (reported as not done). */
    public static void likedStory(Context context, String storyId, boolean hasPraised, int praiseCount,
            StoryActionCallback callback) {
        if (hasPraised) {
            if (callback != null) callback.actionFinish(false, StoryOperateType.like);
            return;
        }
        send(context, storyId, StoryOperateType.like, "HasPraised", "PraiseCount", callback);
    }

    /** A story already collected is not sent again (reported as not done). */
    public static void favoriteStory(Context context, String storyId, boolean hasCollected, int collectCount,
            StoryActionCallback callback) {
        if (hasCollected) {
            if (callback != null) callback.actionFinish(false, StoryOperateType.favorite);
            return;
        }
        send(context, storyId, StoryOperateType.favorite, "HasCollected", "CollectCount", callback);
    }

    /** Records the download, starts it (the download id is the story id) and counts it on the server. */
    public static void downloadStory(Context context, DownloadStoryDTO dto, int downloadCount, StoryActionCallback callback) {
        String url = Constants.getDownloadUrl(dto.getMediaUrl(), dto.getMediaType());
        // Only video goes to the video download type; audio and image-text stories both use the
        // audio type.
        FileServicerType type = dto.getMediaType() == StoryUtil.MediaType.video.value()
                ? FileServicerType.videoDownload : FileServicerType.audio;
        String path = TransferManager.getDownloadPath(dto.getMediaUrl(), type);
        // The download row is written before the task starts, keyed by user and story id.
        new DownloadDBService(context).insertDownload(ILoginService.getIntance().getLastUserId(), dto.getId(), url);
        DownloadService.getInstance().executeAdvanceDownloadTask(url, path, dto.getId(), null);
        // Downloads pass no flag column, only the count column.
        send(context, dto.getId(), StoryOperateType.download, null, "DownloadCount", callback);
    }

    /** Counts a play on the server; nothing waits for the answer. */
    public static void statisticStoryPlay(String storyId, int playType, long time, int duration, int position) {
        // The caller's play time is sent, not the current time.
        StoryOperateAPI api = new StoryOperateAPI(AppSystem.getInstance().getAppId(), storyId, StoryOperateType.play.value(), time);
        // With a null callback the answer is not looked at.
        new BBStoryHttpResponseHandler(api, null);
        BBStoryRestClient.execute(api);
    }
}
