/*
 * Opens the settings activity through the ISettingInterface implementation fetched from the
 * component registry on each call, using the same lookup as the about-screen helper.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

public class Go2SettingReflection {

    public void go2Setting(Context context) {
        ISettingInterface impl = (ISettingInterface) ImplerControl.getInstance().getImpl(SettingConstants.COMPONENTNAME,
                "ISettingInterface", null);
        // An absent settings component is ignored silently, without a log line.
        if (impl != null) {
            impl.gotoSettingActivity(context);
        }
    }

}
