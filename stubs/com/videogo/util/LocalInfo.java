/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (LocalInfo): the SDK's signed-in session store; there is no EZVIZ account here, so the token is empty until set. */
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo instance = new LocalInfo();
    private String accessToken;
    private String hardwareCode;

    public static LocalInfo getInstance() { return instance; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String token) { accessToken = token; }
    public String getHardwareCode() { return hardwareCode; }
    public void setHardwareCode(String code) { hardwareCode = code; }
}
