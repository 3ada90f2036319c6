/*
 * Builds carousel views for callers of IGetTurnView. Each call creates a new view bound to the
 * given context: either one that fetches its items over the network or one fed with a supplied
 * list. The view starts loading inside the builder call, and the builder returns that same view
 * object as the ITurnView.
 */
package com.jh.turnview.impl;

import android.content.Context;

import com.jh.turnview.abstracts.ITurnViewFromData;
import com.jh.turnview.abstracts.ITurnViewFromNet;
import com.jh.turnview.view.TurnViewFromData;
import com.jh.turnview.view.TurnViewFromNet;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.IGetTurnView;
import com.jh.turnviewinterface.interfaces.ITurnView;

import java.util.List;

public class GetTurnView implements IGetTurnView {

	public static GetTurnView instance;

	/**
	 * Returns the instance field when something has set it; otherwise a new GetTurnView that is
	 * not stored, so until then each call yields a different object.
	 */
	public static GetTurnView getInstance() {
		return instance == null ? new GetTurnView() : instance;
	}

	@Override
	public ITurnView getTurnViewFromNet(Context context, String partId,
			TurnViewConstants.TurnViewBizType bizType, ITurnViewCallback turnCallbak) {
		ITurnViewFromNet turnViewFromNet = new TurnViewFromNet(context);
		return turnViewFromNet.getTurnViewFromNet(partId, bizType,
				turnCallbak);

	}

	@Override
	public ITurnView getTurnViewFromData(Context context, String partId,
			TurnViewConstants.TurnViewBizType bizType, List<TurnViewsDTO> data,
			ITurnViewCallback turnCallbak) {
		ITurnViewFromData turnViewFromData = new TurnViewFromData(context);
		return turnViewFromData.getTurnViewFromData(partId, bizType, data,
				turnCallbak);
	}

}
