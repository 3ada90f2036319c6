/*
 * Deletes a given user's customer-service rows: queryCS lists them, then each row is deleted by
 * its scene type with flag 1. A failure on one row is printed and skipped, and the outer catch
 * swallows everything else. success then fires the IDeleteServiceNewlyContactsTask callback.
 */
package com.jh.customerservice.task;

import com.jh.app.util.BaseTask;
import com.jh.customerservice.db.CSDBOperator;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

import java.util.List;

public class DeleteServiceNewlyContactsTask  extends BaseTask  {
	private List<NewlyContactsDto> newlyContacts;
	private String userid;

	public IDeleteServiceNewlyContactsTask getCallback() {
		return callback;
	}

	public void setCallback(
			IDeleteServiceNewlyContactsTask callback) {
		this.callback = callback;
	}

	private IDeleteServiceNewlyContactsTask callback;

	public DeleteServiceNewlyContactsTask(String userid) {
		this.userid = userid;
	}

	public void doTask() throws JHException {
		try {
			
			newlyContacts = CSDBOperator
					.getInstance().queryCS(userid);
			for (NewlyContactsDto contactsDto : newlyContacts) {
				try {
					// Rows that share a scene type cause repeated delete calls for that same type.
					CSDBOperator
							.getInstance()
							.delete(userid, contactsDto.getSceneType(),
									1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * DeleteNewlyContactsTask also uses this interface for its callback.
	 */
	public interface IDeleteServiceNewlyContactsTask {
		void deleteServiceNewlyMessage();
	}
	
	@Override
	public void success() {
		super.success();
		if(callback!=null){
			callback.deleteServiceNewlyMessage();
		}
	}
}
