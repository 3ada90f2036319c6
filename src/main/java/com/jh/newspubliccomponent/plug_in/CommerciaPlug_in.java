package com.jh.newspubliccomponent.plug_in;

import android.content.Context;
import android.content.Intent;

import com.jh.commercia.Interface.IOpenInterface;
import com.jh.commercia.constants.CommerciaConstants;
import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.interfaces.BaseFragment_;

/**
 * Reaches the commercia component through its IOpenInterface; without it names are empty, counts
 * zero and no screen is offered.
 */
public class CommerciaPlug_in {

	private static CommerciaPlug_in instance = new CommerciaPlug_in();

	private CommerciaPlug_in() {
	}

	public static CommerciaPlug_in getInstance() {
		return instance;
	}

	private IOpenInterface getOpenInterface() {
		return (IOpenInterface) ImplerControl.getInstance().getImpl(CommerciaConstants.COMPONENTNAME,
				IOpenInterface.class.getSimpleName(), null);
	}

	public String getParentName(String parentId) {
		IOpenInterface openInterface = getOpenInterface();
		return openInterface != null ? openInterface.getParentName(parentId) : "";
	}

	public Intent getCommerciaActivityIntent(Context context, String bizId, String partName, String fromWhere,
			String title, String partId, String detailUrl, String shareUrl) {
		IOpenInterface openInterface = getOpenInterface();
		if (openInterface == null) {
			return null;
		}
		return openInterface.getCommerciaActivityIntent(context, bizId, partName, fromWhere, title, partId, detailUrl, shareUrl);
	}

	public void saveState(String levelOneId, String levelTwoId) {
		IOpenInterface openInterface = getOpenInterface();
		if (openInterface != null) {
			openInterface.saveState(levelOneId, levelTwoId);
		}
	}

	public int getNoReadByLevelOne(String oneLevelId) {
		IOpenInterface openInterface = getOpenInterface();
		return openInterface != null ? openInterface.getNoReadByLevelOne(oneLevelId) : 0;
	}

	public void setUserData(Context context, String user) {
		IOpenInterface openInterface = getOpenInterface();
		if (openInterface != null) {
			openInterface.setUserData(context, user);
		}
	}

	public void insertOneLevelColumn(String columns) {
		IOpenInterface openInterface = getOpenInterface();
		if (openInterface != null) {
			openInterface.insertOneLevelColumn(columns);
		}
	}

	public BaseFragment_ getCommerciaFragment(String partId, String strIndexDto, String title, int partType,
			int hasNoRead, boolean isContributor, String strPartListDTO, int flag, String squareId, String squareName,
			String associationId) {
		IOpenInterface openInterface = getOpenInterface();
		if (openInterface == null) {
			return null;
		}
		return openInterface.getCommerciaFragment(partId, strIndexDto, title, partType, hasNoRead, isContributor,
				strPartListDTO, flag, squareId, squareName, associationId);
	}
}
