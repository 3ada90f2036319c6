/*
 * Turns chat message entities and recent-conversation DTOs into where clauses and column values
 * and forwards them to the NewlyContactsHelperNew and ContactDetailHelperNew singletons. It keeps
 * no state besides its lazily created instance; each method builds its own filter and
 * ContentValues and makes one or two helper calls.
 */
package com.jh.publiccontact.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.util.DateUtil;

public class PublicDBOperator {

	public static PublicDBOperator instance;

	public static PublicDBOperator getInstance() {
		// The lock is taken only while instance is still null, and the null check is repeated
		// inside it so that two threads racing past the outer check create one instance.
		if (instance == null) {
			synchronized (PublicDBOperator.class) {
				if (instance == null) {
					instance = new PublicDBOperator();
				}
			}
		}
		return instance;
	}

	/***
	 * 更新会话的已读状态
	 * 
	 * @param session
	 */
	public void updateRead(NewlyContactsDto session) {
		// A conversation is identified by login user, app id, other party id and user status; the
		// int status becomes a string because bind arguments are strings, e.g. 1 becomes "1".
		String where = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
		String[] args = new String[] { session.getLoginUserId(),
				session.getUserAppId(), session.getOthersideuserid(),
				session.getUserStatus() + "" };
		ContentValues values = new ContentValues();
		// Only isread and chat_date change; update adds the session's scene type to the filter.
		values.put("isread",
				session.isRead() ? 1 : 0);
		String date = DateUtil.SimpleDateFormat(
				NewlyContactsHelperNew.DatePattern, session.getDate());
		values.put("chat_date", date);
		NewlyContactsHelperNew.getInstance().update(values, where, args, session.getSceneType());
	}
	
	public void updateNameORHeadPic(ChatMsgEntity entity){
		ContactDTO contact = entity.getContactDTO();
		String where = "logined_userid =? and from_id = ?";
		String[] whereArgs = new String[]{entity.getUserid(),contact.getUserid()};
		
		ContentValues cv = new ContentValues();
		String url = entity.getContactDTO().getUrl();
		// A null URL or name is left out so the stored value stays; the same values and filter go
		// to both the detail helper and the recent-contacts table.
		if(url!=null){
			cv.put("head_url", url);
		}
		String name = entity.getContactDTO().getName();
		if(name!=null){
			cv.put("user_name", name);
		}
		ContactDetailHelperNew.getInstance().update(cv, where, whereArgs, entity.getSceneType());
		NewlyContactsHelperNew.getInstance().update(cv, where, whereArgs, entity.getSceneType());
	}
	
	
	public void updateIsCommegState(ChatMsgEntity entity){
		ContentValues cv = new ContentValues();
		cv.put("is_commeg", entity.getComMeg());
		// chat_date uses ContactDetailHelperNew's pattern, and the row is chosen by msgid alone,
		// with null passed as the scene argument.
		String date = ContactDetailHelperNew.getInstance().DatePattern;
		cv.put("chat_date",	DateUtil.SimpleDateFormat(date,	entity.getDate()));
		ContactDetailHelperNew.getInstance().update(cv,"msgid=? ",
				new String[]{entity.getMsgid()},null);
	}
	
	public void updateReadAudio(ChatMsgEntity entity){
		ContentValues cv = new ContentValues();
		cv.put("is_read", 1);
		// Scene type is matched in the where clause itself, and null is passed as the helper's
		// scene argument.
		ContactDetailHelperNew.getInstance().update(cv,"msgid=? and scene_type = ? ",
				new String[]{entity.getMsgid(),entity.getSceneType()},null);
	}
	
	public void updateSoundPath(ChatMsgEntity entity){
		ContentValues values = new ContentValues();
		values.put("message",	entity.getMessage());
		String where = "msgid=? and scene_type = ? ";
		
		ContactDetailHelperNew.getInstance().update(values,where, 
				new String[]{entity.getMsgid(),entity.getSceneType()}, null);
	}
	
	
	/**
	 * 插入或更新最近联系人
	 * 
	 * @param e
	 */
	public void insert(ChatMsgEntity e) {
		String squareId = e.getSquareId();
		// Without a square id a recent-contacts row is keyed by user, app, other party and status;
		// with one, all of the user's messages in that square share one row keyed by square_id.
		if(TextUtils.isEmpty(squareId)){
			String where = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
			String[] args = new String[] {
					e.getUserid(),
					e.getContactDTO().getUserAppId(), e.getContactDTO().getUserid(), e.getUserStatus() + "" };
			NewlyContactsHelperNew.getInstance().insert(e, where, args, e.getSceneType(), null, null, null, null);
		}else{
			String where = "logined_userid=? and square_id = ? ";
			String[] args = new String[] {
					e.getUserid(), e.getSquareId()};
			NewlyContactsHelperNew.getInstance().insert(e, where, args, e.getSceneType(), null, null, null, null);
		}
		
		
	}
	
	
	
}
