/*
 * Posted when a type-1 carousel item is tapped. It carries the tapped item, its business type, and
 * the Activity it was tapped in, when there is one.
 */
package com.jh.turnviewinterface.event;

import android.app.Activity;
import android.content.Context;

import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;

public class TurnViewClickEvent {
	private Activity activity;
	private TurnViewConstants.TurnViewBizType BizType;
	private TurnViewsDTO TurnViewsDTO;
	/**
	 * Returns the same field as getActivity, so it is null whenever no Activity was set.
	 */
	public Context getContext() {
		return activity;
	}
	
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public TurnViewConstants.TurnViewBizType getBizType() {
		return BizType;
	}

	public void setBizType(TurnViewConstants.TurnViewBizType bizType) {
		BizType = bizType;
	}

	public TurnViewsDTO getTurnViewsDTO() {
		return TurnViewsDTO;
	}

	public void setTurnViewsDTO(TurnViewsDTO turnViewsDTO) {
		TurnViewsDTO = turnViewsDTO;
	}

}
