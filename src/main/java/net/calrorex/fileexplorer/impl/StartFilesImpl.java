package net.calrorex.fileexplorer.impl;

import android.content.Context;

import com.jh.fileexploreinterface.IStartFiles;

import net.calrorex.fileexplorer.activity.FileCategoryActivity;

/** Component "uploadfile" IStartFiles: opens the category browser for a pick. */
public class StartFilesImpl implements IStartFiles {
    /**
     * Passes the arguments on unchanged; the browser reads them back through BrowseModulesManager.
     */
    public void startChooseFiles(Context context, int browseMode, int checkSingle, String switchModule) {
        FileCategoryActivity.startFileCategoryActivity(context, browseMode, checkSingle, switchModule);
    }
}
