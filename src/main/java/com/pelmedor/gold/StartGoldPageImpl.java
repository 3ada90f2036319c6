/*
 * Implements IStartGoldPage by opening GoldMainActivity with its back view shown and by returning
 * a new GoldBalanceView for the given context.
 */
package com.pelmedor.gold;

import android.content.Context;
import android.view.View;

import com.jinhe.goldappInterface.interfaces.IStartGoldPage;
import com.pelmedor.gold.blanceview.GoldBalanceView;

public class StartGoldPageImpl implements IStartGoldPage {

	@Override
	public void startGoldPage(Context context) {
		GoldMainActivity.startGoldApp(context);
	}

	@Override
	public View getGoldBalanceView(Context context) {
		return new GoldBalanceView(context);
	}
	
}
