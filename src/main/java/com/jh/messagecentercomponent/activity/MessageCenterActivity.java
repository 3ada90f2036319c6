/*
 * Hosts the message-center screen from its layout, with a back button and a button that opens the
 * contacts screen by class name; a failed launch, for example when that class is not in the app,
 * is caught and printed. It sets MessageCenterConstants.existMCActivity to true on every resume
 * and back to false in finish, giving other code a flag that shows whether this screen is open.
 */
package com.jh.messagecentercomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jh.fragment.JHFragmentActivity;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.pelmedor.commonlib.R;

/**
 * 消息中心
 */
public class MessageCenterActivity extends JHFragmentActivity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
	}
	
	@Override
	public void onClick(View v) {
		if (R.id.message_center_return == v.getId()) {
			onBackPressed();
		} else if (R.id.message_center_to_contactfriend == v.getId()) {
			try{
				final Intent intent = new Intent();  
				intent.setClassName(MessageCenterActivity.this, "com.jh.contactfriendcomponent.ui.ContactsActivity");  
				startActivity(intent);            
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MessageCenterConstants.existMCActivity = true;
		super.onResume();
	}
	
	@Override
	public void finish() {
		MessageCenterConstants.existMCActivity = false;
		super.finish();
	}
}
