/*
 * Declares two view callbacks: one for refreshing the UI after a check, and one for activity
 * teardown.
 */
package com.jh.qgp.goods.callback;

public interface CurrentGoodsStateView {
	public void	updateCheckAfterUI();
	public void onActivityDestory();
	
}
