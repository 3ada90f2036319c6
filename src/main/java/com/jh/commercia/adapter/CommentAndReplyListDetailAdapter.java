package com.jh.commercia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jh.commercia.bean.ReturnCommentDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot comments of a news item (groups) with their replies (children).
 */
public class CommentAndReplyListDetailAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<ReturnCommentDTO> comments;

	/** The comments of the news item newsId shown in listView (type 1: the detail page's hot comments). */
	public CommentAndReplyListDetailAdapter(Context context, List<ReturnCommentDTO> comments, String newsId,
			ExpandableListView listView, int type) {
		this.context = context;
		// A null list becomes an empty one so counts never fail. Any other list is kept as given,
		// not copied.
		this.comments = comments == null ? new ArrayList<ReturnCommentDTO>() : comments;
	}

	/** Shows the given comments instead. */
	public void notifyListInfo(List<ReturnCommentDTO> comments) {
		this.comments = comments == null ? new ArrayList<ReturnCommentDTO>() : comments;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return comments.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ReturnCommentDTO> replies = comments.get(groupPosition).getReplyList();
		// A comment whose replies are null has no children.
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return comments.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition comes from getChildrenCount, so the reply list is not null here.
		return comments.get(groupPosition).getReplyList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds is false, so expanded state is not tracked by id
		// across data changes.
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
		return bind(comments.get(groupPosition), convertView, parent, 0);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return bind(comments.get(groupPosition).getReplyList().get(childPosition), convertView, parent, 1);
	}

	private View bind(ReturnCommentDTO comment, View convertView, ViewGroup parent, int level) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Replies are indented 24dp and comments not at all. For example, at density 2.0 a reply
		// gets 48px and a comment 0px.
		int indent = (int) (24 * level * context.getResources().getDisplayMetrics().density);
		// The padding is set on every bind because a reused view may keep the indent of the other
		// level.
		convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(),
				convertView.getPaddingBottom());
		String head = comment.getUserName() == null ? "" : comment.getUserName();
		if (comment.getCommentTime() != null) {
			// Month and day without a year, for example "03-07 14:05". It uses the default locale
			// and time zone.
			head += "  " + new SimpleDateFormat("MM-dd HH:mm").format(comment.getCommentTime());
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(head);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.getContent());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Replies cannot be tapped.
		return false;
	}
}
