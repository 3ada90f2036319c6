/*
 * Shows a toast requested by a web page. The request JSON is parsed into a WVBusinessDTO, and its
 * nested business JSON is parsed into a ShowToastDTO. The text is then shown as a long or short
 * toast, and onBack and onDestory do nothing.
 */
package com.jh.jhwebview.toast;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;

public class ShowToastControl implements IBusinessDeal{

	
	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		
		// Nothing is shown if the input, the business JSON or the toast text is empty; any parse
		// exception is printed and swallowed.
		if(!TextUtils.isEmpty(strJson))
			try {
				WVBusinessDTO req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
				String json = req.getBusinessJson();
				if(!TextUtils.isEmpty(json)){
					ShowToastDTO showToast = GsonUtil.parseMessage(json, ShowToastDTO.class);
					if(showToast != null && !TextUtils.isEmpty(showToast.getToastContent())){
						// Only Length 1 selects the long toast; 0 and every other value fall
						// through to the short one.
						if(showToast.getLength() == 1){
							BaseToastV.getInstance(context).showToastLong(showToast.getToastContent());
						}else{
							BaseToastV.getInstance(context).showToastShort(showToast.getToastContent());
						}
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
	}

	
	@Override
	public void onBack() {
		
		
	}

	@Override
	public void onDestory() {
		
		
	}

}
