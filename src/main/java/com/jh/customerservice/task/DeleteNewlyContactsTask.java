/*
 * Clears the logged-in user's newly-contacted list for their current scene type. For each row
 * returned by CSDBOperator, it resets that contact's received promotion info to an empty string
 * and asks ContactComponentService to delete the contact. Exceptions are printed and never
 * rethrown from doTask. Only success is overridden, and it calls a callback typed as
 * DeleteServiceNewlyContactsTask's interface.
 */
package com.jh.customerservice.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.db.CSDBOperator;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactComponentService;

import java.util.List;

public class DeleteNewlyContactsTask extends BaseTask{
	private List<NewlyContactsDto> newlyContacts;
	private 
	String userid;
	private Context mContext;

	public DeleteServiceNewlyContactsTask.IDeleteServiceNewlyContactsTask getCallback() {
		return callback;
	}

	public void setCallback(
			DeleteServiceNewlyContactsTask.IDeleteServiceNewlyContactsTask callback) {
		this.callback = callback;
	}

	private DeleteServiceNewlyContactsTask.IDeleteServiceNewlyContactsTask callback;

	public DeleteNewlyContactsTask(Context context,String userid) {
		this.mContext = context;
		this.userid = userid;
	}

	public void doTask() throws JHException {
		try {

			// The user id and scene type come from ContextDTO's current user, not from the userid
			// passed to the constructor.
			String scenetype = AdvertiseSetting.getInstance().getUserSceneType(
					ContextDTO.getCurrentUserId());
			newlyContacts = CSDBOperator
					.getInstance().query(
							ContextDTO.getCurrentUserId(),
							scenetype, 0);
		
			// If query returned null, this loop throws NullPointerException, which the outer catch
			// prints and swallows.
			for (NewlyContactsDto contactsDto : newlyContacts) {
				String fromid = contactsDto.getOthersideuserid();
				String userAppId = contactsDto.getUserAppId();
				// The per-contact try lets one failing contact be skipped while the rest are still
				// processed.
				try {
					AdvertiseSetting.getInstance().setReceiveProInfo(
							ContextDTO.getCurrentUserId(), fromid,
							contactsDto.getSceneType(), "");

					ContactComponentService.getInstance()
							.deleteContact(ContextDTO.getCurrentUserId(),userAppId,
									fromid, contactsDto.getSceneType(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * There is no fail override, so the callback is notified only through success.
	 */
	@Override
	public void success() {
		super.success();
		if(callback!=null){
			callback.deleteServiceNewlyMessage();
		}
	}
}
