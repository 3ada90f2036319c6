/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EzvizAPI): the EZVIZ cloud API; no cloud is reached here, so only the token cache exists. */
package com.videogo.openapi;

import java.util.HashMap;
import java.util.Map;

public class EzvizAPI {
    private static final EzvizAPI instance = new EzvizAPI();
    private final Map<String, String> vtduTokens = new HashMap<String, String>();

    public static EzvizAPI getInstance() { return instance; }
    public void clearVtduTokens() { vtduTokens.clear(); }
}
