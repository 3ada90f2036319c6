package com.jh.templateinterface.event;

/**
 * 
 * @spec ListView 数据加载事件
 * 
 */
public class ListViewEvent extends Event {
	
	private boolean isLoaded;
	
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	private boolean isSuccess;
	
	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public ListViewEvent(String msg, int type) {
		super(msg, type);
	}

	@Override
	void todoSomething() {
	}

	private String jsonContent;
	
	/**
	 * Only setType writes this field; the constructor's type argument goes to the superclass
	 * instead.
	 */
	private int type;

	public String getJsonContent() {
		return jsonContent;
	}

	public void setJsonContent(String jsonContent) {
		this.jsonContent = jsonContent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	
	
}
