/*
 * Screen that shows the message list layout and has a single return button. Tapping that button
 * calls onBackPressed, which is the activity's only custom behaviour beyond setting its content
 * view.
 */
package com.jh.publiccontact.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jh.fragment.JHFragmentActivity;
import com.pelmedor.commonlib.R;

public class MessageListActivity extends JHFragmentActivity implements View.OnClickListener{
	
	private Button mBack;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_fragment);
		initView();
	}

	private void initView() {
		// onClick compares against this button.
		mBack = (Button) findViewById(R.id.message_fragment_return);
		mBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			onBackPressed();
		}
	}
}
