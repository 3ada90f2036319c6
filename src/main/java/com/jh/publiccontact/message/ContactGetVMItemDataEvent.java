package com.jh.publiccontact.message;

import android.widget.BaseAdapter;
import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

/**
 * Posted by VisitorMessageAdapter.getView with default name, url, defResId and number. A listener
 * overwrites them, and the adapter reads them back once post returns.
 */
public class ContactGetVMItemDataEvent extends ContactEvent {

	private BaseAdapter adapter;
	private NewlyContactsDto newlyContactsDto;
	private int defResId;
	private String name;
	private int number;
	private String url;

	public ContactGetVMItemDataEvent() {
		super();
	}

	public ContactGetVMItemDataEvent(String msg, int tag) {
		super(msg, tag);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter value) {
		this.adapter = value;
	}

	public NewlyContactsDto getNewlyContactsDto() {
		return newlyContactsDto;
	}

	public void setNewlyContactsDto(NewlyContactsDto value) {
		this.newlyContactsDto = value;
	}

	public int getDefResId() {
		return defResId;
	}

	public void setDefResId(int value) {
		this.defResId = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int value) {
		this.number = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
