/*
 * List adapter that shows the user's groups as share targets. Each row shows an icon, a name and a
 * description, and only the first row shows a "群组" heading. One touch listener reads the tapped
 * row's group from a keyed view tag. On a tap it opens that group's chat screen with the pending
 * shared message, finishes the hosting activity and updates the recent-contacts record for that
 * group. notifyAddData replaces the whole list and updateShareGroupList removes one group by id.
 * setShareMessage must be called before a tap for the message to be passed on.
 */
package com.jh.contactgroupcomponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitorGroupListAdapter extends BaseAdapter{
    private Context context;
    private View.OnTouchListener onTouchListener;
    /**
     * Backing rows; getList hands out a shallow copy, so callers cannot add or remove rows without
     * going through notifyAddData.
     */
    private ArrayList<QueryUserGroupDTO> contacts = new ArrayList<QueryUserGroupDTO>();
    private ChatMsgEntity chatMsgEntity;
    /**
     * Bound to the Looper of the thread that constructs the adapter; updateShareGroupList posts
     * its refresh through it.
     */
    private Handler handler = new Handler();
    public VisitorGroupListAdapter(Context context) {
        this.context = context;
        // One listener is shared by every row; it tells rows apart by the item stored under the
        // Integer.MAX_VALUE tag key.
        onTouchListener = new View.OnTouchListener() {
            // The DOWN coordinates are kept across events so the UP or CANCEL event can measure
            // how far the finger moved.
            private float oldX, oldY, newX, newY;
            private final float offsetValue = 8;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                QueryUserGroupDTO queryUserGroupDTO = (QueryUserGroupDTO) view.getTag(Integer.MAX_VALUE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    oldX = event.getX();
                    oldY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    newY = event.getY();
                    newX = event.getX();
                    if (Math.abs(newX - oldX) < offsetValue && Math.abs(newY - oldY) < offsetValue) {

                        NewlyContactsDto newlyContactsDTO = new NewlyContactsDto();
                        newlyContactsDTO.setName(queryUserGroupDTO.getName());
                        newlyContactsDTO.setRead(true);
                        newlyContactsDTO.setDate(new Date());
                        newlyContactsDTO.setLoginUserId(ILoginService
                                .getIntance().getLastUserId());
                        // The square id and the login user form the key for the recent-contacts
                        // update below.
                        newlyContactsDTO.setSquareId(queryUserGroupDTO.getId());
                        Intent intent = new Intent(context, ContactDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP closes
                        // any screens above an existing chat screen in its task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("squareid", queryUserGroupDTO.getId());
                        intent.putExtra("isSpecialAppSquare", true);
                        intent.putExtra("scene_type",
                                "group_self_build_message");
                        intent.putExtra("squareName",
                                queryUserGroupDTO.getName());
                        intent.putExtra("shareMessage", chatMsgEntity);
                        // The hosting activity is then finished, which requires the adapter's
                        // context to be a BaseActivity.
                        context.startActivity(intent);
                        ((BaseActivity)context).finish();
                        String whereClause = "logined_userid=? and square_id=? ";
                        String[] whereArgs = new String[]{
                                newlyContactsDTO.getLoginUserId(),
                                newlyContactsDTO.getSquareId()
                        };

                        // Marks the recent-contact row for this user and group as read with the
                        // current date, matched by the where clause above.
                        NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(newlyContactsDTO, whereClause, whereArgs, "group_self_build_message");
                    }
                }
                // Returning true for every event, including DOWN, keeps the MOVE, UP and CANCEL
                // events coming to this listener.
                return true;
            }
        };
    }

    public List<QueryUserGroupDTO> getList() {
        // Shallow copy: the list is new, but it holds the same QueryUserGroupDTO objects.
        return (List<QueryUserGroupDTO>) contacts.clone();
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
    public long getItemId(int i) {
        // Positions double as ids, so ids are not stable when rows are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.cc_visitor_grouplist_item_view, null);
            viewHolder.mIvHeader = (ImageView) view.findViewById(R.id.iv_header);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.location = (TextView) view.findViewById(R.id.tv_location);
            viewHolder.vTag = view.findViewById(R.id.tag);
            viewHolder.tvTag = (TextView) view.findViewById(R.id.tv_tag);
            view.setTag(viewHolder);
        } else {
            // A recycled row reuses its holder; the keyed item tag and the heading visibility are
            // reset below for the new position.
            viewHolder = (ViewHolder) view.getTag();
        }
        QueryUserGroupDTO queryUserGroupDTO = contacts.get(i);
        // Stored under its own key so it does not overwrite the ViewHolder kept in the plain tag.
        view.setTag(Integer.MAX_VALUE, queryUserGroupDTO);
        view.setOnTouchListener(onTouchListener);
        // Position 0 alone shows the section heading; every other row hides it, which matters
        // because views are recycled.
        if (i == 0){
            viewHolder.vTag.setVisibility(View.VISIBLE);
            viewHolder.tvTag.setText("群组");
        }else {
            viewHolder.vTag.setVisibility(View.GONE);
        }
        String name = queryUserGroupDTO.getName();
        String location = queryUserGroupDTO.getDesc();
        // Null or empty names and descriptions show as blank text, not "null".
        viewHolder.name.setText(TextUtils.isEmpty(name) ? "" : name);
        viewHolder.location.setText(TextUtils.isEmpty(location) ? "" : location);
        String header = queryUserGroupDTO.getIcon();
        // Falls back to the square icon drawable and loads at 100×100.
        ImageLoader.load(context, viewHolder.mIvHeader, header,
                R.drawable.cc_ic_chat_square, 100, 100);
        return view;
    }

    public void notifyAddData(List<QueryUserGroupDTO> passGroupList) {
        // Replaces everything; a null list leaves the adapter empty.
        contacts.clear();
        if (passGroupList != null) {
            contacts.addAll(passGroupList);
        }
        notifyDataSetChanged();
    }

    public void setShareMessage(ChatMsgEntity chatMsgEntity) {
        this.chatMsgEntity = chatMsgEntity;
    }

    /**
     * 更新分享时群组列表
     */
    public void updateShareGroupList(String groupid) {
        // Matches ids without regard to case and removes only the first match; an empty groupid
        // removes nothing.
        for (QueryUserGroupDTO groupItem : contacts) {
            String itemGroupid = groupItem.getId();
            if (!TextUtils.isEmpty(groupid)
                    && groupid.equalsIgnoreCase(itemGroupid)) {
                contacts.remove(groupItem);
                // The refresh is posted through the handler instead of being called directly, so
                // it runs on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VisitorGroupListAdapter.this.notifyDataSetChanged();
                    }
                });
                // Stopping right after the removal keeps the loop from stepping on through a list
                // it has just changed, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    class ViewHolder {
        ImageView mIvHeader;
        TextView name;
        TextView location;
        View vTag;
        TextView tvTag;
    }
}
