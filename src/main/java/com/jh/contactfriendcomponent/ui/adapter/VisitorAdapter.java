/*
 * Shows visitor contacts in a list, with a header on the first row, a name with fallbacks, a
 * gender icon and an avatar. Data enters through the notifyAddData overloads, which either replace
 * the list and sort it with ContactComparatorByDistance, or append without sorting, then refresh.
 * The section helpers map between positions and character codes through each contact's sort
 * letters.
 */
package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.contactfriendcomponent.utils.ContactComparatorByDistance;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 访客列表适配器，按距离排序
 */
public class VisitorAdapter extends BaseAdapter {

	private ContactComparatorByDistance distanceComparator;
	private Context context;
	private String sceneType; // 调用的场景类型
	/**
	 * The adapter owns this list. Callers get copies from getList and supply data through
	 * notifyAddData.
	 */
	private ArrayList<ContactDTO> contacts = new ArrayList<ContactDTO>();
	private View.OnTouchListener itemTouchListener;
	public static final int CLEAR_ADD = 1;
	public static final int ADD = 2;

	public VisitorAdapter(Context context, String sceneType) {
		this.context = context;
		this.sceneType = sceneType;
		this.distanceComparator=new ContactComparatorByDistance();
	}
	
	public List<ContactDTO> getList() {
		// ArrayList.clone is shallow: the returned list is new but holds the same contact objects,
		// so editing one changes what the row shows.
		return  (List<ContactDTO>) contacts.clone();
	}


	/**
	 * The listener is attached only when a row is inflated, so it must be set before rows are
	 * created. Rows that already exist do not receive a later one.
	 */
	public void setOnTochClickListener(View.OnTouchListener itemTouchListener){
		this.itemTouchListener = itemTouchListener;
	}


	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow the current order, not the contacts.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.cc_visitor_item_view, null);
			viewHolder.mIvHeader = (ImageView) view.findViewById(R.id.iv_header);
			viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.sex = (ImageView) view.findViewById(R.id.iv_sex);
			viewHolder.location = (TextView) view.findViewById(R.id.tv_location);
			viewHolder.vTag = view.findViewById(R.id.tag);
			viewHolder.tvTag = (TextView) view.findViewById(R.id.tv_tag);
			view.setOnTouchListener(itemTouchListener);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ContactDTO contactDTO = contacts.get(position);
		// Only the first row shows the header with the "联系人" label. Every other row hides it,
		// which also clears it from a recycled first row.
		if (position == 0) {
			viewHolder.vTag.setVisibility(View.VISIBLE);
			viewHolder.tvTag.setText("联系人");
		} else {
			viewHolder.vTag.setVisibility(View.GONE);
		}
		String name = contactDTO.getName();
		String sex = contactDTO.getSex();
		// An empty name falls back to the user account, and if that is also empty, to a fixed
		// anonymous label.
		if (TextUtils.isEmpty(name)) {
			name = contactDTO.getUserAccount();
		}
		viewHolder.name.setText(TextUtils.isEmpty(name) ? "匿名用户" : name);
		if ("男".equals(sex)) {
			viewHolder.sex.setVisibility(View.VISIBLE);
			viewHolder.sex.setImageResource(R.drawable.cc_ic_male);
		} else if ("女".equals(sex)) {
			viewHolder.sex.setVisibility(View.VISIBLE);
			viewHolder.sex.setImageResource(R.drawable.cc_ic_female);
		} else {
			// Any other sex, empty or not, hides the icon a recycled row may still show.
			viewHolder.sex.setVisibility(View.GONE);
		}
		contactDTO.getSceneType();
		// Location is hidden on every row.
		viewHolder.location.setVisibility(View.GONE);
		String url = contactDTO.getUrl();
		ImageLoader.load(context, viewHolder.mIvHeader, url, R.drawable.cc_user_header, 100, 100);
		return view;
	}

	class ViewHolder {
		ImageView mIvHeader;
		TextView name; // 名称
		ImageView sex;
		TextView location;
		View vTag;
		TextView tvTag;
	}

	/**
	 * The argument is used as a position. Returns the code of the first sort letter as stored, so
	 * "b..." gives 98, and returns 0 when the contact or its letters are missing.
	 */
	public int getSectionForPosition(int section) {
		ContactDTO dto = (ContactDTO) contacts.get(section);
		if (dto == null || TextUtils.isEmpty(dto.getSortLetters())) {
			return 0;
		}
		return (int) dto.getSortLetters().charAt(0);
	}

	/**
	 * Scans in order for the first contact whose sort letters, upper-cased, start with the
	 * character code given. For example, 67 ('C') matches "c..." or "C...", and the method returns
	 * -1 if none match.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((ContactDTO) contacts.get(i))
					.getSortLetters();
			if (!TextUtils.isEmpty(sortStr)) {
				char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	public void notifyAddData(List<ContactDTO> values, int addModle) {
		// CLEAR_ADD replaces the list and sorts it by distance. ADD and any other value append
		// without sorting, so appended contacts stay in arrival order after those already present.
		switch (addModle) {
		default:
			if (values != null) {
				contacts.addAll(values);
			}
			break;
		case CLEAR_ADD:
			contacts.clear();
			if (values != null) {
				contacts.addAll(values);
			}
			// The sort is skipped when the list is empty.
			if(contacts.size()>0){
				Collections.sort(contacts, distanceComparator);
			}
			break;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Same effect as CLEAR_ADD mode. notifyDataSetChanged is called directly here rather than
	 * posted, so callers need to be on the UI thread.
	 */
	public void notifyAddData(List<ContactDTO> values) {
		contacts.clear();
		if (values != null) {
			contacts.addAll(values);
		}
		if(contacts.size()>0){
			Collections.sort(contacts, distanceComparator);
		}
		
		notifyDataSetChanged();
	}
	
}
