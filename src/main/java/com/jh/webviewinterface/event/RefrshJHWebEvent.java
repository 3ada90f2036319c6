package com.jh.webviewinterface.event;

/**
 * Asks the web view to load the url again, or to go back to its home page.
 */
public class RefrshJHWebEvent {
	private String url;
	/**
	 * Defaults to false, so a new event asks for url, not the home page.
	 */
	private boolean reFreshHomePage;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isReFreshHomePage() {
		return reFreshHomePage;
	}

	public void setReFreshHomePage(boolean reFreshHomePage) {
		this.reFreshHomePage = reFreshHomePage;
	}
}
