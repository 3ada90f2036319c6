/*
 * Holds the three options parsed from the request's business JSON for the file chooser. Browse and
 * check arrive as text and are parsed to integers by the upload controller, while switch is passed
 * on unchanged.
 */
package com.jh.jhwebview.localfile;

public class LocalFileContent
{
	private String BrowseModule;
	private String CheckModule;
	private String SwitchModule;
	public String getBrowseModule()
	{
		return BrowseModule;
	}
	public void setBrowseModule(String browseModule)
	{
		BrowseModule = browseModule;
	}
	public String getCheckModule()
	{
		return CheckModule;
	}
	public void setCheckModule(String checkModule)
	{
		CheckModule = checkModule;
	}
	public String getSwitchModule()
	{
		return SwitchModule;
	}
	public void setSwitchModule(String switchModule)
	{
		SwitchModule = switchModule;
	}
	
}
