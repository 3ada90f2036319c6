/*
 * Feeds contact rows to a list view from ContactDTO objects, drawing each with the
 * cc_visitor_item_view layout (avatar, name, sex icon) and marking the first row with a "联系人"
 * header. Rows are loaded through notifyAddData. The two-argument form clears or appends depending
 * on the mode, and the one-argument form replaces the list and orders it with
 * ContactComparatorByDistance. getSectionForPosition and getPositionForSection translate between
 * row positions and the first character of each contact's sortLetters.
 */
package com.jh.publiccontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.util.ContactComparatorByDistance;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchAdapter_Contact extends BaseAdapter {

    private Context context;

    private ArrayList<ContactDTO> contacts = new ArrayList<ContactDTO>();

    private ContactComparatorByDistance distanceComparator;

    /**
     * Set on each row only at inflation, so setOnTochClickListener has to run before rows are
     * built; existing rows keep their old listener.
     */
    private View.OnTouchListener itemTouchListener;

    private String sceneType;

    public static final int CLEAR_ADD = 1;

    public static final int ADD = 2;

    public SearchAdapter_Contact(Context context, String sceneType) {
        this.context = context;
        this.sceneType = sceneType;
        distanceComparator = new ContactComparatorByDistance();
    }

    public void setOnTochClickListener(View.OnTouchListener listener) {
        this.itemTouchListener = listener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Freshly inflated rows get their child views found once and saved as the tag; recycled
        // rows fetch the saved holder.
        if (convertView == null) {// 不存在则填充
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.cc_visitor_item_view,
                    null);
            holder.mIvHeader = (ImageView) convertView
                    .findViewById(R.id.iv_header);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.location = (TextView) convertView
                    .findViewById(R.id.tv_location);
            holder.vTag = convertView.findViewById(R.id.tag);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setOnTouchListener(itemTouchListener);
            convertView.setTag(holder);
        } else {
            // 复用view
            holder = (ViewHolder) convertView.getTag();
        }

        ContactDTO contact = contacts.get(position);
        // The header appears on row 0 alone. Every other row hides it, since a recycled view could
        // have been row 0 before.
        if (position == 0) {
            holder.vTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("联系人");
        } else {
            holder.vTag.setVisibility(View.GONE);
        }
        String name = contact.getName(); // 名称
        String sex = contact.getSex(); // 性别
        // The name falls back to userAccount, and then to "匿名用户" if that is empty too.
        if (TextUtils.isEmpty(name)) {
            name = contact.getUserAccount();
        }
        holder.name.setText(TextUtils.isEmpty(name) ? "匿名用户" : name);
        // "男" or "女" picks the male or female icon, and an empty value hides the icon.
        if ("男".equals(sex)) {
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageResource(R.drawable.cc_ic_male);
        } else if ("女".equals(sex)) {
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageResource(R.drawable.cc_ic_female);
        } else {
            if (TextUtils.isEmpty(sex)) {
                holder.sex.setVisibility(View.GONE);
            }
        }
        // The avatar choice reads the contact's own sceneType; the constructor's sceneType field
        // plays no part here.
        String sceneType = contact.getSceneType();
        // 位置
        holder.location.setVisibility(View.GONE);
        String url = contact.getUrl();
        // Square rows use a fixed background and skip the url; the image set on a recycled view is
        // cleared.
        if ("squareid".equals(sceneType)) {
            holder.mIvHeader.setImageDrawable(null);
            holder.mIvHeader
                    .setBackgroundResource(R.drawable.cc_ic_chat_square);
        } else {
            // Non-square rows load the url at 100 by 100, showing cc_user_header until it arrives.
            ImageLoader.load(context, holder.mIvHeader, url,
                    R.drawable.cc_user_header, 100, 100);
        }
        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Gives the first character of sortLetters as an int, so "Li" yields 'L', or 76. A null
        // contact or empty sortLetters yields 0.
        ContactDTO contact = contacts.get(position);
        if (contact != null) {
            String sortStr = contact.getSortLetters();
            if (!TextUtils.isEmpty(sortStr)) {
                return sortStr.charAt(0);
            }
        }
        return 0;

    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear search that returns the first row whose sortLetters, once uppercased, begin with
        // the section character; section 76 matches the first row starting with "l" or "L".
        // Returns -1 if no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    class ViewHolder {
        TextView name;
        ImageView sex;
        TextView location;
        ImageView mIvHeader;
        View vTag;
        TextView tvTag;
    }

    /**
     * addMode 为 CLEAR_ADD 时先清空再添加
     */
    public void notifyAddData(List<ContactDTO> newContacts, int addMode) {
        // With CLEAR_ADD the old rows are dropped first; any other mode, including ADD, appends. A
        // null list adds nothing, but the redraw still happens.
        switch (addMode) {
            case CLEAR_ADD:
                this.contacts.clear();
                break;
            default:
                break;
        }


        if (newContacts != null) {
            this.contacts.addAll(newContacts);
        }

        this.notifyDataSetChanged();
    }
/**
 * 数值更新
 */
    public void notifyAddData(List<ContactDTO> newContacts) {
          // Replaces the rows outright, and a null argument leaves the list empty. Non-empty lists
          // are sorted with ContactComparatorByDistance, unlike rows added through the
          // two-argument form.
          this.contacts.clear();
        if (newContacts != null) {
            this.contacts.addAll(newContacts);
        }

        if (this.contacts.size() > 0) {
            Collections.sort(contacts, distanceComparator);
        }
        this.notifyDataSetChanged();
    }

}
