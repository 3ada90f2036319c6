package com.jh.ccp.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.SearchModel;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.message.OnSearchItemClickListener;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.publiccontact.activity.ContactSearchActivity;

/**
 * 聊天记录搜索结果：每组第一项前显示分组标题，命中的文字标红；点击按对象类型回调。
 */
public class SearchAdapter extends BaseAdapter {
	/**
	 * Only rows whose object is a ChatEntity, UserInfoDTO or GroupInfoDTO get text and a click
	 * callback. Any other object type shows an empty line, and clicking it does nothing.
	 */
	private Context context;
	private List<SearchModel> models = new ArrayList<SearchModel>();
	private String searchStr = "";
	private OnSearchItemClickListener mItemClickListener;

	public SearchAdapter(Context context, List<SearchModel> models) {
		this.context = context;
		// The adapter copies the given list, so later changes to the caller's list show up only
		// after updateListView.
		this.models.addAll(models);
	}

	public void setmItemClickListener(OnSearchItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public void updateListView(List<SearchModel> models, String searchStr) {
		// This copies the list again, so the adapter never shares the caller's list.
		this.models = new ArrayList<SearchModel>(models);
		this.searchStr = searchStr;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchModel model = models.get(position);
		// A fresh row is built on every call and convertView is not reused, so no title or
		// highlight is left over from another position.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		// A title appears only where the type changes from the previous item. The models must be
		// grouped by type, or the same title repeats for each run.
		if (position == 0 || models.get(position - 1).getType() != model.getType()) {
			TextView title = new TextView(context);
			title.setText(model.getTitle());
			row.addView(title);
		}
		TextView content = new TextView(context);
		Object object = model.getObject();
		String text = "";
		if (object instanceof ChatEntity) {
			text = ((ChatEntity) object).getContent();
		} else if (object instanceof UserInfoDTO) {
			text = ((UserInfoDTO) object).getName();
		} else if (object instanceof GroupInfoDTO) {
			text = ((GroupInfoDTO) object).getGroupName();
		}
		content.setText(ContactSearchActivity.highlight(text, searchStr));
		row.addView(content);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(model);
			}
		});
		return row;
	}

	private void onItemClick(SearchModel model) {
		// With no listener set, clicks are ignored.
		if (mItemClickListener == null) {
			return;
		}
		Object object = model.getObject();
		if (object instanceof ChatEntity) {
			mItemClickListener.onChatEntityHistoryClick((ChatEntity) object);
		} else if (object instanceof UserInfoDTO) {
			mItemClickListener.onUserInfoClick((UserInfoDTO) object);
		} else if (object instanceof GroupInfoDTO) {
			mItemClickListener.onGroupInfoClick((GroupInfoDTO) object);
		}
	}
}
