/*
 * Builds the contacts screen from one inflated layout. The view comes from the ICFManager
 * implementation if one is registered and returns a view; otherwise AddViewImpl fills the
 * container, and if that fails a no-data panel is shown. When the network is available, scene and
 * user-status fetches then start.
 */
package com.jh.contactfriendshellcomponent.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.CFConstants;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.contactfriendshellcomponent.impl.externalInterfaceImpl.AddViewImpl;
import com.jh.net.NetStatus;
import com.jh.publiccontact.task.GetSceneTask;
import com.jh.publiccontact.util.GetUserStatusTaskUtil;
import com.pelmedor.commonlib.R;

public class ContactsView {

	public View getContactsView(Context context, boolean visibility) {
		// Inflated with no parent, so the XML root's layout params are dropped; callers such as
		// ContactShellActivity set their own.
		LinearLayout mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.contact_friend_shell_contacts_view, null);
		
		//加载子父布局
		initViewPager(mainView,visibility);
		
		//返回mainView
		return mainView;
	}
	
	/**
	 * 加载子父布局
	 */
	private void initViewPager(LinearLayout mainView, boolean visibility) {
		View contactView = null;
		// Returns null when no component is registered under the name; contactView then stays null
		// and the fallback path runs.
		ICFManager icfm = (ICFManager) ImplerControl.getInstance().getImpl(
				CFConstants.componentName, ICFManager.InterfaceName, null);
		// The same instance, carrying the visibility flag, goes to the manager and is used again
		// in the fallback.
		AddViewImpl addViewImpl = new AddViewImpl(visibility);
		if (icfm != null) {
			contactView = icfm.getVisitorContactView(mainView.getContext(),addViewImpl);
		}
		LinearLayout contacts = (LinearLayout) mainView.findViewById(R.id.contacts);
		if(contactView != null){
			contacts.addView(contactView);
		}else{
			// When AddViewImpl's addView returns false, the netnotdate panel is made visible.
			if (!addViewImpl.addView(contacts)) {
				LinearLayout netnotdate = (LinearLayout) mainView.findViewById(R.id.netnotdate);
				netnotdate.setVisibility(View.VISIBLE);
			}
		}
		//*********************拿到场景和用户状态************************************
		if (NetStatus.isNetworkAvailable(mainView.getContext())) {
			//场景
			GetSceneTask.getScenes();
			//用户状态
			GetUserStatusTaskUtil getUserStatusTaskUtil = GetUserStatusTaskUtil
					.getInstance();
			// Started on every build while the network is available; these fetches run whichever
			// branch above was taken.
			getUserStatusTaskUtil.execute(null);
		}
	}
	
	
	
}
