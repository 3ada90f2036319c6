/*
 * Shows the current user's downloads in a list, with unfinished entries first and finished ones
 * after, both read from DownloadDBService. Tapping a row starts audio or video playback through
 * player implementations looked up with ImplerControl. Long-pressing a row opens a bottom dialog
 * that can either delete the story (after a confirmation) or move it to another playlist. Deleting
 * removes the database row and the download cache entry. onCreate must run before onCreateView,
 * because the list and database service it creates are used there; a static flag set in onPause
 * makes onResume reload the list.
 */
package com.ixririo.mystorys.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadDBCache;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.ixririo.mystorys.adapter.MyDownloadStoryAdapter;
import com.ixririo.mystorys.view.StoryMoveDialog;
import com.ixririo.mystorys.view.StoryOperateDialog;
import com.ixririo.publiccomponent.db.DownloadDBService;
import com.ixririo.publiccomponent.entity.MyDowloadStoryDTO;
import com.ixririo.publiccomponent.filetransfer.Constants;
import com.ixririo.publiccomponent.fragment.BaseFragment;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IStartVideoPlayActivity;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayControl;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment implements
		AdapterView.OnItemLongClickListener
{
	/**
	 * Static, so every instance shares it. onPause sets it true and getDownloadlist clears it, so
	 * onResume reloads only after a pause. The first resume after onCreateView does not load a
	 * second time, because onCreateView has already cleared the flag.
	 */
	private static boolean reFreshing = true;
	private DownloadDBService db;
	private ListView mListView;
	private TextView mEmtpyView;
	private MyDownloadStoryAdapter mAdapter;
	/**
	 * The same list object is handed to the adapter and is only cleared and refilled in place,
	 * never replaced, so notifyDataSetChanged is enough for the adapter to see changes.
	 */
	private List<MyDowloadStoryDTO> mDownloadList;
	private StoryOperateDialog mStoryDialog;
	private StoryMoveDialog moveDialog;
	/**
	 * The story picked by the latest long press; the delete and move actions read it later from
	 * their dialog callbacks.
	 */
	private MyDowloadStoryDTO myOperateStory;

	private IAudioPlayControl audioPlayControl;
	/**
	 * 开始音频播放的方法
	 */
	private IStartAudioPlay startAudioPlay;
	/**
	 * 视频播放控制
	 */
	private IVideoPlayControl videoPlayControl;
	/**
	 * 开始视频播放的方法
	 */
	private IStartVideoPlayActivity startVideoPlayActivity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mDownloadList = new ArrayList<MyDowloadStoryDTO>();
		db = new DownloadDBService(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_my_download, null);
		mListView = (ListView) view.findViewById(R.id.story_list);
		mEmtpyView = (TextView) view.findViewById(R.id.empty);
		
		
		// The adapter's callbacks pass an index straight into mDownloadList, so unlike the
		// ListView long-click listener they need no header adjustment.
		MyDownloadStoryAdapter.DownloadItemClick itemClick = new MyDownloadStoryAdapter.DownloadItemClick()
		{
			public void onClick(int index)
			{
				onItemClick(index);
			}
		};
		MyDownloadStoryAdapter.DownloadItemLongClick itemLongClick = new MyDownloadStoryAdapter.DownloadItemLongClick() {
			@Override
			public void onLongClick(int index)
			{
				onItemLongClick(index);
			}
		};
		
		mAdapter = new MyDownloadStoryAdapter(getActivity(), mDownloadList,itemClick,itemLongClick);
		mListView.setAdapter(mAdapter);
		// Row taps are handled only through the adapter's DownloadItemClick callback.
		mListView.setOnItemClickListener(null);
		mListView.setOnItemLongClickListener(this);
		mListView.setEmptyView(mEmtpyView);
		// 获取音频播放的控制
		IGetAudioPlayControl getPlayControl = (IGetAudioPlayControl) ImplerControl
				.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay,
						IGetAudioPlayControl.class.getSimpleName(), null);
		// If no audio implementation is registered, audioPlayControl stays null and onItemClick
		// silently skips audio playback.
		if (getPlayControl != null)
		{
			audioPlayControl = getPlayControl.getControl(getActivity());
		}
		startAudioPlay = (IStartAudioPlay) ImplerControl.getInstance().getImpl(
				MVPAudioPlayConstants.MVPAudioPlay,
				IStartAudioPlay.class.getSimpleName(), null);
		// 视频播放的控制
		videoPlayControl = (IVideoPlayControl) ImplerControl.getInstance()
				.getImpl(MVPVideoPlayConstants.MVPVideoPlay,
						IVideoPlayControl.class.getSimpleName(), null);
		startVideoPlayActivity = (IStartVideoPlayActivity) ImplerControl
				.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay,
						IStartVideoPlayActivity.class.getSimpleName(), null);
		getDownloadlist();
		return view;
	}

	/**
	 * Runs two queries for the last logged-in user and appends the results, pending first: for
	 * example, 2 pending and 3 finished give 5 rows, with the pending ones at indexes 0 and 1. A
	 * null result is skipped. It calls mAdapter directly, so onCreateView must already have built
	 * the adapter.
	 */
	private void getDownloadlist()
	{
		reFreshing = false;
		mDownloadList.clear();
		List<MyDowloadStoryDTO> undownload = db
				.queryUnDownloadStorys(ILoginService.getIntance()
						.getLastUserId());
		List<MyDowloadStoryDTO> downloaded = db
				.queryDownloadedStorys(ILoginService.getIntance()
						.getLastUserId());
		if (undownload != null)
		{
			mDownloadList.addAll(undownload);
		}
		if (downloaded != null)
		{
			mDownloadList.addAll(downloaded);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The delete confirmation can fire when the fragment is no longer attached; in that case the
	 * adapter refresh is skipped.
	 */
	private void notifyDataSetChanged(){
		if(isAdded()){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume()
	{
		// Reloads only when a pause has happened since the last load.
		if (reFreshing)
		{
			getDownloadlist();
		}
		if (mAdapter != null)
		{
			mAdapter.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause()
	{
		reFreshing = true;
		if (mAdapter != null)
		{
			mAdapter.onPause();
		}
		super.onPause();
	}

	@Override
	public String getNavigationTag()
	{
		return "tag0_my_story";
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// Header rows are not stories, so returning false leaves the event unhandled. With one
		// header, list position 3 maps to story index 2.
		if (position < mListView.getHeaderViewsCount())
		{
			return false;
		}
		position -= mListView.getHeaderViewsCount();
		onItemLongClick(position);
		return true;
	}

	
	private void onItemLongClick(int position){
		// The chosen story is stored before the dialog opens, because the delete and addTo
		// callbacks act on it.
		myOperateStory = mDownloadList.get(position);
		if (mStoryDialog == null)
		{
			mStoryDialog = new StoryOperateDialog(getActivity());
		}
		// The dialog is created once and reused, but its listener is replaced on every long press.
		// Share and edit do nothing here.
		mStoryDialog.setButtonClickDeal(new StoryOperateDialog.ButtonClickDeal()
		{

			@Override
			public void share()
			{

			}

			@Override
			public void edit()
			{

			}

			@Override
			public void delete()
			{
				showDeleteDialog();
				mStoryDialog.dismiss();
			}

			@Override
			public void cancle()
			{
				mStoryDialog.dismiss();
			}

			@Override
			public void addTo()
			{
				AddToOtherPlayList();
				mStoryDialog.dismiss();
			}
		});

		// The window is configured before show, so the dialog sits at the bottom and uses the
		// bottom enter/exit animation.
		Window window = mStoryDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_bottom_enterandout);
		mStoryDialog.show();
	}
	
	private void AddToOtherPlayList()
	{
		if (moveDialog == null)
		{
			moveDialog = new StoryMoveDialog(getActivity());
		}
		// The dialog is reused, so it gets the current story and is refreshed before each show.
		moveDialog.setStoryExpandDTO(myOperateStory);
		moveDialog.forseRefresh();
		moveDialog.show();
	}

	/*
	 * 删除操作
	 */
	private void showDeleteDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.delete_story);
		builder.setMessage(R.string.delete_story_msg);
		builder.setNegativeButton(R.string.string_cancel,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.string_ok,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						deleteMyStory();

					}
				});
		builder.show();
	}
	/**
	 * A download status of exactly 200 counts as finished and removes the row from the downloaded
	 * table; any other status is treated as pending.
	 */
	private void deleteMyStory()
	{
		String userId = ILoginService.getIntance().getLastUserId();
		if (myOperateStory.getDownloadStatus() != 200)
		{
			db.deleteUnDownloadStory(userId, myOperateStory.getId());
		}
		else
		{
			db.deleteDownloadedStory(userId, myOperateStory.getId());
		}
		// 删除下载缓存记录
		DownloadDBCache dbCache = DownloadDBCache.getInstance(AppSystem
				.getInstance().getContext());
		// Builds the key passed to DownloadDBCache.deleteTable. Video uses the video base URL;
		// other media use the public prefix when the package is com.jh.bbstory and the audio
		// prefix otherwise. For example, with mediaUrl "a.mp3" and another package, the key is the
		// audio prefix followed by "a.mp3".
		String httpUrl;
		if (myOperateStory.getMediaType() == StoryUtil.MediaType.video.value())
		{
			httpUrl = Constants.VIDEO_DOWNLOAD_BASE_URL
					+ myOperateStory.getMediaUrl();
		}
		else
		{
			if(AppSystem.getInstance().getPackageName().equals("com.jh.bbstory")){
				httpUrl = Constants.PUBLIC_DOWNLOAD_URL_PREFIX
						+ myOperateStory.getMediaUrl();
			}else{
				httpUrl = Constants.AUDIO_DOWNLOAD_URL_PREFIX
						+ myOperateStory.getMediaUrl();
			}
		}
		dbCache.deleteTable(httpUrl);
		// Removes the exact instance that onItemLongClick took from this list, so no reload is
		// needed before refreshing.
		mDownloadList.remove(myOperateStory);
		notifyDataSetChanged();
		Toast.makeText(getActivity(), R.string.delete_success,
				Toast.LENGTH_SHORT).show();
	}
	/**
	 * For audio, it loads all of the user's downloaded audio as the playlist, sets the tapped
	 * story (looked up by id) as current, and then opens the player. For video, it sets the
	 * downloaded video list and passes the tapped story to the player activity in COMBINE mode.
	 * Playback starts only when both looked-up implementations are non-null; any other media type
	 * shows a not-supported toast.
	 */
	public void onItemClick(int position){
		if (mDownloadList.get(position).getMediaType() == StoryUtil.MediaType.audio
				.value())
		{
			List<MediaDTO> dtos = db.queryDownloadedStorys(ILoginService
					.getIntance().getLastUserId(), StoryUtil.MediaType.audio);
			MediaDTO dto = db.queryStory(ILoginService.getIntance()
					.getLastUserId(), mDownloadList.get(position).getId());
			if (audioPlayControl != null && startAudioPlay != null)
			{
				audioPlayControl.setPlayMedias(dtos);
				audioPlayControl.setCurrentPlayMedia(dto);
				startAudioPlay.startAudioPlayActivity(getActivity());
			}
		}
		else if (mDownloadList.get(position).getMediaType() == StoryUtil.MediaType.video
				.value())
		{
			List<MediaDTO> dtos = db.queryDownloadedStorys(ILoginService
					.getIntance().getLastUserId(), StoryUtil.MediaType.video);
			MediaDTO dto = db.queryStory(ILoginService.getIntance()
					.getLastUserId(), mDownloadList.get(position).getId());
			if (videoPlayControl != null && startVideoPlayActivity != null)
			{
				videoPlayControl.setPlayMedias(dtos);
				startVideoPlayActivity.startVideoPlayActivity(getActivity(),
						dto, VideoPlayMode.COMBINE);
			}
		}
		else
		{
			Toast.makeText(getActivity(), R.string.not_support,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroyView()
	{
		// Releases the adapter's listeners before the view hierarchy is torn down.
		mAdapter.cancelListener();
		super.onDestroyView();
	}
}
