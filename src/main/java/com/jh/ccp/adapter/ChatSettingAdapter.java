package com.jh.ccp.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.common.image.ImageLoader;
import com.pelmedor.commonlib.R;

/**
 * 讨论组成员网格：成员头像和名字。列表末尾没有用户 id 的占位项依次是"添加"和（群主才有的）"删除"，
 * 占位项由构造时加在列表末尾；点"删除"进入删除模式，此时成员（群主除外）显示删除标记，标记上带着成员的位置。
 */
public class ChatSettingAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfoDTO> users;
	private String managerId;
	private boolean showRemoveIcon;
	private View.OnClickListener addLisener;
	private View.OnClickListener removeLisener;

	/**
	 * The caller's list is changed in place: placeholders are appended and counted by getCount.
	 * New members must go before them.
	 */
	public ChatSettingAdapter(Context context, List<UserInfoDTO> users, String managerId) {
		this.context = context;
		this.users = users;
		this.managerId = managerId;
		// 占位项放进成员列表末尾（页面按这个约定在它们之前插入新成员）
		if (OrgUserInfoDTO.getInstance().getUserId().equals(managerId)) {
			// Only the manager gets the second placeholder, which getView draws as "删除".
			users.add(new UserInfoDTO());
		}
		users.add(new UserInfoDTO());
	}

	public void setAddLisener(View.OnClickListener addLisener) {
		this.addLisener = addLisener;
	}

	public void setRemoveLisener(View.OnClickListener removeLisener) {
		this.removeLisener = removeLisener;
	}

	public void setShowRemoveIcon(boolean showRemoveIcon) {
		this.showRemoveIcon = showRemoveIcon;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		ImageView head = new ImageView(context);
		// 48 dp is converted to pixels, e.g. 96 px at density 2.0.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		cell.addView(head, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		cell.addView(name);
		UserInfoDTO user = users.get(position);
		if (user.getUserId() == null) {
			// A placeholder is "添加" when it is first in the list or follows a member. One that
			// follows another placeholder is "删除".
			boolean add = position == 0 || users.get(position - 1).getUserId() != null;
			head.setImageResource(add ? android.R.drawable.ic_input_add : android.R.drawable.ic_delete);
			name.setText(add ? "添加" : "删除");
			// The delete cell only toggles remove mode and redraws. Actual removal goes through
			// removeLisener on each member's mark.
			cell.setOnClickListener(add ? addLisener : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRemoveIcon = !showRemoveIcon;
					notifyDataSetChanged();
				}
			});
			return cell;
		}
		ImageLoader.load(context, head, user.getHeaderIcon(), R.drawable.ic_contact_picture, 100, 100);
		name.setText(user.getName());
		// The manager never gets a remove mark.
		if (showRemoveIcon && !user.getUserId().equals(managerId)) {
			TextView remove = new TextView(context);
			remove.setText("删除");
			// Placeholders come after all members, so this position is also the member's index in
			// the list passed in.
			remove.setTag(position);
			remove.setOnClickListener(removeLisener);
			cell.addView(remove);
		}
		return cell;
	}
}
