/*
 * Callbacks that let other components end a header refresh and switch each pull direction on or
 * off.
 */
package com.jh.placerTemplateTwoStage.Interface;

public interface IrectangleTwoStageActivity {


	/**刷新完成通知**/
	public void onHeaderRefreshComplete();

	public void setNoRefresh(boolean b);

	public void setNoAddMore(boolean b);

}
