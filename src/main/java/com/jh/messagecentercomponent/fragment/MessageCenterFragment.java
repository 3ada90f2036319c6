package com.jh.messagecentercomponent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponent.view.MessageCenterView;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.pelmedor.commonlib.R;

/**
 * Message center page, used either as a home tab (isHome) or opened on its own, where it shows a
 * back button.
 */
public class MessageCenterFragment extends Fragment implements View.OnClickListener{
    private TextView tv_title;
    private MessageCenterView centerView;
    private boolean isHome;
    private String type;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        
        // Arguments are optional; without them isHome stays false and type stays null.
        Bundle bundle = getArguments();
        if(bundle != null){
            isHome = bundle.getBoolean("isHome");
            type = bundle.getString("type");
        }
        
        // Opens login at once when nobody is signed in, but still builds the view so the page is
        // ready after login.
        if(!ILoginService.getIntance().isUserLogin()){
            LoginActivity.startLogin(getActivity(), isHome);
        }
        
        View mainView = inflater.inflate(R.layout.message_center_fragment, null);
        initView(mainView);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Login_save_userinfo");
        intentFilter.addAction("com.jh.login.broadcast");
        // The receiver is registered on every onCreateView and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext()).registerReceiver(receiver,intentFilter);
        
        centerView = (MessageCenterView) mainView.findViewById(R.id.message_center_view);
        
        return mainView;
    }
    
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("Login_save_userinfo".equalsIgnoreCase(action)
                    ||"com.jh.login.broadcast".equalsIgnoreCase(action)){
                int login_content = intent.getIntExtra("login_content", 0);
                // Only login_content 2 is handled, and only on the home tab, where the user is
                // sent back to login if still signed out and the CPlus component is absent.
                if(login_content == 2){
                    if(isHome){
                        if(!Components.hasComponent(CPlusConstants.CPLUS_COMPONENT_NAME)
                                && !ILoginService.getIntance().isUserLogin()){
                            LoginActivity.startLogin(getActivity(), true);
                        }
                    }
                }
            }
        }
    };
    
    private void initView(View view){
        
        View returnBt = view.findViewById(R.id.message_center_return);
        returnBt.setOnClickListener(this);
        
        // The back button shows only when the page is not the home tab and was not opened with
        // type "MessageCenter" (case ignored); INVISIBLE keeps its layout space.
        if(!isHome && (type == null || !type.equalsIgnoreCase("MessageCenter"))) {
        	returnBt.setVisibility(View.VISIBLE);
        } else {
        	returnBt.setVisibility(View.INVISIBLE);
        }

        Button contact = (Button) view.findViewById(R.id.message_center_to_contactfriend);
        // The contacts button appears only when the contact friend component is installed, because
        // its activity is started by class name.
        boolean hasComponent = Components.hasComponent("ContactFriendComponent");
        if (hasComponent) {
            contact.setVisibility(View.VISIBLE);
        } else {
            contact.setVisibility(View.GONE);
        }

        view.setOnClickListener(this);
        contact.setOnClickListener(this);
        tv_title = (TextView) view.findViewById(R.id.message_center_tile);
        if(isHome){
            tv_title.setText(AppSystem.getInstance().getAPPName());
        }
        
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(R.id.message_center_return == v.getId()){
            FragmentActivity activity = getActivity();
            if(activity != null){
                activity.finish();
            }
        } else if(R.id.message_center_to_contactfriend==v.getId()){
            // Starting the contacts activity by name may throw when the class is missing; the
            // error is logged and the click does nothing.
            try {
                Intent intent = new Intent();
                intent.setClassName(getActivity(),"com.jh.contactfriendcomponent.ui.ContactsActivity");
                startActivity(intent);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // These shared flags tell other code whether the message page is on screen; showing it
        // again also clears the red point.
        if(hidden){
            MessageCenterConstants.mssageFragmentShow = false;
            MessageCenterConstants.existMCActivity = false;
        }else{
            MessageCenterConstants.existMCActivity = true;
            MessageCenterConstants.mssageFragmentShow = true;
            UpdateRedPointUtil.getInstance().removeRedPoint();
        }
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext()).unregisterReceiver(receiver);
        if (centerView != null) {
            centerView.destroyFragment();
        }
        // The view is gone, so the page no longer counts as shown, even though existMCActivity is
        // left unchanged.
        MessageCenterConstants.mssageFragmentShow = false;
    }
}
