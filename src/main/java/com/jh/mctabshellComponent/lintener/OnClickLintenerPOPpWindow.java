package com.jh.mctabshellComponent.lintener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactFriendShellComponentInterface.interfaces.IopenInterface;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.pelmedor.commonlib.R;

/**
 * Click handler for the popup menu items; each branch looks up its component at run time and does
 * nothing if that component is not present.
 */
public abstract class OnClickLintenerPOPpWindow implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		if(R.id.add_friend==v.getId()){
			// Adding a friend is only offered to a logged-in user; otherwise the click just closes
			// the popup.
			if(ILoginService.getIntance().isUserLogin()){
				ICFManager icfm = (ICFManager) ImplerControl.getInstance().getImpl("ContactFriendComponent", "ICFManager", null);
				if(icfm!=null){
					icfm.addFriend(context);
				}
			}
		}
		else if(R.id.create_group_chat==v.getId()){
			IGroupManager igma = (IGroupManager) ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
			if(igma!=null){
				igma.createGroupWebActivity(context);
			}
		}
		else if(R.id.job_forum==v.getId()){
			IInterface ischpa=(IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
			if(ischpa!=null){
				ischpa.jobForum(context);
			}	
		}else if(R.id.tongxunlu==v.getId()){
			IopenInterface ioi=(IopenInterface) ImplerControl.getInstance().getImpl("CABShell", "IopenInterface", null);
			if(ioi!=null){
				// The cast assumes the view's context is an Activity; a view inflated with another
				// context would throw here.
				ioi.startContactShellActivity((Activity) context);
			}
		}
		
		// Runs for every click, including ids not matched above, so the popup always closes.
		dismissPOPpWindow();
	}
	
	public abstract void dismissPOPpWindow();
}
