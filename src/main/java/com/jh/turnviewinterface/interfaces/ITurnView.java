/*
 * Controls a carousel. TurnViewPage calls setCurrentPoint on page change, stopTurnView on touch
 * down, restartTurnView on release, and getShowTitle while binding a page.
 */
package com.jh.turnviewinterface.interfaces;

import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

public interface ITurnView {
	public void setCurrentPoint(int position);

	public void setData(List<TurnViewsDTO> data);
	
	public List<TurnViewsDTO> getData();

	public void restartTurnView();

	public void stopTurnView();
	
	public void refresh();
	
	public void destroy();
	
	public boolean getShowTitle();
	public void setShowTitle(boolean isShowTitle);
}
