/*
 * Replaces the right-hand title view for pages whose URL begins with the address configured under
 * AppLableSet, using a confirm text button that runs the page's SetLableToUser script through
 * JHWebReflection.reFresh when tapped.
 */
package com.jh.templateinterface.webimpl;

import android.content.Context;
import android.view.View;

import com.jh.common.app.application.AddressConfig;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.view.MTextView;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.pelmedor.commonlib.R;

public class SureView implements IReplaceRightView {

	@Override
	public View replaceRightView(Context context, JHWebViewCallBackDto callBackDto) {
		if (callBackDto != null) {
			String url = callBackDto.getUrl();
			// This is a prefix match on the configured address, unlike the case-insensitive
			// substring test in PageFinished; every other page gets null.
			if (url.startsWith(AddressConfig.getInstance().getAddress(
					"AppLableSet"))) {
				MTextView backView = new MTextView(context);
				backView.setTextColor();
				backView.setText("确定");
				backView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JHWebReflection.reFresh("javascript:SetLableToUser()");
					}
				});
				backView.setTag(R.id.logincheckbox, 1);
				return backView;
			}
		}
		return null;
	}

}
