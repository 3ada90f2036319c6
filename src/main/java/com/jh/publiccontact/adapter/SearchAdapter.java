/*
 * Supplies contact rows to a list view from ContactDTO objects, each drawn with the
 * cc_visitor_item_view layout showing an avatar, a name and a sex icon, with a "联系人" header above
 * the first row only. Data arrives through notifyAddData. The two-argument form clears or appends
 * by mode, and the one-argument form replaces the list and sorts it with
 * ContactComparatorByDistance. getSectionForPosition and getPositionForSection map between rows
 * and the first character of each contact's sortLetters.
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

public class SearchAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ContactDTO> contacts = new ArrayList<ContactDTO>();

    private ContactComparatorByDistance distanceComparator;

    /**
     * Attached to each row when it is inflated, so setOnTochClickListener must be called before
     * rows are created; rows built earlier keep the listener they already got.
     */
    private View.OnTouchListener itemTouchListener;

    private String sceneType;

    public static final int CLEAR_ADD = 1;

    public static final int ADD = 2;

    public SearchAdapter(Context context, String sceneType) {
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
        // A new row has its child views looked up once and stored as its tag; reused rows read
        // them back.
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
        // Only row 0 shows the header. Other rows hide it explicitly, because a recycled view may
        // once have been row 0.
        if (position == 0) {
            holder.vTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("联系人");
        } else {
            holder.vTag.setVisibility(View.GONE);
        }
        String name = contact.getName(); // 名称
        String sex = contact.getSex(); // 性别
        // The display name falls back from name to userAccount, and to "匿名用户" when both are empty.
        if (TextUtils.isEmpty(name)) {
            name = contact.getUserAccount();
        }
        holder.name.setText(TextUtils.isEmpty(name) ? "匿名用户" : name);
        // "男" and "女" select the male or female icon, and an empty sex hides the icon.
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
        // The contact's own sceneType decides the avatar here, not the sceneType given to the
        // constructor.
        String sceneType = contact.getSceneType();
        // 位置
        holder.location.setVisibility(View.GONE);
        String url = contact.getUrl();
        // Square rows set a background and do not load the url; the image is cleared so a
        // recycled row does not show the previous avatar.
        if ("squareid".equals(sceneType)) {
            holder.mIvHeader.setImageDrawable(null);
            holder.mIvHeader
                    .setBackgroundResource(R.drawable.cc_ic_chat_square);
        } else {
            // Other rows load the url into the avatar at 100 by 100, with cc_user_header as the
            // placeholder.
            ImageLoader.load(context, holder.mIvHeader, url,
                    R.drawable.cc_user_header, 100, 100);
        }
        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first character of sortLetters as an int; for example, "Zhang" gives 'Z',
        // which is 90. An empty sortLetters or a null contact gives 0.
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
        // Scans from the top, and the first row whose uppercased sortLetters start with the
        // section character wins; for example, section 90 matches the first row starting with "z"
        // or "Z". Returns -1 when nothing matches or the list is empty.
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
        // CLEAR_ADD empties the list first, while ADD or any other value appends to the rows
        // already shown. A null list adds nothing, though CLEAR_ADD still clears and a redraw
        // still happens.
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
          // Always replaces the list, and a null argument leaves it empty. A non-empty list is
          // ordered with ContactComparatorByDistance; rows appended through the other overload are
          // not sorted.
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
