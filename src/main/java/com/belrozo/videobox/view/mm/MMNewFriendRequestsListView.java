/*
 * Lists pending buddy subscription requests, each with accept and decline buttons. The view builds
 * its adapter at construction and fills it with five placeholder entries in layout-editor mode, or
 * otherwise from the messenger's new-friend data, before attaching it. The adapter keys rows by
 * JID, so adding an entry whose JID is already present replaces that row in place. Pressing accept
 * or decline sends the answer through ZoomMessenger and then rebuilds the whole list via
 * reloadAllItems.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.SubscribeRequestInfo;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomNewFriendData;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class MMNewFriendRequestsListView extends ListView {

	private MMNewFriendRequestsListAdapter mAdapter;

	public MMNewFriendRequestsListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public MMNewFriendRequestsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MMNewFriendRequestsListView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Clears first, because addItem replaces rows by JID but would never drop requests that are no
	 * longer pending.
	 */
	public void reloadAllItems() {
		mAdapter.clear();
		loadAllItems(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {
		mAdapter = new MMNewFriendRequestsListAdapter(getContext(), this);

		// In the layout editor the list shows placeholder rows whose requestInfo is null.
		if (isInEditMode()) {
			_editmode_loadAllItems(mAdapter);
		} else {
			loadAllItems(mAdapter);
		}

		setAdapter(mAdapter);
	}

	private void _editmode_loadAllItems(
			MMNewFriendRequestsListAdapter mListAdapter) {
		for (int i = 0; i < 5; ++i) {
			IMAddrBookItem addrItem = new IMAddrBookItem();
			addrItem.setJid("buddy" + i + "@buddies.example");
			addrItem.setScreenName("buddy" + i + "@buddies.example");
			addrItem.setAccoutEmail("buddy" + i + "@buddies.example");

			RequestItem item = new RequestItem(addrItem, null);
			mListAdapter.addItem(item);
		}
	}

	/**
	 * Leaves the adapter unchanged if the messenger or its new-friend data is missing. Entries
	 * with no buddy or no address item are skipped. A fresh SubscribeRequestInfo is passed for
	 * each index and kept in that row.
	 */
	private void loadAllItems(MMNewFriendRequestsListAdapter mListAdapter) {
		PTApp app = PTApp.getInstance();
		ZoomMessenger zoomMessenger = app.getZoomMessenger();
		if (zoomMessenger == null)
			return;

		ZoomNewFriendData newFriendData = zoomMessenger.getNewFriendData();
		if (newFriendData == null)
			return;

		int count = newFriendData.getPendingRequestCount();
		for (int i = 0; i < count; ++i) {
			SubscribeRequestInfo requestInfo = new SubscribeRequestInfo();
			ZoomBuddy buddy = newFriendData.getPendingRequestAt(i, requestInfo);
			if (buddy == null)
				continue;

			IMAddrBookItem addrItem = IMAddrBookItem.fromZoomBuddy(buddy);
			if (addrItem == null)
				continue;

			RequestItem item = new RequestItem(addrItem, requestInfo);
			mListAdapter.addItem(item);
		}
	}

	/**
	 * Pairs an address-book entry with its request. requestInfo is null for the placeholder rows.
	 */
	static class RequestItem {
		IMAddrBookItem addrItem;
		SubscribeRequestInfo requestInfo;

		RequestItem(IMAddrBookItem addrItem, SubscribeRequestInfo requestInfo) {
			this.addrItem = addrItem;
			this.requestInfo = requestInfo;
		}

	}

	static class MMNewFriendRequestsListAdapter extends BaseAdapter {
		private final static int ITEM_TYPE_NORMAL = 0;
		private List<RequestItem> mItems;
		private Context mContext;
		private MMNewFriendRequestsListView mListView;

		public MMNewFriendRequestsListAdapter(Context context,
				MMNewFriendRequestsListView listView) {
			super();
			mItems = new ArrayList<RequestItem>();

			assert (context != null);
			mContext = context;
			mListView = listView;
		}

		public void clear() {
			mItems.clear();
		}

		/**
		 * Delegates to updateItem, so an entry whose JID is already present replaces that row
		 * rather than adding a second one. A null item or address item is ignored.
		 */
		public void addItem(RequestItem item) {
			updateItem(item);
		}

		public void updateItem(RequestItem item) {
			if (item == null || item.addrItem == null)
				return;

			int idx = findItem(item.addrItem.getJid());
			if (idx >= 0) {
				mItems.set(idx, item);
			} else {
				mItems.add(item);
			}
		}

		/**
		 * Linear scan that returns the first index with this JID, or -1 when jid is null or
		 * absent.
		 */
		public int findItem(String jid) {
			if (jid == null)
				return -1;

			for (int i = 0; i < mItems.size(); ++i) {
				RequestItem item = mItems.get(i);
				if (jid.equals(item.addrItem.getJid())) {
					return i;
				}
			}

			return -1;
		}

		public void removeItem(String jid) {
			int idx = findItem(jid);
			if (idx >= 0) {
				removeItemAt(idx);
			}
		}

		/**
		 * Out-of-range indexes are ignored.
		 */
		public void removeItemAt(int idx) {
			if (idx >= 0 && idx < mItems.size()) {
				mItems.remove(idx);
			}
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions give null, and getView relies on the same check.
			if (position < 0 || position >= getCount()) {
				return null;
			}

			return mItems.get(position);
		}

		/**
		 * Returns the first row whose JID equals jid, or null if there is none.
		 */
		public RequestItem getItemByJid(String jid) {
			for (RequestItem item : mItems) {
				if (item.addrItem.getJid().equals(jid)) {
					return item;
				}
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return ITEM_TYPE_NORMAL;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (position < 0 || position >= getCount()) {
				return null;
			}

			RequestItem item = (RequestItem) getItem(position);

			View v = null;
			// Only a view tagged for this layout is reused. Otherwise the row is inflated without
			// a parent and tagged.
			if (convertView != null
					&& "MMNewFriendRequestsListViewItem".equals(convertView
							.getTag())) {
				v = convertView;
			} else {
				v = View.inflate(mContext, R.layout.zm_buddy_invite_item, null);
				v.setTag("MMNewFriendRequestsListViewItem");
			}

			TextView txtJid = (TextView) v.findViewById(R.id.txtJid);
			Button btnAccept = (Button) v.findViewById(R.id.btnAccept);
			Button btnDecline = (Button) v.findViewById(R.id.btnDecline);

			txtJid.setText(item.addrItem.getScreenName());
			// The listeners capture the position from when the row was bound.
			// acknowledgeSubscription looks up the item at that index at click time, so it answers
			// whichever request sits there then.
			btnAccept.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					acknowledgeSubscription(position, true);
				}
			});
			btnDecline.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					acknowledgeSubscription(position, false);
				}
			});

			return v;
		}

		/**
		 * Does nothing if that position no longer has an item or there is no messenger. After
		 * sending the answer it reloads the whole list from the messenger, so a request the
		 * messenger no longer reports as pending disappears.
		 */
		private void acknowledgeSubscription(int position, boolean accept) {
			RequestItem item = (RequestItem) getItem(position);
			if (item == null)
				return;

			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null)
				return;

			zoomMessenger.ackBuddySubscribe(item.addrItem.getJid(), accept);
			mListView.reloadAllItems();
		}
	}

}
