package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.contactfriendcomponent.model.SearchModel;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 好友搜索结果：头像和名称，名称中匹配的部分高亮。
 */
public class SearchFriendAdapter extends BaseAdapter {
	private Context context;
	private List<SearchModel> searchModels;

	public SearchFriendAdapter(Context context, List<SearchModel> searchModels) {
		this.context = context;
		this.searchModels = searchModels;
	}

	@Override
	public int getCount() {
		return searchModels == null ? 0 : searchModels.size();
	}

	@Override
	public Object getItem(int position) {
		// position must be below getCount(). A null list has a count of 0, so this is not reached
		// then.
		return searchModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are reused through the ViewHolder tag, so every field is reset below for each
		// position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.cc_visitor_item_view, null);
			holder.header = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchModel model = searchModels.get(position);
		// Every SearchModel here must wrap a UserBasicDTO, or the cast throws.
		UserBasicDTO userDto = (UserBasicDTO) model.getObject();
		String name = userDto.getUserName();
		// Only a null remark is skipped. With remark "Bob" and name "Robert" the text is
		// "Bob(Robert)". An empty remark still gives "(Robert)".
		if (userDto.getRemark() != null) {
			name = userDto.getRemark() + "(" + name + ")";
		}
		// Highlights the matched part within the combined text, so the match can fall in either
		// the remark or the name.
		model.setSpanDataToView(holder.name, name, context);
		ImageLoader.load(context, holder.header, userDto.getUserIcon(), R.drawable.cc_user_header, 100, 100);
		return convertView;
	}

	static class ViewHolder {
		ImageView header;
		TextView name;
	}
}
