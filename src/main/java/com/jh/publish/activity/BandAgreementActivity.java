/*
 * Shows an agreement page from the app's bundled assets and asks the user to tick a checkbox and
 * confirm. Confirming with the box ticked stores a per-user flag in SharedPreferences, sets isBand
 * to true and closes the screen. The close label and the back key set isBand to false instead.
 * When the activity is destroyed, it posts an AgreementDTO carrying isBand, the activity itself
 * and the IntentDTO from the launching intent. Listeners on EventControler receive that result
 * whichever way the screen closed.
 */
package com.jh.publish.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.eventControler.EventControler;
import com.jh.publish.domain.AgreementDTO;
import com.jh.publish.domain.IntentDTO;
import com.pelmedor.commonlib.R;

public class BandAgreementActivity extends BaseCollectFragmentActivity {

	private WebView mWebView;
	private CheckBox mAgreementcb;
	private Button mButton;
	private TextView mColseTV;//关闭按钮
	
	/**
	 * Starts false. Only the confirm path with the box ticked sets it to true.
	 */
	private boolean isBand;//判断是否绑定 
	
	private AgreementDTO agreementDTO;
	private IntentDTO intentDTO;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.agreement_activity);
		// Must run before loadURL, which uses mWebView, and before onDestroy, which uses the
		// agreementDTO created here.
		initView(); 
		loadURL(); 
		initData();
		
	}
	
	private void initData(){ 
		Intent intent = getIntent();
		if(intent != null){
			// Stays null if the launching intent has no such extra, and is then passed on as null
			// in onDestroy.
			intentDTO = (IntentDTO) intent.getSerializableExtra("IntentDTO");
		}
		
	}
	
	@SuppressLint("NewApi")
	private void loadURL() {
		String filePath = " file:///android_asset/www/submissionreadme.html ";
		WebSettings webSettings = mWebView.getSettings();
		// Scripts, automatic window opening and every zoom control are turned off, while file
		// access is left enabled.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		mWebView.loadUrl(filePath);
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.use_exp_wv);
		mAgreementcb = (CheckBox) findViewById(R.id.agreement_cb);
		mButton = (Button) findViewById(R.id.account_regg_bt);
		agreementDTO = new AgreementDTO();
		mColseTV = (TextView) findViewById(R.id.colse_tv);
		
		mColseTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBand = false;
				finish();
			}
		});
		//确定按钮点击事件
		mButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// With the box unticked, only a toast is shown and the screen stays open.
				if(isCheckedAgreement()){
					// The flag is saved before finish(), so it is already stored by the time
					// onDestroy posts the result.
					setUserIsBand();
					isBand = true;
					finish();
				}else{
					BaseToastV.getInstance(BandAgreementActivity.this).showToastShort(getResources().getString(R.string.read_agree_deal));
				}
			} 
		});
	}
	
	private void setUserIsBand(){
		// Mode 0 is MODE_PRIVATE. Each key is a user ID, and this class only ever writes true.
		SharedPreferences sharedata = getSharedPreferences("USERBANDAGREEMENT",
				0);
		SharedPreferences.Editor sharedata_edit = sharedata.edit();
		//记录用户ID
		String userId = ContextDTO.getCurrentUserId();
		sharedata_edit.putBoolean(userId, true);
		// commit() writes synchronously, and its boolean result is ignored.
		sharedata_edit.commit();
	}
	
	/**
	 * 是否勾选同意协议
	 * */
	private boolean isCheckedAgreement(){
		if(mAgreementcb.isChecked()){
			return true;
		}else{
			return false;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		//设置是否绑定 
		//设置上下文
		agreementDTO.setIsBand(isBand);
		agreementDTO.setContext(this);
		agreementDTO.setIntentDTO(intentDTO);
		EventControler.getDefault().post(agreementDTO);
	}
	@Override
	public void onBackPressed() { 
		// Marks the agreement as declined before the default back handling closes the activity.
		isBand = false;
		super.onBackPressed();
	}
}
