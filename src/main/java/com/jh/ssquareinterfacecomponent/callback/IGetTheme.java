package com.jh.ssquareinterfacecomponent.callback;

/**
 * Gives the square component the app's theme (set with ISquareAppInit.setThemeSet).
 */
public interface IGetTheme {
}
