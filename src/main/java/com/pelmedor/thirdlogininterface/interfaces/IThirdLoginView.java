package com.pelmedor.thirdlogininterface.interfaces;

/**
 * The view (a View) with the third-party login buttons, put into the login page.
 */
public interface IThirdLoginView {
}
