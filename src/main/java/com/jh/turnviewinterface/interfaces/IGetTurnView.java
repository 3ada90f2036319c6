/*
 * Defines how to build an ITurnView, either from a supplied item list or by loading items over the
 * network. Results are reported through the given ITurnViewCallback.
 */
package com.jh.turnviewinterface.interfaces;

import android.content.Context;

import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

public interface IGetTurnView {
	public final static String InterfaceName = "IGetTurnView";
    public ITurnView getTurnViewFromData(Context context, String partId, TurnViewConstants.TurnViewBizType bizType, List<TurnViewsDTO> data, ITurnViewCallback turnViewCallback);
	public ITurnView getTurnViewFromNet(Context context, String partId, TurnViewConstants.TurnViewBizType bizType, ITurnViewCallback turnViewCallback);
}
