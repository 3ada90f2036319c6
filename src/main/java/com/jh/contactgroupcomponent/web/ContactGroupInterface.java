/*
 * Gives JavaScript a way to open a conversation for a group or a user id. Each call fills a
 * NewlyContactsDto, marked read and dated now, and a ContactDTO from the same id, name and avatar.
 * A group opens through GroupManager, and its recent-contact row is then updated by
 * updateMessageRead. For a user, contactGroup only posts a ContactStartUserDetailEvent.
 * contactGroup2 instead starts ContactDetailActivity directly and updates the row. Type values
 * other than 0 and 1 build the objects and then do nothing.
 */
package com.jh.contactgroupcomponent.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.contactgroupcomponent.manager.GroupManager;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.event.ContactStartUserDetailEvent;

import java.util.Date;

public class ContactGroupInterface {
    /**
     * These are the type codes the page passes: 0 means group and 1 means user.
     */
    public static final int group_type = 0;
    public static final int user_type = 1;

    private Context context;
    public ContactGroupInterface(Context context){
        this.context=context;
    }
    @JavascriptInterface
    public void contactGroup(int type, String id,String name,String head) {
        NewlyContactsDto contactsDto = new NewlyContactsDto();
        contactsDto.setName(name);
        contactsDto.setRead(true);
        contactsDto.setDate(new Date());
        // The login user, app id and other-side id set here later become the key of the database
        // update.
        contactsDto.setLoginUserId(ILoginService.getIntance().getLastUserId());
        contactsDto.setUserAppId(AppSystem.getInstance().getAppId());
        contactsDto.setOthersideuserid(id);

        ContactDTO contactDTO = new ContactDTO();
        contactDTO.setName(name);
        contactDTO.setUrl(head);
        contactDTO.setUserid(id);
        contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
        if (type==group_type){//0
            // For a group, the same id serves as both the square id and the chat target.
            contactsDto.setSquareId(id);
            contactDTO.setSceneType("group_self_build_message");
            contactsDto.setSceneType(contactDTO.getSceneType());
            GroupManager.getInstance().startActivity(context,id,name,true,contactDTO.getSceneType());
            updateMessageRead(contactsDto);
        }else if (type==user_type){//1
            ContactStartUserDetailEvent event = new ContactStartUserDetailEvent();
            event.setUserIcon(head);
            event.setUserId(id);
            event.setUserName(name);
            event.setContext(context);
            // The user branch does not touch the database; whoever handles the event decides what
            // opens.
            EventControler.getDefault().post(event);

        }
    }

    public void contactGroup2(int type, String id,String name,String head) {
        NewlyContactsDto contactsDto = new NewlyContactsDto();
        contactsDto.setName(name);
        contactsDto.setRead(true);
        contactsDto.setDate(new Date());
        contactsDto.setLoginUserId(ILoginService.getIntance().getLastUserId());
        contactsDto.setUserAppId(AppSystem.getInstance().getAppId());
        contactsDto.setOthersideuserid(id);

        ContactDTO contactDTO = new ContactDTO();
        contactDTO.setName(name);
        contactDTO.setUrl(head);
        contactDTO.setUserid(id);
        contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
        if (type==group_type){//0
            contactsDto.setSquareId(id);
            contactDTO.setSceneType("group_self_build_message");
            contactsDto.setSceneType(contactDTO.getSceneType());
            GroupManager.getInstance().startActivity(context,id,name,true,contactDTO.getSceneType());
            updateMessageRead(contactsDto);
        }else if (type==user_type){//1
            // The ids are compared case-insensitively; a match shows a toast and opens nothing.
            if (ILoginService.getIntance().getLastUserId().equalsIgnoreCase(id)){
                BaseToastV.getInstance(AppSystem.getInstance().getContext())
                        .showToastShort("不能同自己聊天");
            }else {
                // The same scene type goes into the intent and into the database update, so the
                // two stay consistent.
                contactDTO.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
                contactsDto.setSceneType(contactDTO.getSceneType());
                Intent intent = new Intent(context, ContactDetailActivity.class);
                intent.putExtra("ContactDTO", contactDTO);
                intent.putExtra("scene_type",contactDTO.getSceneType());
                context.startActivity(intent);
                updateMessageRead(contactsDto);
            }
        }
    }

    /**
     * Marks the matching recent-contact row as read. The placeholders bind in order to login user,
     * app id, other side as from_id, and the user status as text, so status 0 binds as "0".
     */
    private void updateMessageRead(NewlyContactsDto itemData){
        String where = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
        String[] whereArgs = new String[]{itemData.getLoginUserId(),itemData.getUserAppId(),itemData.getOthersideuserid(),"" + itemData.getUserStatus()};
        NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(itemData, where, whereArgs,itemData.getSceneType());
    }
}
