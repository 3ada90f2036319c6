/*
 * Binds a forum post list to rows, one post per row, and handles every action a row offers. The
 * host hands posts over with setDataList, and notifyDataSetChanged copies them into the list that
 * getCount, getItem and getView read. getView fills a reused row through a fixed chain of setters,
 * then tags the clickable views with the post so the shared onClick can find it. Row buttons open
 * a shared pull-down dialog whose choices go to pullFunction. That method collects, copies,
 * reports, deletes or forwards the post. Network and database work runs on a ConcurrenceExcutor or
 * a raw thread, and UI updates come back through the handler.
 */
package com.jh.news.forum.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DependencyManage.MyPersonalPagerReflction;
import com.DependencyManage.ShareReflection;
import com.DependencyManage.SquareReflction;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.image.imageswitch.ImageShowActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.DateUtils;
import com.jh.component.Components;
import com.jh.net.NetworkUtils;
import com.jh.news.com.view.ProgressDialog;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.favor.controller.RemoveFavoriteTask;
import com.jh.news.forum.bean.AuthorData;
import com.jh.news.forum.callback.DelForumCallBack;
import com.jh.news.forum.callback.IForumCollectionCallback;
import com.jh.news.forum.callback.IForumImageItemClick;
import com.jh.news.forum.callback.IForumShare;
import com.jh.news.forum.database.ForumAuthorDB;
import com.jh.news.forum.task.DelForumTask;
import com.jh.news.forum.task.ForumCollectionTask;
import com.jh.news.forum.view.ForumPullFunctionDialog;
import com.jh.news.forum.view.PredicateLayout;
import com.jh.news.more.activity.NewsSearchActivity;
import com.jh.news.news.activity.NewsCommentListActivity;
import com.jh.news.news.activity.NewsReportActivity;
import com.jh.news.news.db.NewsFavouriteDBHelper;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDBHelper;
import com.jh.persistence.db.DBExecutorHelper;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.utils.ShareActivityDialog;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the list adapter and as the click listener for row buttons and for each picture grid,
 * so one instance handles all clicks through view ids and tags.
 */
