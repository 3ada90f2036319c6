/*
 * Lists the user's profile fields with who may see each one, and lets the user change that through
 * a popup. Tapping a value opens a popup whose three options carry the same field as their tag.
 * Picking one updates the field locally at once, then sends the new setting on a background
 * executor. ppWindow is shared: showPopWindow sets it and sendVisibleSettingTask dismisses it, so
 * an option can only be handled after its popup was shown.
 */
package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.model.UserAccessDTO;
import com.jh.contactfriendcomponent.task.SettingVisibleTask;
import com.jh.publiccomtactinterface.model.UserDefineDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.pelmedor.commonlib.R;

import java.util.List;

public class VisibleSettingAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context context;
    private List<UserDefineDTO> list;
    private PopupWindow ppWindow;
    /**
     * Runs the setting requests. One executor is created per adapter in the constructor.
     */
    private ConcurrenceExcutor excutor;

    public VisibleSettingAdapter(Context context, List<UserDefineDTO> list) {
        this.context = context;
        this.list = list;
        excutor=new ConcurrenceExcutor(10);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        UserDefineDTO userDefineDTO = list.get(position);
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.cc_item_visible_setting, null);
            holder.key = (TextView) convertView.findViewById(R.id.tv_visible_key);
            holder.value = (TextView) convertView.findViewById(R.id.tv_visible_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.key.setText(userDefineDTO.getName());
        // Access value 0 is friends only, 1 is the user only, and 2 is everyone.
        switch (userDefineDTO.getHasAccess()) {
		case 0://仅好友可见
			holder.value.setText("仅好友可见");
			break;
		case 1:
			holder.value.setText("仅自己可见");
			break;
		
		case 2:
			holder.value.setText("所有人可见");
			break;
		default:
			break;
		}
        // The value text carries its field as a tag, so onClick knows which field's popup to open.
        holder.value.setTag(userDefineDTO);
        holder.value.setOnClickListener(this);
        return convertView;
    }

    class ViewHolder {
        TextView key;
        TextView value;
    }

	@Override
	public void onClick(View v) {
		// The same listener serves the row value and the three popup options, told apart by id.
		// Each of these views carries the UserDefineDTO as its tag.
		if(R.id.tv_visible_value == v.getId()){
			UserDefineDTO userDefineDTO = (UserDefineDTO) v.getTag();
			showPopWindow(v, userDefineDTO);
		}else if(R.id.tv_visible_friend == v.getId()){
			UserDefineDTO userDefineDTO = (UserDefineDTO) v.getTag();
			sendVisibleSettingTask(userDefineDTO,0);//仅好友可见
		}else if(R.id.tv_visible_self == v.getId()){
			UserDefineDTO userDefineDTO = (UserDefineDTO) v.getTag();
			sendVisibleSettingTask(userDefineDTO,1);//仅自己可见
		}else if(R.id.tv_visible_all == v.getId()){
			UserDefineDTO userDefineDTO = (UserDefineDTO) v.getTag();
			sendVisibleSettingTask(userDefineDTO,2);//所有人可见
		}
		
	}
	
	/*
	 * 可见设置
	 */
	private void sendVisibleSettingTask(final UserDefineDTO userDefineDTO,final int visibleType) {
		// The popup is closed and the new value shown before the request is sent, so the display
		// changes without waiting for the server.
		ppWindow.dismiss();
		userDefineDTO.setHasAccess(visibleType);
		notifyDataSetChanged();
		
		UserAccessDTO settingReqDto = new UserAccessDTO();
		settingReqDto.setAppId(AppSystem.getInstance().getAppId());
		settingReqDto.setUserId(ContextDTO.getCurrentUserId());
		// Read back from the DTO just set, so it equals visibleType.
		settingReqDto.setAccessOption(userDefineDTO.getHasAccess());
		settingReqDto.setPropertyField(userDefineDTO.getCode());
		settingReqDto.setPropertyName(userDefineDTO.getName());
		SettingVisibleTask task = new SettingVisibleTask(settingReqDto, new ICallBack<Boolean>() {

			@Override
			public void success(Boolean t) {
			}

			// On failure only a toast naming the field appears, and the local value stays as
			// chosen. Success needs no action because the display already changed.
			@Override
			public void fail(Boolean t) {
				BaseToastV.getInstance(context)
				.showToastShort(userDefineDTO.getName() + "可见设置失败");
			}
		});
		excutor.appendTask(task);
		
	}

	private void showPopWindow(View view, UserDefineDTO userDefineDTO) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.visible_pop, null);
		// A new popup is built on each tap, replacing the ppWindow reference, and it sizes to its
		// content.
		ppWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		ppWindow.setFocusable(true); // 可获取焦点
		// Focusable and outside-touchable, together with the background drawable below, let a tap
		// outside close the popup.
		ppWindow.setOutsideTouchable(true); // 点击外部关闭窗口
		ppWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
		// The popup opens just below the tapped value.
		ppWindow.showAsDropDown(view);
		ppWindow.update();
		TextView tvVisibleFriend = (TextView) layout.findViewById(R.id.tv_visible_friend);
		TextView tvVisibleSelf = (TextView) layout.findViewById(R.id.tv_visible_self);
		TextView tvVisibleAll = (TextView) layout.findViewById(R.id.tv_visible_all);
		// All three options carry the same field, so whichever is chosen applies to it.
		tvVisibleFriend.setTag(userDefineDTO);
		tvVisibleSelf.setTag(userDefineDTO);
		tvVisibleAll.setTag(userDefineDTO);
		tvVisibleFriend.setOnClickListener(this);
		tvVisibleSelf.setOnClickListener(this);
		tvVisibleAll.setOnClickListener(this);
	}


}
