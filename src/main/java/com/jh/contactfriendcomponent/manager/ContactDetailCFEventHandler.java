/*
 * Draws friend-card chat entries and makes them open the user detail page. CFEventDealManager
 * registers one instance each time a contact detail page is created. The instance then receives
 * ContactItemDataEvent for chat rows and unregisters itself on ContactDetailOnDestroyEvent.
 */
package com.jh.contactfriendcomponent.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jh.contactfriendcomponent.ui.view.CardView;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.event.ContactItemDataEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccomtactinterface.model.ViewHolder;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.event.ContactDetailOnDestroyEvent;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class ContactDetailCFEventHandler {

    /**
     * 通讯录好友名片分享
     */
    public void onEvent(ContactItemDataEvent event) {
        final Context context = event.getContext();
        View convertView = event.getConvertView();
        ViewHolder viewHolder = event.getHolder();
        final ChatMsgEntity entity = event.getEntity();
        final boolean isMoreSelect = event.isSelectMore();
        // Only entities of type 84 are drawn here; rows of any other type are left untouched.
        if (entity.getType() == 84) {
            // All normal message widgets are hidden and specialView shown, so the row displays
            // only the CardView added below; the entity is also tagged on chatMessage under
            // chat_message_share.
            viewHolder.chatMessageSoundTime.setVisibility(View.GONE);

            viewHolder.chatAudio.setVisibility(View.GONE);
            viewHolder.chatMessage.setVisibility(View.GONE);
            viewHolder.chatMessageImage.setVisibility(View.GONE);
            viewHolder.chatLinkUrl.setVisibility(View.GONE);
            viewHolder.chatMessage.setTag(R.id.chat_message_share, entity);
            viewHolder.chatLayout.setVisibility(View.GONE);
            viewHolder.specialView.setVisibility(View.VISIBLE);
            CardView cardView = new CardView(context);
            cardView.setContent(entity);
            viewHolder.specialView.addView(cardView);
            // 点击跳转
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // While multi-select is on, clicks do nothing; otherwise the message text is
                    // parsed as UserBasicDTO JSON and passed to UserDetailActivity.
                    if (!isMoreSelect) {
                        String content = entity.getMessage();
                        UserBasicDTO info = GsonUtil.parseMessage(content, UserBasicDTO.class);
                        Intent intent = new Intent();
                        intent.setClass(context, UserDetailActivity.class);
                        // NEW_TASK lets the start work even when the context is not an Activity;
                        // CLEAR_TOP reuses an existing detail page in that task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("userDetailDto", info);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 通讯录详情页面销毁监听事件
     */
    public void onEvent(ContactDetailOnDestroyEvent event) {
        // Stops further delivery to this instance, ending the registration made when the page was
        // created.
        EventControler.getDefault().unregister(this);
    }


}
