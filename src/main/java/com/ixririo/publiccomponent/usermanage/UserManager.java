package com.ixririo.publiccomponent.usermanage;

import com.jh.common.login.ILoginService;

/** The user the story modules work for, read from the login service's saved user. */
public class UserManager {
    private static final UserManager instance = new UserManager();
    private String userId;
    private boolean login;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Takes a snapshot. The getters do not read the login service again, so call this after login
     * or logout.
     */
    public void initUserInfoFromLocal() {
        userId = ILoginService.getIntance().getLastUserId();
        login = ILoginService.getIntance().isUserLogin();
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return login;
    }
}
