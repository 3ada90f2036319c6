/*
 * Lets a turn view report its loaded items, or that there are none.
 */
package com.jh.turnviewinterface.callback;

import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

public interface ITurnViewCallback {
	void turnViewLoadFinished(List<TurnViewsDTO> data);
	void turnViewNoData();
}
