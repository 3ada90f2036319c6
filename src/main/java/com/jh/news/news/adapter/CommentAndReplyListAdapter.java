package com.jh.news.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DependencyManage.MyPersonalPagerReflction;
import com.DependencyManage.SquareReflction;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.news.com.model.SmileyParser;
import com.jh.news.news.model.ReturnCommentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of an article (groups) with their replies (children); a tap on a name opens that
 * user's page.
 */
public class CommentAndReplyListAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private List<ReturnCommentDTO> comments = new ArrayList<ReturnCommentDTO>();
	private String newsId;
	private ExpandableListView listView;
	private int type;

	public CommentAndReplyListAdapter(Activity activity, List<ReturnCommentDTO> comments, String newsId,
			ExpandableListView listView, int type) {
		this.activity = activity;
		this.newsId = newsId;
		this.listView = listView;
		this.type = type;
		// Goes through notifyListInfo, so a null list becomes an empty one.
		notifyListInfo(comments);
	}

	/**
	 * The live list, not a copy.
	 */
	public List<ReturnCommentDTO> getAllData() {
		return comments;
	}

	public void notifyListInfo(List<ReturnCommentDTO> comments) {
		this.comments = comments != null ? comments : new ArrayList<ReturnCommentDTO>();
		notifyDataSetChanged();
	}

	/**
	 * The signed-in user's own page, or another user's public page.
	 */
	public static void gotoPersonalPager(Context context, String userId, String userName, String signature,
			String headIcon, boolean isOrgUser) {
		// The user's own page only when the id matches the last signed-in user, ignoring case; an
		// empty id always opens the public page.
		if (!TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(ILoginService.getIntance().getLastUserId())) {
			// Both calls pass headIcon before signature, which is the reverse of this method's
			// parameter order.
			MyPersonalPagerReflction.gotoMyPager(context, userId, userName, headIcon, signature,
					AppSystem.getInstance().getAppId());
		} else {
			SquareReflction.startPersonalShare(context, userId, userName, headIcon, signature,
					AppSystem.getInstance().getAppId());
		}
	}

	private List<ReturnCommentDTO> replies(int groupPosition) {
		List<ReturnCommentDTO> replies = comments.get(groupPosition).getReplyComments();
		// A comment with no reply list counts as having no replies.
		return replies != null ? replies : new ArrayList<ReturnCommentDTO>();
	}

	@Override
	public int getGroupCount() {
		return comments.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return replies(groupPosition).size();
	}

	@Override
	public ReturnCommentDTO getGroup(int groupPosition) {
		return comments.get(groupPosition);
	}

	@Override
	public ReturnCommentDTO getChild(int groupPosition, int childPosition) {
		return replies(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final ReturnCommentDTO comment = getGroup(groupPosition);
		LinearLayout row = twoLines(convertView);
		TextView name = (TextView) row.getChildAt(0);
		name.setText(comment.getUserName());
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPersonalPager(activity, comment.getUserId(), comment.getUserName(), "", comment.getUserPhoto(), false);
			}
		});
		((TextView) row.getChildAt(1)).setText(SmileyParser.getInstance().replace(
				comment.getContent() == null ? "" : comment.getContent()));
		return row;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ReturnCommentDTO reply = getChild(groupPosition, childPosition);
		LinearLayout row = twoLines(convertView);
		// The replied-to name follows an "@" only when it is present, e.g. "Ann" replying to "Bob"
		// shows "Ann@Bob".
		String to = TextUtils.isEmpty(reply.getReplyUserName()) ? "" : "@" + reply.getReplyUserName();
		((TextView) row.getChildAt(0)).setText(reply.getUserName() + to);
		((TextView) row.getChildAt(1)).setText(SmileyParser.getInstance().replace(
				reply.getContent() == null ? "" : reply.getContent()));
		// Replies are indented 24dp, e.g. 24 × 2.0 density = 48 px.
		int indent = (int) (24 * activity.getResources().getDisplayMetrics().density);
		row.setPadding(indent, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
		return row;
	}

	/**
	 * Any LinearLayout passed back in is reused, on the rule that it holds the two TextViews made
	 * here.
	 */
	private LinearLayout twoLines(View convertView) {
		if (convertView instanceof LinearLayout) {
			return (LinearLayout) convertView;
		}
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.addView(new TextView(activity));
		row.addView(new TextView(activity));
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Replies cannot be selected, so taps on them reach no child-click listener.
		return false;
	}
}
