/*
 * Callback that receives a Context and an OnLineDTO together, through a single method.
 */
package com.jh.publiccontact.callback;

import android.content.Context;

import com.jh.common.bean.OnLineDTO;

public interface IOnLineCallback {
	public void hasAdvertisement(Context context,OnLineDTO dto);
}
