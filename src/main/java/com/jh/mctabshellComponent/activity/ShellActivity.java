/*
 * Shows the tab shell layout to a logged-in user, and sends anyone else to the login screen while
 * closing itself. The return control goes back. The contact-friend control looks up an
 * IopenInterface implementation from the CABShell component and opens its contact screen when one
 * is found. The shared MessageCenterConstants.existMCActivity flag reads false while this screen
 * is resumed and true once it finishes. setTitle passes the name of the JHMenuItem from the
 * launching intent to the given title setter.
 */
package com.jh.mctabshellComponent.activity;

import android.os.Bundle;
import android.view.View;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactFriendShellComponentInterface.interfaces.IopenInterface;
import com.jh.fragment.JHFragmentActivity;
import com.jh.mctabshellComponent.core.IsetTitle;
import com.jh.mctabshellComponent.core.Ititle;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

/**
 * 壳界面
 * class name：ShellActivity.java <br>
 * class description：壳界面<br>
 */
public class ShellActivity extends JHFragmentActivity implements View.OnClickListener,Ititle  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 未登录时跳转登录页并关闭当前界面
		if (!ILoginService.getIntance().isUserLogin()) {
			LoginActivity.startLogin(ShellActivity.this, false);
			// finish is overridden below, so this call also sets existMCActivity to true.
			finish();
		}else{
			setContentView(R.layout.mctab_shell_main_activity);
		}
	}
	@Override
	public void onClick(View v) {
		if (R.id.mctab_shell_component_return == v.getId()) {
			onBackPressed();
		}else if(R.id.mctab_shell_component_to_contactfriend == v.getId()) {
			IopenInterface ioi = (IopenInterface)ImplerControl.getInstance().getImpl("CABShell", "IopenInterface", null);
			if(null != ioi){
				ioi.startContactShellActivity(this);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onResume() {
		MessageCenterConstants.existMCActivity = false;
		super.onResume();
	}
	
	@Override
	public void finish() {
		MessageCenterConstants.existMCActivity = true;  
		super.finish();
	}

	@Override
	public void setTitle(IsetTitle set) {
		JHMenuItem  menuItem =(JHMenuItem) getIntent().getSerializableExtra("JHMenuItem");
		// If either the setter or the intent extra is missing, both the title and isForbidden are
		// left untouched.
		if(set!=null&&menuItem!=null){
			ChatPlatformConstants.isForbidden = true;
			set.setTitle(menuItem.getName());
		}
	
	}
	
}
