/*
 * Lists the user's downloaded stories with a progress bar on each row and lets the user pause or
 * restart each download. The constructor registers a global listener on DownloadService. Its
 * callbacks queue RefreshTask jobs on a RunnableExecutor; each job writes status and sizes into
 * the matching MyDowloadStoryDTO and posts one coalesced notifyDataSetChanged to the main thread.
 * getView turns each item's status and sizes into the row's progress and label. onClick stops or
 * restarts the service download together with its DownloadDBService record, and cancelListener
 * unregisters the listener added by the constructor.
 */
package com.ixririo.mystorys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.RunnableExecutor;
import com.jh.common.download.DownloadService;
import com.jh.common.download.GlobalDownLoadListener;
import com.jh.common.login.ILoginService;
import com.ixririo.mystorys.view.TextProgressBar;
import com.ixririo.publiccomponent.adapter.MVPBaseAdapter;
import com.ixririo.publiccomponent.db.DownloadDBService;
import com.ixririo.publiccomponent.entity.MyDowloadStoryDTO;
import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.photoload.PhotoManager;
import com.ixririo.publiccomponent.refreshable.NetValidDialog;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.ixririo.publiccomponent.util.LogUtils;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.ixririo.publiccomponent.util.UrlHelpers;
import com.ixririo.publiccomponent.view.MyImageView;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyDownloadStoryAdapter extends MVPBaseAdapter implements View.OnClickListener {

    private static final int ICON_SIZE = 160;

    /**
     * This is the progress bar maximum, matching the 0 to 100 percentage computed in getView.
     */
    private static final int DOWNLOAD_PROGRESS_MAX = 100;

    /**
     * It is static so the static ViewHolder.findAndCacheViews can read resources; it holds the
     * context passed to the most recently constructed adapter.
     */
    private static Context mContext;

    private List<MyDowloadStoryDTO> mDownloadList;

    /**
     * Maps each download id to the number of progress callbacks since its last scheduled refresh;
     * see setDownloadedSize below.
     */
    private HashMap<String, Integer> downloadInfos;

    private LayoutInflater inflater;

    private DownloadItemLongClick onItemLongClick;

    private DownloadItemClick onItemClick;

    /**
     * RefreshTask runs through the executor, so the list refresh is posted to the main looper
     * here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * onPause clears this and onResume sets it. While it is false, posted refreshes are dropped
     * but the items keep changing, so the next notify shows the latest state.
     */
    private boolean isCanUpdate = true;

    private RunnableExecutor executor = new RunnableExecutor(5);

    private Runnable refreshData = new Runnable() {
        @Override
        public void run() {
            if (isCanUpdate) {
                notifyDataSetChanged();
            }
        }
    };
    
    public GlobalDownLoadListener listener;
    
    public MyDownloadStoryAdapter(Context context, List<MyDowloadStoryDTO> downloadList, DownloadItemClick onItemClickListener, DownloadItemLongClick itemLongClick) {
        super();
        mContext = context;
        this.mDownloadList = downloadList;
        this.onItemLongClick = itemLongClick;
        this.onItemClick = onItemClickListener;
        inflater = LayoutInflater.from(mContext);
        downloadInfos = new HashMap<String, Integer>();
        listener = new GlobalDownLoadListener() {
            @Override
            public void setDownAllSize(float downLoadAllSize) {
            }
            @Override
            public void setDownloadedSize(float downloadedSize) {
            }
            @Override
            public void success(String guidOUrl, String savePath) {
                // Success writes status 200 with both sizes set to 100, which isDownloadComplete
                // treats as finished.
                executor.executeTask(new RefreshTask(guidOUrl, 200, 100, 100));
            }
            @Override
            public void failed(String guidOUrl, Exception e) {
                LogUtils.getInst().logD("downNoNet", "我已经失败了");
                // Failure writes status 491 with zero sizes; getView shows such a row with an
                // empty bar and the download label.
                executor.executeTask(new RefreshTask(guidOUrl, 491, 0, 0));
            }
            @Override
            public void setDownloadAllSize(String guidOUrl, float downLoadAllSize) {
            }
            @Override
            public void setDownloadedSize(String guidOUrl,float downloadedSize) {
            }
            @Override
            public void setDownloadedSize(String guidOUrl, float downloadedSize, float downLoadAllSize) {
                // This throttles refreshes. Only the first callback for an id, and the first one
                // after its counter is removed, schedules a RefreshTask with status 192. Example:
                // callback 1 stores 1 and refreshes, and callbacks 2 to 2001 raise the count to
                // 2001. Callback 2002 sees 2001 > 2000 and removes the entry, and callback 2003
                // refreshes again, so there is one refresh per 2002 callbacks.
                if(!downloadInfos.containsKey(guidOUrl)){
                    // 初始化时第一次下载
                    downloadInfos.put(guidOUrl, 1);
                    // The float sizes are truncated to long and passed as total then downloaded,
                    // which is the order RefreshTask's constructor takes them.
                    executor.executeTask(new RefreshTask(guidOUrl, 192, (long)downLoadAllSize, (long)downloadedSize));
                }else{
                    if(downloadInfos.get(guidOUrl) > 2000){
                        downloadInfos.remove(guidOUrl);
                    }else{
                        downloadInfos.put(guidOUrl, downloadInfos.get(guidOUrl) + 1);
                    }
                
                }
                
            }
        };
        // Each new adapter adds another listener here until cancelListener removes it.
        DownloadService.getInstance().addGlobalListener(listener);
    }

    public void cancelListener() {
        DownloadService.getInstance().removeGlobalListener(listener);
    }

    /**
     * A linear scan that matches the item id against the download key. It returns null when the
     * story is not in the list, and RefreshTask then does nothing.
     */
    private MyDowloadStoryDTO getNotifyItem(String guidOUrl) {
        for (MyDowloadStoryDTO story : mDownloadList) {
            if (!TextUtils.isEmpty(story.getId()) && story.getId().equals(guidOUrl)) {
                return story;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row slot, not the story, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        ViewHolder holder;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.listitem_my_download, null);
            holder = ViewHolder.findAndCacheViews(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        final MyDowloadStoryDTO story = mDownloadList.get(position);

        holder.titleView.setText(story.getName());
        holder.authorView.setVisibility(View.INVISIBLE);
        long downloadSize = story.getDownloadCurrentSize();
        long totalSize = story.getDownloadTotalSize();
        // A complete row hides the whole status area, so no download or pause control is shown.
        if (isDownloadComplete(story)) {
            holder.statusLayout.setVisibility(View.GONE);
        } else {
            // Statuses 193, 491, 195 and 196 all show an empty bar labelled download. Status 193
            // is what onClick sets when pausing, and 491 is what the failure callback writes.
            if (story.getDownloadStatus() == 193 || story.getDownloadStatus() == 491
                || story.getDownloadStatus() == 195 || story.getDownloadStatus() == 196) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setText(R.string.download);
            } else if (totalSize > 0 &&  downloadSize < totalSize) {
                holder.statusLayout.setVisibility(View.VISIBLE);// 下载中状态
                holder.progressBar.setProgress(0);
                // Example: 30 of 120 bytes gives 3000 / 120 = 25 percent. Multiplying first stops
                // integer division from giving 0, and long arithmetic holds large byte counts.
                long progress = (downloadSize * 100) / totalSize;
                holder.progressBar.setProgress((int) progress);
                holder.progressBar.setText(R.string.pause);
            } else if (downloadSize >= totalSize && (totalSize != -1&& totalSize != 0) ) {
                holder.statusLayout.setVisibility(View.GONE);// 下载完成状态
            } else {
                holder.statusLayout.setVisibility(View.VISIBLE);// 下载中状态
                holder.progressBar.setProgress(0);
                holder.progressBar.setText(R.string.pause);
                holder.progressBar.setProgress(0);
            }
        }
        holder.statusLayout.findFocus();
        holder.contentLayout.findFocus();
        holder.statusLayout.setOnClickListener(this);
        // onClick reads the position tag back to find the item, and the status area also carries
        // the item's download id.
        holder.statusLayout.setTag(R.id.tag_position, position);
        holder.statusLayout.setTag(R.id.tag_download_id, story.getDownalodID());

        holder.contentLayout.setOnClickListener(this);
        // The long-click listener reads the tag_position set on the next line to report the row.
        holder.contentLayout.setOnLongClickListener(longClickListener);
        holder.contentLayout.setTag(R.id.tag_position, position);
        
        contentView.setTag(R.id.tag_position, position);
        holder.pictureView.setMediatType(story.getMediaType());
        String photoUri = UrlHelpers.getThumbImageUrl(story.getCoverUrl(), ICON_SIZE, ICON_SIZE, FileServicerType.mvpPic);
        PhotoManager.getInstance()
            .loadPhotoByID(holder.pictureView, story.getId(), photoUri, PhotoManager.DefaultPhotoType.storyPhoto, PhotoManager.PhotoShapeType.quadrate);
        return contentView;
    }

    public boolean isDownloaded(int position) {
        MyDowloadStoryDTO story = mDownloadList.get(position);
        // An out-of-range position throws from List.get, while a null entry returns false.
        if (story != null && isDownloadComplete(story)) {
            return true;
        }
        return false;
    }

    private boolean isDownloadComplete(MyDowloadStoryDTO story) {
        boolean isdownloadComplete = (story.getDownloadStatus() == 200);
        if (!isdownloadComplete) {
            long downloadCurrentSize = story.getDownloadCurrentSize();
            long downloadTotalSize = story.getDownloadTotalSize();
            // Example: current 500 with total 500 counts as complete even without status 200. A
            // total of 0 or -1 never counts, so an unsized item stays incomplete until status 200
            // arrives.
            isdownloadComplete = ((downloadCurrentSize >= downloadTotalSize) && (downloadTotalSize != -1&&downloadTotalSize!=0));
        }
        return isdownloadComplete;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.publish_status) {
            final int position = (Integer) v.getTag(R.id.tag_position);
            final  MyDowloadStoryDTO myDownload = mDownloadList.get(position);
            // Status 192 is the one written while progress arrives. Clicking in that state stops
            // the service download, marks the item 193 and records the pause for the last
            // logged-in user.
            if (myDownload.getDownloadStatus() == 192) {
                myDownload.setDownloadStatus(193);
                DownloadService.getInstance().stopDownloadById(myDownload.getId());
                new DownloadDBService(mContext).pause(ILoginService.getIntance().getLastUserId(),myDownload.getId());
                notifyDataSetChanged();
            } else {
                // Any other status goes through NetValidDialog. The download restarts only when
                // the callback's key matches and isWifi is true, and the list refreshes either
                // way.
                NetValidDialog.netValid(mContext, "download_story", new NetValidDialog.NetValid() {
                    @Override
                    public void netValid(String key, boolean isWifi) {
                        if("download_story".equals(key)&&isWifi){
                            myDownload.setDownloadStatus(192);
                            String Path = "";
                            // Video items and all other media get download paths of different
                            // FileServicerType types, each derived from the media URL.
                            if(myDownload.getMediaType()==StoryUtil.MediaType.video.value()){
                                Path = TransferManager.getDownloadPath(myDownload.getMediaUrl(), FileServicerType.videoDownload);
                            }else{
                                Path = TransferManager.getDownloadPath(myDownload.getMediaUrl(), FileServicerType.audio);
                            }
                            DownloadService.getInstance().executeAdvanceDownloadTask(myDownload.getDownloadUri(),  Path, myDownload.getId(), null);
                            new DownloadDBService(mContext).resume(ILoginService.getIntance().getLastUserId(),myDownload.getId());
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            // This refreshes immediately as well, before the dialog callback has run.
            notifyDataSetChanged();
        } else if (v.getId() == R.id.publish_content) {
            // A content click is forwarded by position only when an item-click callback was
            // supplied.
            if (onItemClick != null) {
                int position = (Integer) v.getTag(R.id.tag_position);
                onItemClick.onClick(position);
            }
        }
    }

    public void onResume() {
        isCanUpdate = true;
    }

    public void onPause() {
        isCanUpdate = false;
    }

    private static class ViewHolder {
        private TextProgressBar progressBar;
        private MyImageView pictureView;
        private TextView titleView;
        private TextView authorView;
        private LinearLayout statusLayout;
        private LinearLayout contentLayout;

        @SuppressLint("ResourceAsColor")
        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.progressBar = (TextProgressBar) view.findViewById(R.id.progress);
            // With a maximum of 100, setProgress takes the percentage from getView directly.
            holder.progressBar.setMax(DOWNLOAD_PROGRESS_MAX);
            holder.pictureView = (MyImageView) view.findViewById(R.id.picture);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.authorView = (TextView) view.findViewById(R.id.author);

            holder.progressBar.setTextColor(android.R.color.black);
            // The text size comes from the static mContext, so an adapter must have been
            // constructed before any row is built.
            holder.progressBar.setTextSize(mContext.getResources().getDimension(R.dimen.text_size_medium));
            holder.statusLayout = (LinearLayout) view.findViewById(R.id.publish_status);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.publish_content);
            view.setTag(holder);
            return holder;
        }
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // onItemLongClick is called without a null check, so it must be supplied to the
            // constructor.
            int position = (Integer) v.getTag(R.id.tag_position);
            onItemLongClick.onLongClick(position);
            // Returning false leaves the long press unconsumed by this listener.
            return false;
        }
    };

    public interface DownloadItemLongClick {
        void onLongClick(int position);
    }

    public interface DownloadItemClick {
        void onClick(int position);
    }

    /**
     * Holds the values from one listener callback and applies them to the matching list item when
     * it runs.
     */
    private class RefreshTask implements Runnable {
        private int status;
        private long totalbytes;
        private long downloadedSize;
        private String guid;

        public RefreshTask(String guid , int status, long totalBytes, long downloadedSize) {
            this.guid = guid;
            this.status = status;
            this.totalbytes = totalBytes;
            this.downloadedSize = downloadedSize;
        }
        @Override
        public void run() {
              MyDowloadStoryDTO item = getNotifyItem(this.guid);
              if(item != null){
                  item.setDownloadCurrentSize(this.downloadedSize);
                  item.setDownloadTotalSize(this.totalbytes);
                  item.setDownloadStatus(this.status);
                  // Removing the pending refresh before posting collapses a burst of tasks into a
                  // single notifyDataSetChanged.
                  handler.removeCallbacks(refreshData);
                  handler.post(refreshData);
              }
        }
    }
}
