package com.jh.commercia.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.templateinterface.interfaces.BaseFragment_;

/**
 * What the business-news (commercia) component offers other parts: its detail page and column
 * fragments, red-dot state and the user data it keeps.
 */
public interface IOpenInterface {
	String getParentName(String parentId);

	void queryData(Context context, Runnable runnable);

	/**
	 * Takes any Context, while getCommerciaActivityIntent2 needs an Activity.
	 */
	Intent getCommerciaActivityIntent(Context context, String bizId, String partName, String fromWhere, String title,
			String partid, String detailUrl, String shareUrl);

	void saveState(String levelOneId, String levelTwoId);

	Intent getCommerciaActivityIntent2(Activity context, String bizId, String fromWhere, String title, String detailUrl,
			String shareUrl);

	int getNoReadByLevelOne(String oneLevelId);

	void clearPartInit();

	void setILoadFinish(ILoadFinish callback);

	/**
	 * This overload takes the whole column state; the one below takes only part type, contributor
	 * flag and part id.
	 */
	BaseFragment_ getCommerciaFragment(String string, String strIndexDto, String strTitle, int partType, int hasNoRead,
			boolean IsContributor, String strpartListDTO, int flag, String squareId, String squareName,
			String assocationId);

	void setUserData(Context applicationContext, String user);

	BaseFragment_ getCommerciaFragment(String string, int partType, boolean IsContributor, String partDtoID);

	void insertOneLevelColumn(String str);
}
