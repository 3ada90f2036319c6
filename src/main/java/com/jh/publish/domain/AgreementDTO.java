/*
 * Holds a context, a flag read through getIsBand, and an IntentDTO together as one bundle; it only
 * stores and returns them and checks nothing.
 */
package com.jh.publish.domain;

import android.content.Context;

public class AgreementDTO {

	private boolean IsBand;
	private Context context;
	private IntentDTO intentDTO;
	public boolean getIsBand() {
		return IsBand;
	}
	public void setIsBand(boolean isBand) {
		IsBand = isBand;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public IntentDTO getIntentDTO() {
		return intentDTO;
	}
	public void setIntentDTO(IntentDTO intentDTO) {
		this.intentDTO = intentDTO;
	}
	
	
}
