/*
 * Shows one row per stored business, each with its name and a toggle for its reminder status, and
 * writes each toggle change straight back to the business store. Each map value is a JSON string
 * parsed into a MessageRemindDTO; the map keys are ignored, and rows follow the map's iteration
 * order. refushView rereads every entry from MessageBusinessNotifyStatusManager and redraws, which
 * is how the list picks up changes saved elsewhere.
 */
package com.jh.messageremindcomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.MessageRemindDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MessageBusinessAdapter extends BaseAdapter implements OnCheckedChangeListener{

	private List<MessageRemindDTO> list;
	private Context context;
	public MessageBusinessAdapter(Map<String, String> businessList,Context context) {
		this.context = context;
		Set<Entry<String, String>> entrySet = businessList.entrySet();
		list = new ArrayList<MessageRemindDTO>();
		setData(entrySet);
	}

	/**
	 * Appends rather than replaces, so a caller that reloads must clear list first, as refushView
	 * does.
	 */
	private void setData(Set<Entry<String, String>> entrySet) {
		for (Entry<String, String> entry : entrySet) {
			String value = entry.getValue();
			MessageRemindDTO messageDTO=GsonUtil.parseMessage(value, MessageRemindDTO.class);
			list.add(messageDTO);
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MessageRemindDTO messageRemindDTO = list.get(position);
		Holder holder;
		if (view == null) {
			view=View.inflate(context, R.layout.message_remind_item, null);
			holder=new Holder();
			holder.status = (ToggleButton) view.findViewById(R.id.message_remind_status_toggle);
			holder.name = (TextView) view.findViewById(R.id.message_business_name);
			view.setTag(holder);
		}else {
			holder=(Holder) view.getTag();
		}
		holder.name.setText(messageRemindDTO.getBusinessName());
		// The DTO is attached before setChecked because a recycled row still has this adapter as
		// its listener. A change callback fired by setChecked then reads this row's DTO and stores
		// that row's own status, not the previous row's.
		holder.status.setTag(Integer.MAX_VALUE, messageRemindDTO);
		holder.status.setChecked(messageRemindDTO.isBusinessStatus());
		holder.status.setOnCheckedChangeListener(this);
		return view;
	}

	private class Holder{
		public ToggleButton status;
		public TextView name;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		MessageRemindDTO messageRemindDTO = (MessageRemindDTO) buttonView.getTag(Integer.MAX_VALUE);
		// Updates the DTO held in list as well, so the row keeps its new state when redrawn, then
		// saves the whole DTO as JSON under its business code.
		messageRemindDTO.setBusinessStatus(isChecked);
		MessageBusinessNotifyStatusManager.getInstance(context).setBusinessStatus(messageRemindDTO.getBusinessCode(),GsonUtil.format(messageRemindDTO));
	}
	
	public void refushView(){
		// The cast relies on every value in the store having been written as a string through
		// setBusinessStatus.
		Map<String, String> allBusiness = (Map<String, String>) MessageBusinessNotifyStatusManager.getInstance(context).getAllBusiness();
		list.clear();
		setData(allBusiness.entrySet());
		notifyDataSetChanged();
	}
}
