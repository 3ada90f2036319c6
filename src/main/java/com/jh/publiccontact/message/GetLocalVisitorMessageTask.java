/*
 * Background task that assembles the current user's conversation list. doTask loads the stored
 * visitor conversations, appends the latest system message, then posts a synchronous
 * ContactGetLocalVMEvent and merges in every list its handlers return. success hands the combined
 * list to the callback, and fail reports null. An adapter set through setAdapter before the task
 * runs is forwarded on the event.
 */
package com.jh.publiccontact.message;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.AdvertiseSetting;

import java.util.List;

/**
 * 查询数据的Task
 */
public class GetLocalVisitorMessageTask extends BaseTask {
	private Context mContext;
	private List<NewlyContactsDto> list;
	private ICallBack<List<NewlyContactsDto>> backResult;
	/**
	 * The constructor always overwrites this default, so the value 2 is never used.
	 */
	private int userType = 2;
	private String userSceneType;
	private AdvertiseSetting setting = AdvertiseSetting.getInstance();
	private String code;
	/**
	 * @param mContext
	 * @param backResult
	 * @param userType
	 *            访客消息类型
	 * @param code
	 */
	/** The list that handlers of the event update, e.g. when they drop a stale contact. */
	private VisitorMessageAdapter adapter;

	public GetLocalVisitorMessageTask setAdapter(VisitorMessageAdapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public GetLocalVisitorMessageTask(Context mContext,
			ICallBack<List<NewlyContactsDto>> backResult, int userType,String code) {
		this.mContext = mContext;
		this.backResult = backResult;
		this.userType = userType;
		this.code = code;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// An empty user id aborts through the outer catch and is rethrown as a JHException.
			String loginedUserId = ContextDTO.getCurrentUserId();
			if (TextUtils.isEmpty(loginedUserId)) {
				throw new JHException("get userId error");
			}
			list = VisitorMessageDBOperator.getInstance().query(loginedUserId,
					"1920af7d-2aae-416c-a5e7-bcd108f91455",0);
			NewlyContactsDto sysDto = VisitorMessageDBOperator.getInstance().queryLast(loginedUserId,
					"system_msg",0);
			// The system row is appended after all visitor rows, under a fixed display name.
			if(sysDto != null){
				sysDto.setName("系统消息");
				list.add(sysDto);
			}

			ContactGetLocalVMEvent event = new ContactGetLocalVMEvent();
			event.setUserType(userType);
			event.setContext(mContext);
			// The task's code travels as the event msg so handlers can filter on it.
			event.setMsg(code);
			event.setAdapter(adapter);
			// Each handler's return value is collected; only results that are Lists are merged,
			// through an unchecked cast. If merging throws, the error is printed and whatever was
			// already merged is kept.
			List<Object> eventryList = EventControler.getDefault().postEventSync(event);
			try {
				for (Object object : eventryList) {
					if (object instanceof List<?>) {
						list.addAll((List<NewlyContactsDto>) object);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure surfaces as a bare JHException, dropping the original message.
			throw new JHException();
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (backResult != null) {
			// Passes null instead of errorMessage, so callers cannot see the failure reason.
			backResult.fail(null);
		}
	}

	@Override
	public void success() {
		super.success();
		if (backResult != null) {
			backResult.success(list);
		}
	}

}
