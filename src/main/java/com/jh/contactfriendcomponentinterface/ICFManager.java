/*
 * Service contract, looked up by InterfaceName, that builds the visitor contact view from an
 * IaddView callback.
 */
package com.jh.contactfriendcomponentinterface;

import android.content.Context;
import android.view.View;

public interface ICFManager {
	/**
	 * 注册实现服务名
	 */
	public static final String InterfaceName = "ICFManager";
	public View getVisitorContactView(Context context, IaddView view);
	public void setMyselfInfoVisible(Context context);
	public void addFriend(Context context);
}
