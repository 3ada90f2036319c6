/*
 * Carousel fed by the caller: a supplied list is shown and cached for the part, while a null list
 * falls back to the items cached for that part. refresh redisplays whatever mData already holds
 * without reading the cache again.
 */
package com.jh.turnview.view;

import android.content.Context;

import com.jh.turnview.abstracts.ITurnViewFromData;
import com.jh.turnview.db.TurnViewsDBHelper;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

public class TurnViewFromData extends ITurnViewFromData {

	public TurnViewFromData(Context context) {
		super(context);
	}

	@Override
	public ITurnViewFromData getTurnViewFromData(String partId,
			TurnViewConstants.TurnViewBizType bizType, List<TurnViewsDTO> data,
			ITurnViewCallback turnCallbak) {
		mPartId = partId;
		mBizType = bizType;
		mTurnCallback = turnCallbak;
		// Only null triggers the cache read; an empty list is passed to the cache as given and
		// shown as no data.
		if (data == null) {
			mData = TurnViewsDBHelper.getInstance().getPartHotSpotNewsDTO(
					partId);
		} else {
			mData = data;
			TurnViewsDBHelper.getInstance().insertHotNewsIntoPart(data, partId);
		}
		loadData();
		return this;
	}

	@Override
	public void refresh() {
		loadData();
	}

}
