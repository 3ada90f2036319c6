/*
 * Shows the user's stored order messages in a list, in the reverse of the order the message store
 * returns them, and lets the user clear them all. onCreate fills the view fields, loads the list
 * and wires the buttons, in that order. It then cancels any pending message notification and calls
 * the store's update for the current user. The delete button opens a confirmation dialog.
 * Confirming deletes the user's stored messages and empties the adapter. After loading and after
 * clearing, the same count check decides whether the list or the no-data panel is shown.
 */
package com.jh.qgp.goodsmine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.interfaces.InitViews;
import com.jh.qgp.goodsmine.adapter.MyMessageAdapter;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qgp.view.SettingDialog;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class MyMessageBoxActivity extends BaseCollectActivity implements InitViews, View.OnClickListener
{
    private View no_netWork;
    private ListView mesagelist;
    private View topBar;
    private Button back;
    private Button qgp_nonetwork_clickagain;
    private ImageButton delete;
    private TextView titleName;
    private Context context;
    private RelativeLayout no_data;
    private TextView no_data_tv;
    protected CommonProgressDialog progressDialog;
    private MyMessageAdapter adapter;
    
    @Override
    public void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        setContentView(R.layout.qgp_mymessage);
        context = this;
        // getViews must run before setViews and setListeners, because both read the view fields it
        // assigns; in another order they would hit null views.
        getViews();
        setViews();
        setListeners();
        // Runs before the list is marked in the store, so the notification goes away as soon as
        // the box opens.
        this.cancelNotify();
        getIntent().getExtras();
        MessageDao.getInstance().updataMsg(ContextDTO.getCurrentUserId());
    }
    
    @Override
    public void getViews()
    {
        mesagelist = (ListView)findViewById(R.id.mesagelist);
        topBar = findViewById(R.id.message_title);
        back = (Button)topBar.findViewById(R.id.include_nav_save_button_return);
        delete = (ImageButton)topBar.findViewById(R.id.include_nav_save_button_save);
        titleName = (TextView)topBar.findViewById(R.id.include_nav_textview_title);
        no_netWork = findViewById(R.id.message_nonetwork);
        qgp_nonetwork_clickagain = (Button)no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
        no_data = (RelativeLayout)findViewById(R.id.message_nonetdata);
        no_data_tv = (TextView)no_data.findViewById(R.id.no_data_tv);
        TextFontUtils.getThemeIds(this, qgp_nonetwork_clickagain);
    }
    
    @Override
    public void setViews()
    {
        titleName.setText("我的消息");
        List<OrderMsgDTO> list = MessageDao.getInstance().getUserMessageList(ContextDTO.getUserId(), "0");
        // Reverses in place, so the adapter shows the store's result back to front; an empty list
        // stays empty.
        Collections.reverse(list);
        adapter = new MyMessageAdapter(this, list);
        mesagelist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A count of 0 hides the list and shows the no-data panel with "没有消息"; a count of 1 or
        // more shows the list and hides the panel.
        if (mesagelist.getAdapter() != null && mesagelist.getAdapter().getCount() < 1)
        {
            mesagelist.setVisibility(View.GONE);
            ShowNoDataView(true, "没有消息");
        }
        else
        {
            mesagelist.setVisibility(View.VISIBLE);
            ShowNoDataView(false, null);
        }
    }
    
    @Override
    public void setListeners()
    {
        back.setOnClickListener(this);
        delete.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        // Matches the clicked view by reference against the buttons found in getViews.
        if (v == delete)
        {
            clearCache(this);
        }
        else if (v == back)
        {
            finish();
        }
    }
    
    /**
     * 是否显示没有数据的界面
     * 
     * @param isShow
     * @param str
     */
    protected void ShowNoDataView(boolean isShow, String str)
    {
        // The null check on no_data covers a call made before getViews has run; when no_data is
        // set, no_data_tv is read from inside it.
        if (isShow)
        {
            if (null == this.no_data)
            {
                
            }
            else
            {
                no_data.setVisibility(View.VISIBLE);
                no_data_tv.setText(str);
            }
        }
        else
        {
            if (null == this.no_data)
            {
                
            }
            else
            {
                no_data.setVisibility(View.GONE);
            }
        }
    }
    
    protected void showLoadDialog(boolean isShow)
    {
        if (isShow)
        {
            // The dialog is created once, on first show, and reused afterwards; hiding it before
            // it was ever created does nothing.
            if (progressDialog == null)
            {
                progressDialog = new CommonProgressDialog(this);
                progressDialog.setMessage("正在加载...");
            }
           progressDialog.show();
        }
        else
        {
            if (progressDialog != null)
            {
               progressDialog.dismiss();
            }
        }
    }
    
    /**
     * 弹出清空消息提示框
     * 
     * @param context
     */
    public void clearCache(Context context)
    {
        // The confirmation is offered only while the no-data panel is hidden, so pressing delete
        // on an empty box has no effect.
        if (no_data.getVisibility() != View.VISIBLE)
        {
            final SettingDialog newsdialog = new SettingDialog(context, "您确定要清空吗？", true);
            newsdialog.setLeftButtonOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    newsdialog.dismiss();
                    // Deletes the stored rows before emptying the adapter, then repeats the count
                    // check from setViews, so the visible state follows the adapter after clean.
                    MessageDao.getInstance().delete(ContextDTO.getUserId());
                    adapter.clean();
                    if (mesagelist.getAdapter() != null && mesagelist.getAdapter().getCount() < 1)
                    {
                        mesagelist.setVisibility(View.GONE);
                        ShowNoDataView(true, "没有消息");
                    }
                    else
                    {
                        mesagelist.setVisibility(View.VISIBLE);
                        ShowNoDataView(false, null);
                    }
                }
            });
            
            newsdialog.setRightButtonOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // Cancelling only closes the dialog and leaves both the store and the list
                    // unchanged.
                    newsdialog.dismiss();
                }
            });
            newsdialog.show();
            
        }
    }

	/**
	 * Static, so it can be called without an instance; getImpl can return null when no
	 * implementation is registered, and in that case nothing is cancelled.
	 */
	public static void cancelNotify(){
		IMessageNotify notify = (IMessageNotify) ImplerControl
				.getInstance().getImpl("MessageRemind",
						"IMessageNotify", null);
		if(notify != null){
			notify.cancelNotify();
		}

	}
}
