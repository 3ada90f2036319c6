/*
 * Shows a conference chat as a list, loading every stored message when the view is built and then
 * adding newly received messages in batches. Incoming message IDs queue in mPendingItems, and a
 * task on mHandler that reposts itself drains the queue every 2000 ms: it adds the items, which
 * marks them read, notifies the adapter and schedules a scroll when the batch ends the list. A
 * message sent by the local user drains the queue at once instead of waiting.
 * onParentFragmentPause clears a flag that each batch or full load sets again, and updateUI
 * force-scrolls to the bottom only while that flag is set. The adapter picks an outgoing or
 * incoming layout per row and hides the header when consecutive messages share type, sender and
 * receiver.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class WebinarChatListView extends ListView {
	/**
	 * Both the wait before a queued message is shown and the period at which the refresh task
	 * reposts itself.
	 */
	private final static int TIME_NEW_MESSAGE_REFRESH_DELAY = 2000;
	private final static int MSG_SCROLL_BOTTOM = 1;
	private WebinarChatAdapter mWebinarChatAdapter;
	/**
	 * Starts true, so the first updateUI jumps to the bottom.
	 */
	private boolean mHasNewMessageDuringPaused = true;
	/**
	 * IDs received since the last drain, kept in arrival order so the last entry decides whether
	 * to scroll.
	 */
	private List<String> mPendingItems = new ArrayList<String>();
	/**
	 * Created without a Looper, so it runs on the thread that constructed the view. Only
	 * MSG_SCROLL_BOTTOM is handled, and it does a non-forced scroll.
	 */
	private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SCROLL_BOTTOM:
					scrollToBottom(false);
					break;
				}
			};
	};
	
	/**
	 * Null until the first message arrives. From then on it keeps reposting itself until
	 * onDetachedFromWindow removes and nulls it, and the next message then starts a new loop.
	 */
	private Runnable mNewMsgRefreshTask;
	
	public WebinarChatListView(Context context) {
		super(context);
		init();
	}

	public WebinarChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebinarChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * The adapter must be attached before loadAllItems, because addChatMsgToAdapter writes
	 * straight into it.
	 */
	private void init() {
		mWebinarChatAdapter = new WebinarChatAdapter(getContext());
		setAdapter(mWebinarChatAdapter);
		
		loadAllItems();
	}

	/**
	 * Only msgID and sender are used. The sender only decides whether the batch is flushed at
	 * once. Always returns true.
	 */
	public boolean onChatMessageReceived(String msgID, long sender, String senderDisplayName, long receiver, String receiverDisplayName, String content, long  stamp) {
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		// With no conference status the message counts as someone else's and waits for the next
		// periodic drain.
		addChatMessage(msgID, confStatus != null && confStatus.isMyself(sender));
		return true;
	}
	
	private void addChatMessage(String msgId, boolean isMeSend) {
		mPendingItems.add(msgId);
		// The first message creates the task and posts it with no delay, so it shows at once.
		// Later messages from others wait up to 2000 ms.
		if (mNewMsgRefreshTask == null) {
			mNewMsgRefreshTask = new Runnable() {
				@Override
				public void run() {
					if (mPendingItems.size() > 0) {
						for (String msgId : mPendingItems) {
							addChatMsgToAdapter(-1, msgId);
						}
						
						// Scrolls only if the last queued ID became the final adapter row. If
						// addChatMsgToAdapter skipped that ID because the message was not found,
						// isLastItem returns false and no scroll happens.
						if (mWebinarChatAdapter.isLastItem(mPendingItems.get(mPendingItems.size() -1))) {
							delayScrollToBottom();
						}
						
						mWebinarChatAdapter.notifyDataSetChanged();
						mHasNewMessageDuringPaused = true;
					}
					
					// The queue is cleared and the task rescheduled even when nothing was pending,
					// so the loop runs for as long as the view stays attached.
					mPendingItems.clear();
					mHandler.postDelayed(mNewMsgRefreshTask, TIME_NEW_MESSAGE_REFRESH_DELAY);
				}
			};
			
			mHandler.post(mNewMsgRefreshTask);
		} else if (isMeSend) {
			mHandler.removeCallbacks(mNewMsgRefreshTask);
			mNewMsgRefreshTask.run();
			mHandler.postDelayed(mNewMsgRefreshTask, TIME_NEW_MESSAGE_REFRESH_DELAY);
		}
	}

	/**
	 * Ignores every event and reports it as not handled.
	 */
	public boolean onUserEvent(int eventType, long nodeId, int changedMask) {
		return false;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Read before super.onLayout so it holds the last visible row from before the size change.
		// After a changed layout, that row is restored on the next frame through post.
		int lastVisiblePos = getLastVisiblePosition();
		
		super.onLayout(changed, l, t, r, b);
		
		if (changed && lastVisiblePos >= 0) {
			post(new Runnable() {
				@Override
				public void run() {
					setSelection(lastVisiblePos);
				}
			});
		}
	}
	
	/**
	 * A negative idx appends and 0 prepends. Any positive idx still builds the item and marks it
	 * read but adds nothing. Returns null for an empty ID or an unknown message. It does not
	 * notify the adapter, so callers must.
	 */
	public ConfChatItem addChatMsgToAdapter(int idx, String msgID) {
		if(TextUtils.isEmpty(msgID)) {
			return null;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		ConfChatMessage msg = confMgr.getChatMessageItemByID(msgID);
		
		if (msg == null) {
			return null;
		}
		
		// The message is marked read as soon as it enters the list, before any row is drawn.
		confMgr.setChatMessageAsReaded(msgID);
		ConfChatItem chatItem = new ConfChatItem(msg);
		if (idx < 0) {
			mWebinarChatAdapter.addItem(chatItem);
		} else if (idx == 0) {
			mWebinarChatAdapter.addItemAtFirst(chatItem);
		}
		return chatItem;
	}
	
	/**
	 * Appends every stored message in order and notifies once at the end. Each entry's ID is
	 * fetched again through getChatMessageItemByID to build the row.
	 */
	public void loadAllItems() {
		ConfMgr confMgr = ConfMgr.getInstance();
		int count = confMgr.getChatMessageCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				ConfAppProtos.ChatMessage msg = confMgr.getChatMessageAt(i);
				if (msg != null)
					addChatMsgToAdapter(-1, msg.getId());
			}
		}
		
		mWebinarChatAdapter.notifyDataSetChanged();
		
		mHasNewMessageDuringPaused = true;
	}
	
	/**
	 * Refreshes the rows, then jumps to the last row only if messages were added since the last
	 * pause.
	 */
	public void updateUI() {
		mWebinarChatAdapter.notifyDataSetChanged();
		if (mHasNewMessageDuringPaused) {
			scrollToBottom(true);
		}
	}
	
	public void onParentFragmentPause() {
		mHasNewMessageDuringPaused = false;
	}
	
	/**
	 * Debounces: repeated calls within 200 ms collapse into one scroll, 200 ms after the last
	 * call.
	 */
	public void delayScrollToBottom() {
		if (mHandler.hasMessages(MSG_SCROLL_BOTTOM)) {
			mHandler.removeMessages(MSG_SCROLL_BOTTOM);
		}
		
		mHandler.sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM, 200);
	}
	
	/**
	 * Removes queued work so the handler no longer touches a detached view. Nulling the task lets
	 * the next message start a fresh loop.
	 */
	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(MSG_SCROLL_BOTTOM);
		if (mNewMsgRefreshTask != null) {
			mHandler.removeCallbacks(mNewMsgRefreshTask);
			mNewMsgRefreshTask = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * force jumps straight to the last row. Otherwise it scrolls only when the user is within 5
	 * rows of the bottom. For example, with 20 items lastPos is 19: a last visible row of 15 gives
	 * 4 and scrolls, while 14 gives 5 and does not, so someone reading older messages stays in
	 * place. API 16 and above scroll smoothly, and older versions jump.
	 */
	public void scrollToBottom(boolean force) {
		int lastVisiblePos = getLastVisiblePosition();
		int lastPos = getCount() - 1;
		if (force) {
			setSelection(lastPos);
		} else if (lastPos - lastVisiblePos < 5) {
			if (Build.VERSION.SDK_INT >= 16) {
				smoothScrollToPosition(lastPos);
			} else {
				setSelection(lastPos);
			}
		}
	}
	
	public interface OnClickMessageListener {
		public void onClickMessage(ConfChatItem chatItem);
	}
	
	/**
	 * Holds the chat rows in display order. A row's view type, 0 for self-sent and 1 for others,
	 * selects the bubble layout and background.
	 */
	static class WebinarChatAdapter extends BaseAdapter {
		private Context mContext;
		private List<ConfChatItem> mitems;
		private OnClickMessageListener mOnClickMessageListener;
		
		WebinarChatAdapter(Context context) {
			mitems = new ArrayList<ConfChatItem>();
			mContext = context;
		}

		public void setOnClickMessageListener(
				OnClickMessageListener listener) {
			this.mOnClickMessageListener = listener;
		}

		/**
		 * Linear search that is true only when the first row with a matching ID is the final row.
		 * An unknown or null ID gives false.
		 */
		public boolean isLastItem(String msgId) {
			if (msgId == null) {
				return false;
			}
			
			for (int i = 0; i < mitems.size(); i++) {
				ConfChatItem chatItem = mitems.get(i);
				if (TextUtils.equals(msgId, chatItem.id)) {
					return i == mitems.size() - 1;
				}
			}
			
			return false;
		}
		
		@Override
		public int getCount() {
			return mitems.size();
		}

		public void addItem(ConfChatItem item) {
			if (item != null) {
				mitems.add(item);
			}
		}
		
		public void addItemAtFirst(ConfChatItem item) {
			if (item != null) {
				mitems.add(0, item);
			}
		}
		
		@Override
		public Object getItem(int position) {
			return mitems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			ConfChatItem item = (ConfChatItem) getItem(position);
			// Rows that are null or were not sent by the local user are type 1. This matches the
			// two view types declared above.
			return (item == null || !item.isSelfSend) ? 1 : 0;
		}
		
		/*
		1, title for msg = to+ attendee
		2, title for msg = from +attendee & everyone
		3, title for msg = from +attendee & panelist
		4, title for msg = from + attendee & me
		*/
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int itemViewType = getItemViewType(position);
			View view;
			// The tag records which layout a view came from, so a recycled view from the other
			// layout is inflated again rather than reused.
			String tag = (itemViewType == 0) ? "messageto" : "messagefrom";
			int resId = (itemViewType == 0) ? R.layout.zm_webinar_chat_to : R.layout.zm_webinar_chat_from;
			
			if (convertView != null && tag.equals(convertView.getTag())) {
				view = convertView;
			} else {
				LayoutInflater factory = LayoutInflater.from(mContext);
				view = factory.inflate(resId, parent, false);
				view.setTag(tag);				
			}
			
			final ConfChatItem item = (ConfChatItem) getItem(position);
			if (item != null) {
				TextView txtMsgLabel = (TextView) view.findViewById(R.id.txtMsgLabel);
				TextView txtPrivateStatus = (TextView) view.findViewById(R.id.txtPrivateStatus);
				TextView txtMsgValue = (TextView) view.findViewById(R.id.txtMsgValue);
				
				View layoutMsgHead = view.findViewById(R.id.layoutMsgHead);
				
				String receiveName = item.receiverName;
				CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
				// The receiver shows as "me" when the local user is the receiver. The switch below
				// then replaces the name for types 0 and 1, wraps it together with "all panelists"
				// for type 2, and leaves any other type as it is.
				if (confStatus != null && confStatus.isMyself(item.receiver)) {
					receiveName = mContext.getString(R.string.zm_webinar_txt_me);
				}
				// message types: 0 everyone, 1 all panelists, 2 cc to panelists, 3 private
				switch (item.msgType) {
					case 0:
						receiveName = mContext.getString(R.string.zm_webinar_txt_everyone);
						break;
					case 1:
						receiveName = mContext.getString(R.string.zm_webinar_txt_all_panelists);
						break;
					case 2:
						receiveName = mContext.getString(R.string.zm_webinar_txt_label_ccPanelist, receiveName, mContext.getString(R.string.zm_webinar_txt_all_panelists));
						break;
				}
				// Outgoing rows name only the receiver, while incoming rows name both sender and
				// receiver.
				if (itemViewType == 0) {
					txtMsgLabel.setText(mContext.getString(R.string.zm_webinar_txt_label_to, receiveName));
				} else {
					txtMsgLabel.setText(mContext.getString(R.string.zm_webinar_txt_label_from, item.senderName, receiveName));
				}
				
				if (position > 0) {
					ConfChatItem preItem = (ConfChatItem) getItem(position - 1);
					// A row whose type, receiver and sender all match the previous row continues a
					// group: its header is hidden and it uses a bubble with no title. The first
					// row always shows the header.
					if (preItem.msgType == item.msgType
							&& preItem.receiver == item.receiver
							&& preItem.sender == item.sender) {
						// remove title
						layoutMsgHead.setVisibility(View.GONE);
						txtMsgValue.setBackgroundResource(itemViewType == 0 ? R.drawable.zm_webinar_message_out_notitle
								:R.drawable.zm_webinar_message_in_notitle);
					} else {
						// show title
						layoutMsgHead.setVisibility(View.VISIBLE);
						txtMsgValue.setBackgroundResource(itemViewType == 0 ? R.drawable.zm_webinar_message_out
								: R.drawable.zm_webinar_message_in);
					}
				} else {
					layoutMsgHead.setVisibility(View.VISIBLE);
					txtMsgValue.setBackgroundResource(itemViewType == 0 ? R.drawable.zm_webinar_message_out
							: R.drawable.zm_webinar_message_in);
				}
				// The private marker is shown only for type 3 messages.
				txtPrivateStatus.setVisibility(item.msgType == 3 ? View.VISIBLE : View.GONE);
				txtMsgValue.setText(item.content);
				// A new listener is set each time the row is bound so it holds this row's item.
				// mOnClickMessageListener is read at click time, so it can be set after the rows
				// exist.
				txtMsgValue.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mOnClickMessageListener != null) {
							mOnClickMessageListener.onClickMessage(item);
						}
					}
				});
			}
			return view;
		}
	}

	/**
	 * Forwards to the adapter, which calls the listener when a message body is tapped.
	 */
	public void setOnClickMessageListener(
			OnClickMessageListener listener) {
		mWebinarChatAdapter.setOnClickMessageListener(listener);
	}
}
