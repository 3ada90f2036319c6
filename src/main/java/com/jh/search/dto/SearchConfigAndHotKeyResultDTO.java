/*
 * Response pairing an app's search settings with its hot keyword result in one object.
 */
package com.jh.search.dto;

public class SearchConfigAndHotKeyResultDTO {

	private SearchConfigSettingsDTO appSearchSettings;

	private HotKeyResultDTO hotWords;

	public SearchConfigSettingsDTO getAppSearchSettings() {
		return appSearchSettings;
	}

	public void setAppSearchSettings(SearchConfigSettingsDTO appSearchSettings) {
		this.appSearchSettings = appSearchSettings;
	}

	public HotKeyResultDTO getHotWords() {
		return hotWords;
	}

	public void setHotWords(HotKeyResultDTO hotWords) {
		this.hotWords = hotWords;
	}

}
