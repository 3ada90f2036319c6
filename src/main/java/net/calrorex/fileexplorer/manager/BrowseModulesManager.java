package net.calrorex.fileexplorer.manager;

/**
 * What the category browser shows for the current request: the browse mode, whether one file
 * (1) or several may be checked, and the module filter string from the web page.
 */
public class BrowseModulesManager {
    /**
     * Static, so the latest request sets the mode for every browser until the next one.
     */
    private static int browseMode;
    private static int checkSingle;
    private static String switchModule;

    public static void setBrowseModules(int mode, int checkSingle, String switchModule) {
        BrowseModulesManager.browseMode = mode;
        BrowseModulesManager.checkSingle = checkSingle;
        BrowseModulesManager.switchModule = switchModule;
    }

    public static int getBrowseMode() {
        return browseMode;
    }

    public static boolean isCheckSingle() {
        // Only 1 means single; any other value allows several files.
        return checkSingle == 1;
    }

    public static String getSwitchModule() {
        return switchModule;
    }
}