public class ForumDataAdapter extends BaseAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LayoutInflater minInflater;
	private Activity context;
	/**
	 * Adapter-owned copy of the posts, filled in place by setDataList; its default news list is
	 * the source for tempList and the list edited by delete.
	 */
	private PartDTO part = new PartDTO();
	private IForumShare shareCallback;
	/**
	 * Column width for a post with exactly one picture, set in the constructor to two thirds of
	 * the screen width.
	 */
	private int SINGLEWIDTH = 0;
	/**
	 * Column width for posts with several pictures, set in the constructor to a quarter of the
	 * screen width.
	 */
	private int MULTIWIDTH = 0;
	private IForumImageItemClick imageClickCallback;
	/**
	 * Regex for a literal pipe, used to split the picture URL string of a post into separate URLs.
	 */
	private String split = "\\|";
	private ClipboardManager mClipboardManager;
	private ProgressDialog loadingdialog;
	/**
	 * One dialog shared by all rows; onClick stores the tapped post in it with setData, and each
	 * listener reads it back with getData.
	 */
	private ForumPullFunctionDialog pullDialog;
	/**
	 * Runs the collect, remove-favorite and delete tasks; created in the constructor with the
	 * argument 10.
	 */
	private ConcurrenceExcutor excutor;

	private int gender_female = R.drawable.female; // 女
	private int gender_male = R.drawable.male; // 男

	// 收藏
	private static final int Function_collection = 1;
	// 复制
	private static final int Function_copy = 2;
	// 举报
	private static final int Function_report = 3;
	// 删除
	private static final int Function_del = 4;
	// 转发
	private static final int Function_forward = 5;

	/**
	 * The ForumFragment is kept for the loading dialog shown around deletion and for the share
	 * view hidden on row clicks.
	 */
	public ForumDataAdapter(Activity context, ForumFragment forumFragment) {
		this.context = context;
		this.forumFragment = forumFragment;
		minInflater = LayoutInflater.from(context);
		// Example: on a 1080-pixel-wide screen SINGLEWIDTH becomes 720 and MULTIWIDTH becomes 270.
		SINGLEWIDTH = ImageLoader.getInstance(context).getScreenWidth() * 2 / 3;
		MULTIWIDTH = ImageLoader.getInstance(context).getScreenWidth() / 4;
		mClipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Starts empty, so getCount returns 0 until notifyDataSetChanged copies posts in.
		tempList = new ArrayList<Object>();
		if (pullDialog == null) {
			pullDialog = new ForumPullFunctionDialog(context);
			// Each dialog button passes the post stored in the dialog, plus its own function code,
			// to pullFunction.
			pullDialog.setCopyListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pullFunction(pullDialog.getData(), Function_copy);
				}
			});
			pullDialog.setCollectionListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pullFunction(pullDialog.getData(), Function_collection);
				}
			});
			pullDialog.setReportListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pullFunction(pullDialog.getData(), Function_report);
				}
			});

			pullDialog.setDelListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pullFunction(pullDialog.getData(), Function_del);
				}
			});
			pullDialog.setForwardListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pullFunction(pullDialog.getData(), Function_forward);
				}
			});
			// The forward entry appears only when the chat platform or one of the two named
			// contact components is present.
			if (Components.hasChtaplatform()
					|| Components.hasComponent("ContactFriendComponent")
					|| Components.hasComponent("ContactGroupComponent")) {
				pullDialog.setForwardVisibility(View.VISIBLE);
			} else {
				pullDialog.setForwardVisibility(View.GONE);
			}
			if (excutor == null) {
				excutor = new ConcurrenceExcutor(10);
			}
		}

	}

	public IForumShare getShareCallback() {
		return shareCallback;
	}

	public void setShareCallback(IForumShare shareCallback) {
		this.shareCallback = shareCallback;
	}

	public IForumImageItemClick getImageClickCallback() {
		return imageClickCallback;
	}

	public void setImageClickCallback(IForumImageItemClick imageClickCallback) {
		this.imageClickCallback = imageClickCallback;
	}

	/**
	 * Dispatches one pull-dialog action for a post; anything that is not a ReturnNewsDTO skips
	 * every branch, and the dialog is cancelled at the end in every case.
	 */
	protected void pullFunction(Object obj, int functionType) {
		if (obj != null && obj instanceof ReturnNewsDTO) {
			final ReturnNewsDTO news = (ReturnNewsDTO) obj;
			if (functionType == Function_report) {
				// Records the report action under the current service type before the network and
				// login checks, so it is logged even when the report screen never opens.
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0028",
						news.getNewsId());

				// Without a network a toast appears; otherwise a logged-in user gets the report
				// screen with the post id and title, and a guest is sent to login.
				if (NetworkUtils.isNetworkAvailable(context)) {
					// 举报
					if (ILoginService.getIntance().isUserLogin()) {
						Intent intent = new Intent(context,
								NewsReportActivity.class);
						intent.putExtra("NewsID", news.getNewsId());
						intent.putExtra("NewsTitle", news.getTitle());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					}

				} else {
					BaseToastV.getInstance(context).showToastShort("请检查网络");

				}
			} else if (functionType == Function_collection) {
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0012",
						news.getNewsId());

				// 收藏
				if (ILoginService.getIntance().isUserLogin()) {

					// Collect works as a toggle: the favourite flag set by setFavStatus picks
					// between removing and adding.
					if (news.isCurrentUserFavStatus()) {
						removeFavorite(news);
					} else {
						addFavorite(news);
					}
				} else {
					BaseToastV.getInstance(context).showToastShort("请先登录");
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
			} else if (functionType == Function_copy) {
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0027", news.getNewsId());
				// 复制
				clipbarForumUrl(news);
			} else if (functionType == Function_del) {
				// 判断是否为当前用户
				if (TextUtils.isEmpty(ContextDTO.getCurrentUserId())
						|| !ContextDTO.getCurrentUserId().equals(
								news.getAuthorId())) {
					BaseToastV.getInstance(context).showToastShort("无权限删除此条信息");
					pullDialog.dismiss();
					return;
				}
				if (NetworkUtils.isNetworkAvailable(context)) {
					// 删除
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// Asks for confirmation before deleting; cancel only closes the prompt.
					builder.setTitle("提醒").setMessage("您确定要删除？");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The author check runs again when the user confirms, so
									// delForum runs only if the current user still matches the
									// author at that moment.
									if (!TextUtils.isEmpty(ContextDTO
											.getCurrentUserId())
											&& ContextDTO.getCurrentUserId()
													.equals(news.getAuthorId())) {
										delForum(context, news.getNewsId());
									} else {
										BaseToastV.getInstance(context)
												.showToastShort("无权限删除此条信息");
									}

								}
							});
					builder.show();

				} else {
					BaseToastV.getInstance(context).showToastShort("请检查网络");
				}

			} else if (functionType == Function_forward) {
				// 转发
				if (loadingdialog == null) {
					loadingdialog = new ProgressDialog(context);
					loadingdialog.setMessage("操作中...");
				}
				loadingdialog.show();

				String shareWebPageUrl = "";
				// A cached short URL is preferred over the full share URL; the success callback
				// stores a fresh short URL back on the post for later forwards.
				if (!TextUtils.isEmpty(news.getShortUrl())) {
					shareWebPageUrl = news.getShortUrl();
				} else {
					shareWebPageUrl = news.getShareUrl();
				}
				final String title = news.getTitle();
				String actionName = context.getString(R.string.platform);
				String content = news.getContent();
				// Share text is cut to 140 characters; a 200-character post sends its first 140,
				// and null content becomes an empty string.
				if (!TextUtils.isEmpty(content)) {
					if (content.length() > 140) {
						content = content.substring(0, 140);
					}
				} else {
					content = "";
				}

				// Builds the per-target share texts from the URL with a source suffix, the title,
				// the content and the platform name; the callback below reads entries of this map
				// by integer key.
				final HashMap<Integer, String> shareContentMap = ShareReflection
						.executeGetShareContentForNews(shareWebPageUrl
								+ "&source=share", title,
								content, title, actionName);

				// Asks for a short URL and opens the forward screen only on success; both outcomes
				// close the progress dialog.
				ShareReflection.getShareShortUrl(shareWebPageUrl,
						3, news.getShortUrl(),
						new GetShareShortUrlBack() {

							@Override
							public void getShortUrlSuccess(String shortUrl) {
								news.setShortUrl(shortUrl);

								String content = ShareReflection
										.getShareContentStrByShareIdForNews(shortUrl,
												title, shareContentMap
														.get(2004), title,
												actionName,
												2003);
								ShareActivityDialog.startShareToothersActivity(content);

								if (loadingdialog != null
										&& loadingdialog.isShowing()) {
									loadingdialog.dismiss();
									loadingdialog = null;
								}
							}

							@Override
							public void getShortUrlFail() {
								if (loadingdialog != null
										&& loadingdialog.isShowing()) {
									loadingdialog.dismiss();
									loadingdialog = null;
								}
							}
						}, shareContentMap.get(2003));
			}
		}

		pullDialog.cancel();
	}

	/**
	 * Starts a collect task for the post; on success the list refresh is posted through the
	 * handler so it runs on the handler's thread.
	 */
	private void addFavorite(ReturnNewsDTO news) {
		ForumCollectionTask task = new ForumCollectionTask(news, context);
		task.setCallback(new IForumCollectionCallback() {

			@Override
			public void collectionSuccess() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			}
		});

		// hasTask stops a second identical task from being queued while an earlier one is still
		// pending.
		if (excutor.hasTask(task) == false) {
			excutor.addTask(task);
		}
	}

	/**
	 * Removes the post from favourites through a task; the result decides the post's favourite
	 * flag and whether the local favourites row is deleted.
	 */
	private void removeFavorite(final ReturnNewsDTO news) {
		RemoveFavoriteTask task = new RemoveFavoriteTask(news,
				new IAddResult() {

					@Override
					public void success(Object o) {

						// When the result carries this exact error text, the post stays marked as
						// collected and the server's message is shown instead.
						if (((ReturnNewsDTO) o).getError().equals("文章已删除")) {
							news.setCurrentUserFavStatus(true);
							BaseToastV
									.getInstance(context)
									.showToastShort(
											String.valueOf(((ReturnNewsDTO) o)
													.getError()));
						} else {
							// On a normal result the flag is cleared and the matching row is
							// deleted from the local favourites table for the current user.
							news.setCurrentUserFavStatus(false);
							NewsFavouriteDBHelper
									.getInstance()
									.delete(((ReturnNewsDTO) o).getNewsId(),
											ContextDTO.getUserId(), null);
							BaseToastV.getInstance(context).showToastShort(
									"取消收藏");
						}

					}

					@Override
					public void fail(Object o) {
						// On failure the post stays marked as collected.
						news.setCurrentUserFavStatus(true);
						BaseToastV.getInstance(context).showToastShort("取消失败");
					}
				});
		if (excutor.hasTask(task) == false) {
			excutor.addTask(task);
		}
	}

	/**
	 * Deletes a post on the server while the fragment shows its loading dialog; on success it
	 * drops the post from the adapter's list and passes its index to disDialog.
	 */
	private void delForum(Context context, String newsId) {
		forumFragment.showDialog();
		DelForumTask task = new DelForumTask(context, newsId,
				new DelForumCallBack() {

					@Override
					public void success(String newsID) {
						// 从列表中移除已删除的帖子
						List<ReturnNewsDTO> news = part.getDefaultNews();
						// Finds the index of the deleted id; with ids [a, b, c] and b deleted, key
						// is 1 and the list becomes [a, c]. Without a match key stays -1 and
						// nothing is removed.
						int key = -1;
						for (int i = 0; i < news.size(); i++) {
							if (newsID.equals(news.get(i).getNewsId())) {
								key = i;
							}
						}
						if (key != -1) {
							news.remove(key);
						}
						// Rebuilds tempList from the edited list so the row disappears.
						notifyDataSetChanged();
						forumFragment.disDialog(key);
						BaseToastV.getInstance(context).showToastShort(
								"删除成功!");
					}

					@Override
					public void fail(String msg) {
						// On failure disDialog receives -1, and the server message is shown, or a
						// default text when it is empty.
						forumFragment.disDialog(-1);
						BaseToastV.getInstance(context).showToastShort(
								TextUtils.isEmpty(msg) ? "删除失败!" : msg);
					}
				});
		excutor.addTask(task);
	}

	/**
	 * 复制论坛链接
	 * 
	 * @param news
	 */
	private void clipbarForumUrl(ReturnNewsDTO news) {
		// Copies the full share URL, not the short URL that forwarding prefers.
		mClipboardManager.setText(news.getShareUrl());
		BaseToastV.getInstance(context).showToastShort("复制成功");
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the displayed snapshot from the post list before the base refresh, so edits to
		// part's list show only after this call.
		tempList.clear();
		List<ReturnNewsDTO> defaultNews = part.getDefaultNews();
		tempList.addAll(defaultNews);
		super.notifyDataSetChanged();
	}

	/**
	 * Used only to post runnables, which run on the looper of the thread that built the adapter;
	 * handleMessage does nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};
	/**
	 * Ids of posts whose praise request is in flight, so repeated taps on the same post are
	 * ignored until the request settles.
	 */
	private List<String> tempPraiseList = new ArrayList<String>();
	private ForumFragment forumFragment;

	/**
	 * Snapshot of the default news list that backs getCount, getItem and getView.
	 */
	private List<Object> tempList = new ArrayList<Object>();

	@Override
	public int getCount() {
		return tempList.size();
	}

	@Override
	public Object getItem(int position) {
		return tempList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getForumView(position, convertView);
	}

	/**
	 * Standard holder reuse: the views are looked up once per new row, then the setters overwrite
	 * every field on each bind.
	 */
	private View getForumView(int position, View convertView) {
		ReturnNewsDTO newsDTO = (ReturnNewsDTO) tempList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = minInflater.inflate(
					R.layout.activity_forum_item_layout, null);
			holder = new ViewHolder();

			holder.forum_ontop_rl = (RelativeLayout) convertView.findViewById(R.id.forum_ontop_rl);
			holder.forum_ontop_pull_btn = (ImageButton) convertView
					.findViewById(R.id.forum_ontop_pull_btn);

			holder.forum_author_info = (RelativeLayout) convertView.findViewById(R.id.forum_author_info);
			holder.forum_item_head = (ImageView) convertView
					.findViewById(R.id.forum_item_head);
			holder.forum_author_null_time = (TextView) convertView.findViewById(R.id.forum_author_null_time);
			holder.forum_item_name = (TextView) convertView
					.findViewById(R.id.forum_item_name);
			holder.forum_item_gender = (ImageView) convertView
					.findViewById(R.id.forum_item_gender);
			holder.forum_item_submit_time = (TextView) convertView
					.findViewById(R.id.forum_item_submit_time);
			holder.forum_item_pull_btn = (ImageButton) convertView
					.findViewById(R.id.forum_item_pull_btn);

			holder.forum_content = (TextView) convertView
					.findViewById(R.id.forum_content);
			holder.forum_praise_iv = (ImageButton) convertView.findViewById(R.id.forum_praise_iv);

			holder.forum_imageshow_gv = (GridView) convertView
					.findViewById(R.id.forum_imageshow_gv);

			holder.forum_add_label = (PredicateLayout) convertView
					.findViewById(R.id.forum_add_label);

			holder.forum_publish_type_gold_limit = (ImageView) convertView
					.findViewById(R.id.forum_publish_type_gold_limit);
			holder.forum_publish_type_jurisdiction_limit = (ImageView) convertView
					.findViewById(R.id.forum_publish_type_jurisdiction_limit);
			holder.forum_publish_type_video = (ImageView) convertView
					.findViewById(R.id.forum_publish_type_video);
			holder.forum_publish_type_audio = (ImageView) convertView
					.findViewById(R.id.forum_publish_type_audio);

			holder.forum_praise = (LinearLayout) convertView.findViewById(R.id.forum_praise);
			holder.forum_praise_number = (TextView) convertView
					.findViewById(R.id.forum_praise_number);
			holder.forum_share = (LinearLayout) convertView.findViewById(R.id.forum_share);
			holder.forum_comment = (LinearLayout) convertView.findViewById(R.id.forum_comment);
			holder.forum_comment_number = (TextView) convertView
					.findViewById(R.id.forum_comment_number);
			holder.forum_item_city = (TextView) convertView
					.findViewById(R.id.forum_item_city);

			holder.froum_location = (TextView) convertView
					.findViewById(R.id.location_froum);
			holder.location_froum_zone = (LinearLayout) convertView
					.findViewById(R.id.location_froum_zone);

			// Each row owns its own picture adapter, reused across binds through the holder.
			holder.mPicAdapter = new ForumPicShowAdapter(context);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setForumContent runs before setForumReadStatus, which then sets the text colour of the
		// content view.
		setForumContent(holder, newsDTO);

		setForumTopStatus(holder, newsDTO);

		setAuthorData(holder, newsDTO);

		setForumPicShow(holder, newsDTO);

		setForumReadStatus(holder, newsDTO);

		// setForumTagsData clears the label container first, then adds the type icons, limit icons
		// and tag buttons in that order.
		setForumTagsData(holder, newsDTO);

		setPraiseStatus(holder, newsDTO);

		setFavStatus(holder, newsDTO);

		setForumPraiseData(holder, newsDTO);

		setForumCommentData(holder, newsDTO);

		setOnClickListener(holder, newsDTO);

		return convertView;
	}

	/**
	 * Reads the favourite state from the local table in the background for logged-in users and
	 * stores it on the post; the row itself is not redrawn.
	 */
	private void setFavStatus(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		if (ILoginService.getIntance().isUserLogin()) {
			NewsFavouriteDBHelper
					.getInstance()
					.getAlreadyGood(newsDTO.getNewsId(),
							ContextDTO.getCurrentUserId(),
							new DBExecutorHelper.FinishDBTask() {
								@Override
								public void finish(Object o) {
									// A null or false result counts as not collected.
									if (o != null && (Boolean) o) {
										newsDTO.setCurrentUserFavStatus(true);
									} else {
										newsDTO.setCurrentUserFavStatus(false);
									}
								}
							});
		} else {
			newsDTO.setCurrentUserFavStatus(false);
		}
	}

	/**
	 * Loads the stored praise state and maps it onto the post: 1 becomes 1 (praised), 2 becomes -1
	 * (stepped), anything else becomes 0.
	 */
	private void setPraiseStatus(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		NewsPraiseStepDBHelper.getInstance().getPraiseStepState(
				newsDTO.getNewsId(), ContextDTO.getCurrentUserId(),
				new DBExecutorHelper.FinishDBTask() {

					@Override
					public void finish(Object o) {
						if (o != null && (Integer) o == 1) {
							newsDTO.setCurrentUserPraiseStatus(1);
							// The button's selected state is set only for praised posts; the count
							// label is refreshed afterwards on the handler thread.
							handler.post(new NotifyPraiseRunnable(
									holder.forum_praise_iv, true));
						} else if (o != null && (Integer) o == 2) {
							newsDTO.setCurrentUserPraiseStatus(-1);
							handler.post(new NotifyPraiseRunnable(
									holder.forum_praise_iv, false));
						} else {
							newsDTO.setCurrentUserPraiseStatus(0);
							handler.post(new NotifyPraiseRunnable(
									holder.forum_praise_iv, false));
						}
						handler.post(new Runnable() {

							@Override
							public void run() {
								setForumPraiseData(holder, newsDTO);
							}
						});
					}
				});
	}

	/**
	 * Formats the praise label: 0 shows the word for praise, 1500 shows "999+", 42 shows "42", and
	 * a negative count leaves the label empty.
	 */
	private void setForumPraiseData(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		String praise_count = "";
		String praise = "赞";
		if (newsDTO.getPraisesCount() == 0) {
			praise_count = praise;
		} else if (newsDTO.getPraisesCount() > 999) {
			praise_count = "999+";
		} else if (newsDTO.getPraisesCount() <= 999
				&& newsDTO.getPraisesCount() > 0) {
			praise_count = "" + newsDTO.getPraisesCount();
		}
		holder.forum_praise_number.setText(praise_count);
	}

	/**
	 * Same rule as the praise label: 0 shows the word for comment, over 999 shows "999+", and 1 to
	 * 999 shows the number.
	 */
	private void setForumCommentData(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		String comment_count = "";
		String comment = "评论";
		if (newsDTO.getCommentCount() == 0) {
			comment_count = comment;
		} else if (newsDTO.getCommentCount() > 999) {
			comment_count = "999+";
		} else if (newsDTO.getCommentCount() <= 999
				&& newsDTO.getCommentCount() > 0) {
			comment_count = "" + newsDTO.getCommentCount();
		}
		holder.forum_comment_number.setText(comment_count);
	}

	/**
	 * Content of 140 characters or more is cut to 140 with "..." added, so a post of exactly 140
	 * characters also gets the ellipsis.
	 */
	private void setForumContent(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		String content = newsDTO.getContent();

		if (TextUtils.isEmpty(content)) {
			content = "";
		} else {
			if (content.length() >= 140) {
				content = content.substring(0, 140) + "...";
			}
		}
		holder.forum_content.setText(content);

		String location = newsDTO.getLocation();
		// The location row appears only when the post has a location.
		if (!TextUtils.isEmpty(location)) {
			holder.location_froum_zone.setVisibility(View.VISIBLE);
			holder.froum_location.setText(location);
		} else {
			holder.location_froum_zone.setVisibility(View.GONE);
		}
	}

	private void setForumTopStatus(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		// A pinned post (onTop 1) shows the pinned bar with its own pull button; the normal pull
		// button becomes INVISIBLE, which keeps its space in the layout.
		if (newsDTO.getOnTop() == 1) {
			holder.forum_ontop_rl.setVisibility(View.VISIBLE);
			holder.forum_item_pull_btn.setVisibility(View.INVISIBLE);
		} else {
			holder.forum_ontop_rl.setVisibility(View.GONE);
			holder.forum_item_pull_btn.setVisibility(View.VISIBLE);
		}
	}

	private void setForumPicShow(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		// Starts with an empty array, so a post without pictures never splits null.
		String[] urls = new String[] {};
		String Url = newsDTO.getPicMinMore();
		if (!TextUtils.isEmpty(Url)) {
			urls = Url.split(split);
		}
		if (!TextUtils.isEmpty(Url)) {
			holder.forum_imageshow_gv.setVisibility(View.VISIBLE);
			int contentImageLength = urls.length;
			// Chooses the grid shape from the picture count: one picture uses one wide column,
			// four use a 2 by 2 grid, and any other count uses three columns; for example
			// "a|b|c|d" gives two columns.
			if (contentImageLength == 1) {
				holder.forum_imageshow_gv.setNumColumns(1);
				holder.forum_imageshow_gv.setColumnWidth(SINGLEWIDTH);
			} else if (contentImageLength == 4) {
				holder.forum_imageshow_gv.setNumColumns(2);
				holder.forum_imageshow_gv.setColumnWidth(MULTIWIDTH);
			} else {
				holder.forum_imageshow_gv.setNumColumns(3);
				holder.forum_imageshow_gv.setColumnWidth(MULTIWIDTH);
			}

			if (holder.mPicAdapter != null) {
				holder.mPicAdapter.setPicUrlList(urls);
			} else {
				holder.mPicAdapter = new ForumPicShowAdapter(context);
			}
			
			// The first picture URL is stored on the share button, where onClick reads it for
			// shareForum.
			holder.forum_share.setTag(R.id.forumshareimageurl, urls[0]);
			holder.forum_imageshow_gv.setAdapter(holder.mPicAdapter);
			
			
			// The grid carries the URL array and this adapter as its item listener; onItemClick
			// reads the URLs from the grid's adapter.
			holder.forum_imageshow_gv.setTag(urls);
			holder.forum_imageshow_gv.setOnItemClickListener(this);
		} else {
			holder.forum_imageshow_gv.setVisibility(View.GONE);
		}
	}

	private void setForumReadStatus(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		// A post with status 4, or one the local store marks as read, is drawn in grey (#999999);
		// others use dark text (#333333).
		if (newsDTO.getStatus() == 4
				|| NewsPraiseStepDBHelper.getInstance().isRead(
						newsDTO.getNewsId())) {
			holder.forum_content.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.forum_content.setTextColor(Color.parseColor("#333333"));
		}
	}

	private void setForumTagsData(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		// Clears the container first, because rebinding a reused row would otherwise leave the
		// previous post's labels in it.
		holder.forum_add_label.removeAllViews();
		final List<String> newsTag = newsDTO.getNewsTag();
		int newsType = newsDTO.getPublishMethod();
		setIconVisible(holder, newsType);
		checkLimitType(holder, newsDTO);
		if (newsTag != null && newsTag.size() > 0) {
			for (int i = 0; i < newsTag.size(); i++) {
				RadioButton rb = (RadioButton) minInflater.inflate(
						R.layout.label_button, null);
				rb.setText(newsTag.get(i));
				rb.setTag(newsTag.get(i));
				// Opens the search screen for the tag when the finger lifts; returning true
				// consumes every touch event, so the button's own click handling never runs.
				rb.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						String tag = (String) v.getTag();
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							Intent intent = new Intent(context,
									NewsSearchActivity.class);
							intent.putExtra("tag", tag);
							context.startActivity(intent);
						}
						return true;
					}

				});
				holder.forum_add_label.addView(rb);
			}
		}
	}

	/**
	 * Picks the author from the post, or else from the cached record in ForumAuthorDB; with no
	 * author, an empty user id or the zero-filled id checked here, only the time is shown.
	 */
	private void setAuthorData(final ViewHolder holder,
			final ReturnNewsDTO newsDTO) {
		Log.e("forumadapter", newsDTO.getContent() + "------AUTORO="
				+ newsDTO.getAuthor());

		AuthorData author = newsDTO.getAuthor() != null ? newsDTO.getAuthor()
				: ForumAuthorDB.getInstance(context).getForum(newsDTO).getAuthor();
		if (author == null
				|| TextUtils.isEmpty(author.getUserId())
				|| author.getUserId()
						.equals("00000000-0000-0000-0000-000000000000")) {
			holder.forum_author_info.setVisibility(View.GONE);
			holder.forum_author_null_time.setVisibility(View.VISIBLE);
			holder.forum_author_null_time.setText(DateUtils
					.setCommentReplyTime_NoYear(newsDTO.getCreatedDate(), false));
		} else {
			holder.forum_author_null_time.setVisibility(View.GONE);

			// Resolves the author the same way again to fill name, photo, gender, city and time.
			AuthorData data = newsDTO.getAuthor();
			if (data == null) {
				data = ForumAuthorDB.getInstance(context).getForum(newsDTO)
						.getAuthor();
			}
			holder.forum_author_info.setVisibility(View.VISIBLE);
			ImageLoader.load(context, holder.forum_item_head, data.getPhoto(),
					R.drawable.news_ic_user_header);
			// An empty user name shows a default name instead.
			holder.forum_item_name
					.setText(TextUtils.isEmpty(data.getUserName()) ? "佚名"
							: data.getUserName());

			if (data.getSex() == 0) {
				// 未设置性别时不显示性别图标
				holder.forum_item_gender.setVisibility(View.GONE);
			} else {
				// Gender 1 uses the female drawable and any other non-zero value uses the male
				// one.
				holder.forum_item_gender.setVisibility(View.VISIBLE);
				holder.forum_item_gender
						.setBackgroundResource(data.getSex() == 1 ? gender_female
								: gender_male);
			}

			String city = data.getLiveCity();
			if (!TextUtils.isEmpty(city)) {
				// Only a non-empty city gets the "from" prefix; otherwise the label is cleared, so
				// a reused row keeps no old city.
				holder.forum_item_city.setText("来自:" + data.getLiveCity());
			} else {
				holder.forum_item_city.setText("");
			}
			holder.forum_item_submit_time.setText(DateUtils
					.setCommentReplyTime_NoYear(newsDTO.getCreatedDate(), false));
		}
	}

	/**
	 * 设置图标显示
	 * 
	 * @param holder
	 * @param newsType
	 */
	private void setIconVisible(ViewHolder holder, int newsType) {
		if (newsType == 1) {
			holder.forum_add_label.addView(holder.forum_publish_type_audio);
			holder.forum_add_label.removeView(holder.forum_publish_type_video);
		} else if (newsType == 2) {
			holder.forum_add_label.addView(holder.forum_publish_type_video);
			holder.forum_add_label.removeView(holder.forum_publish_type_audio);
		} else if (newsType == 4) {
			holder.forum_add_label.addView(holder.forum_publish_type_audio);
			holder.forum_add_label.addView(holder.forum_publish_type_video);
		} else {
			holder.forum_add_label.removeView(holder.forum_publish_type_video);
			holder.forum_add_label.removeView(holder.forum_publish_type_audio);
		}
	}

	/**
	 * 检查新闻发布限制，并显示相应图标
	 * 
	 * @param holder
	 * @param newsDTO
	 */
	private void checkLimitType(ViewHolder holder, ReturnNewsDTO newsDTO) {
		if (newsHasGoldLimit(newsDTO)) {
			holder.forum_add_label
					.removeView(holder.forum_publish_type_gold_limit);
		} else {
			holder.forum_add_label.addView(holder.forum_publish_type_gold_limit);
		}
		if (newsHasJurisdictionLimit(newsDTO)) {
			holder.forum_add_label
					.removeView(holder.forum_publish_type_jurisdiction_limit);
		} else {
			holder.forum_add_label
					.addView(holder.forum_publish_type_jurisdiction_limit);
		}
	}

	/**
	 * Returns the adapter's backing post list, not the displayed snapshot; changes to it appear
	 * only after notifyDataSetChanged.
	 */
	public List<ReturnNewsDTO> getList() {
		return part.getDefaultNews() != null ? part.getDefaultNews() : null;

	}

	/**
	 * 论坛是否没有权限限制
	 * 
	 * @param news
	 * @return
	 */
	private boolean newsHasJurisdictionLimit(ReturnNewsDTO news) {
		return (news == null || news.getAuthorityGroupFromJson() == null || news
				.getAuthorityGroupFromJson().size() == 0);
	}

	/**
	 * 论坛是否没有金币限制
	 * 
	 * @param news
	 * @return
	 */
	private boolean newsHasGoldLimit(ReturnNewsDTO news) {
		return (news == null || news.getGoldGroupFromJson() == null || news
				.getGoldGroupFromJson().size() == 0);
	}

	/**
	 * Stores the current post on every clickable view at each bind, so a reused row always acts on
	 * the post it now shows.
	 */
	private void setOnClickListener(final ViewHolder holder, ReturnNewsDTO news) {
		holder.forum_item_pull_btn.setTag(news);
		holder.forum_item_pull_btn.setOnClickListener(this);

		holder.forum_ontop_pull_btn.setTag(news);
		holder.forum_ontop_pull_btn.setOnClickListener(this);

		// The avatar keeps the post under a keyed tag; onClick reads it back with the same key.
		holder.forum_item_head.setTag(R.id.forum_headview, news);
		holder.forum_item_head.setOnClickListener(this);
		holder.forum_praise.setTag(news);
		holder.forum_praise.setOnClickListener(this);
		holder.forum_praise_iv.setTag(news);
		holder.forum_praise_iv.setOnClickListener(this);
		holder.forum_comment.setTag(news);
		holder.forum_comment.setOnClickListener(this);
		holder.forum_share.setTag(news);
		holder.forum_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both pull buttons store the post in the dialog before showing it and set the delete and
		// collect labels for the current user.
		if (v.getId() == R.id.forum_item_pull_btn) {
			ReturnNewsDTO news = (ReturnNewsDTO) v.getTag();
			pullDialog.setData(news);
			String collText = "收藏";
			// The collect entry reads "cancel collect" when setFavStatus has marked the post as
			// collected.
			if (news.isCurrentUserFavStatus()) {
				collText = "取消收藏";
			}
			// 判断是否为当前用户
			boolean delAllowed = true;
			if (TextUtils.isEmpty(ContextDTO.getCurrentUserId())
					|| !ContextDTO.getCurrentUserId()
							.equals(news.getAuthorId())) {
				delAllowed = false;
			}

			pullDialog.setDelText(delAllowed);
			pullDialog.setCollectionText(collText);
			pullDialog.show();
			hideShareLayout();
		} else if (v.getId() == R.id.forum_ontop_pull_btn) {
			ReturnNewsDTO news = (ReturnNewsDTO) v.getTag();
			pullDialog.setData(news);
			// 判断是否为当前用户
			boolean delAllowed = true;
			if (TextUtils.isEmpty(ContextDTO.getCurrentUserId())
					|| !ContextDTO.getCurrentUserId()
							.equals(news.getAuthorId())) {
				delAllowed = false;
			}

			pullDialog.setDelText(delAllowed);

			String collText = "收藏";
			if (news.isCurrentUserFavStatus()) {
				collText = "取消收藏";

			}

			pullDialog.setCollectionText(collText);
			pullDialog.show();

			hideShareLayout();
		} else if (v.getId() == R.id.forum_item_head) {
			ReturnNewsDTO news = (ReturnNewsDTO) v
					.getTag(R.id.forum_headview);
			AuthorData auth = news.getAuthor();
			String userId = auth.getUserId();
			String userName = auth.getUserName();
			String userPhoto = auth.getPhoto();
			String signature = auth.getPersonalized();
			if (!TextUtils.isEmpty(userId)
					&& userId.equalsIgnoreCase(ILoginService.getIntance()
							.getLastUserId())) {
				MyPersonalPagerReflction.gotoMyPager(context, userId, userName,
						userPhoto, signature, AppSystem.getInstance().getAppId());
			} else {
				SquareReflction.startPersonalShare(context, userId, userName,
						userPhoto, signature, AppSystem.getInstance().getAppId());
			}
		} else if (v.getId() == R.id.forum_praise
				|| v.getId() == R.id.forum_praise_iv) {
			ReturnNewsDTO news = (ReturnNewsDTO) v.getTag();
			DataCollectManager.collectDataByCurrentServiceType(
					"0x0015", news.getNewsId());
			// The in-flight list blocks repeat taps; a post already praised (1) or stepped (-1)
			// only gets a toast and its id is released at once.
			if (!tempPraiseList.contains(news.getNewsId())) {
				tempPraiseList.add(news.getNewsId());
				if (news.getCurrentUserPraiseStatus() == 1) {
					BaseToastV.getInstance(context).showToastShort("您已经赞过");
					tempPraiseList.remove(news.getNewsId());
				} else if (news.getCurrentUserPraiseStatus() == -1) {
					BaseToastV.getInstance(context).showToastShort("您已经踩过");
					tempPraiseList.remove(news.getNewsId());
				} else if (news.getCurrentUserPraiseStatus() == 0) {
					praiseForum(news);
				}
			}
			hideShareLayout();

		} else if (v.getId() == R.id.forum_comment) {
			// Closes any open share panel, then opens the comment list for the post with the
			// current part id and -1.
			if (shareCallback != null) {
				shareCallback.dismissShare();
			}
			ReturnNewsDTO news = (ReturnNewsDTO) v.getTag();
			NewsCommentListActivity.startActivityFromForumForResult(context,
					news, part.getPartId(), -1);
		} else if (v.getId() == R.id.forum_share) {
			
			ReturnNewsDTO news = (ReturnNewsDTO) v.getTag();
			// The image URL is the one set by setForumPicShow; it is null on a row that has never
			// shown pictures.
			String imageUrl = (String) v.getTag(R.id.forumshareimageurl);
			if (shareCallback != null) {
				shareCallback.shareForum(news,imageUrl);
			}
			
		}
	}

	/**
	 * Sends the praise on a new thread; only the literal reply "true" counts as success.
	 */
	private void praiseForum(final ReturnNewsDTO newsDTO) {
		new Thread() {
			@Override
			public void run() {
				try {
					String result = HttpRequestUtil.getPraiseAndeStep(
							1, newsDTO);
					if (result != null && result.equals("true")) {
						// On success the post is marked praised and its count goes up by one (5
						// becomes 6), and the state is saved to the praise store and to the cached
						// part list.
						newsDTO.setCurrentUserPraiseStatus(1);
						newsDTO.setPraisesCount(newsDTO.getPraisesCount() + 1);
						NewsPraiseStepDBHelper
								.getInstance()
								.setPraiseAndStep(
										1,
										newsDTO.getNewsId(),
										ContextDTO.getCurrentUserId());
						List<ReturnNewsDTO> temp = new ArrayList<ReturnNewsDTO>();
						temp.add(newsDTO);
						PartListDBHelper.getInstance().updateNews(temp,
								part.getPartId());
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Frees the in-flight guard and refreshes the list on the handler
								// thread, because this code runs on the worker thread.
								tempPraiseList.remove(newsDTO.getNewsId());
								notifyDataSetChanged();
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
					tempPraiseList.remove(newsDTO.getNewsId());
				}

			}
		}.start();

	}

	/**
	 * Copies the given part into the adapter's own PartDTO, clearing its lists first so the same
	 * instance is kept; the rows change only after notifyDataSetChanged.
	 */
	public void setDataList(PartDTO part) {
		this.part.getHotSpot().clear();
		this.part.getDefaultNews().clear();
		this.part.getNewsList().clear();
		this.part.getHotSpot().addAll(part.getHotSpot());
		this.part.getDefaultNews().addAll(part.getDefaultNews());
		this.part.setModifyTime(part.getModifyTime());
		this.part.getNewsList().addAll(part.getNewsList());
		this.part.setOrder(part.getOrder());
		this.part.setOrderStatus(part.getOrderStatus());
		this.part.setPartId(part.getPartId());
		this.part.setPartName(part.getPartName());
		this.part.setReturnNewsListDTO(part.getReturnNewsListDTO());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// GridView的itemclick监听
		// Hands every picture of the post, plus the clicked cell's own tag as the selected image,
		// to the full-screen image viewer.
		ArrayList<String> imglist = new ArrayList<String>();
		ForumPicShowAdapter adapter = (ForumPicShowAdapter) parent.getAdapter();
		String[] urls = adapter.getPicUrlList();

		if (urls != null && urls.length > 0) {
			for (int i = 0; i < urls.length; i++) {
				imglist.add(urls[i]);
			}
		}
		Intent intent = new Intent();
		intent.putExtra("image", (String)view.getTag());
		intent.putStringArrayListExtra("paths", imglist);
		intent.setClass(context, ImageShowActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sets the selected state of a praise button; it is posted through the handler so the view
	 * changes on the handler's thread.
	 */
	class NotifyPraiseRunnable implements Runnable {
		boolean type;
		ImageButton view;

		private NotifyPraiseRunnable(ImageButton view, boolean type) {
			this.type = type;
			this.view = view;
		}

		@Override
		public void run() {
			view.setSelected(type);

		}
	}

	/**
	 * Caches a row's child views and its picture adapter, and is stored as the row's tag so reused
	 * rows skip the lookups.
	 */
	public static class ViewHolder {
		PredicateLayout forum_add_label;
		RelativeLayout forum_ontop_rl;
		ImageButton forum_ontop_pull_btn;
		RelativeLayout forum_author_info;
		ImageView forum_item_head;
		TextView forum_author_null_time;
		TextView forum_item_name;
		ImageView forum_item_gender;
		TextView forum_item_submit_time;
		ImageButton forum_item_pull_btn;
		TextView forum_content;
		ImageButton forum_praise_iv;
		GridView forum_imageshow_gv;
		TextView forum_item_city;
		ImageView forum_publish_type_gold_limit;
		ImageView forum_publish_type_jurisdiction_limit;
		ImageView forum_publish_type_video;
		ImageView forum_publish_type_audio;
		LinearLayout forum_praise;
		TextView forum_praise_number;
		LinearLayout forum_comment;
		LinearLayout forum_share;
		TextView forum_comment_number;
		TextView froum_location;
		LinearLayout location_froum_zone;
		ForumPicShowAdapter mPicAdapter;
	}

	/**
	 * Hides the fragment's share view if it is visible; the view is cast to RelativeLayout to
	 * change its visibility.
	 */
	private void hideShareLayout() {
		IshareView shareview = forumFragment.getShareView();
		if (shareview != null
				&& ((RelativeLayout) shareview).getVisibility() == View.VISIBLE) {
			((RelativeLayout) shareview).setVisibility(View.GONE);
		}
	}
}
