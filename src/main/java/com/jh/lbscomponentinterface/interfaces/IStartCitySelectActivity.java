/*
 * Contract for opening a city-selection activity, either for a result or from settings.
 */
package com.jh.lbscomponentinterface.interfaces;

import android.app.Activity;

public interface IStartCitySelectActivity {
    public void startCitiesActivityForResult(Activity myActivity);
    public void startCitiesActivityFromSetting(Activity myActivity) ;

}
