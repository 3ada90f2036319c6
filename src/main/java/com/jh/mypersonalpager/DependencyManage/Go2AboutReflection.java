/*
 * Opens the about screen through the ISettingInterface implementation that the component registry
 * holds under the settings component name, looked up fresh on every call.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

public class Go2AboutReflection {

    public void go2About(Context context) {
        ISettingInterface impl = (ISettingInterface) ImplerControl.getInstance().getImpl(SettingConstants.COMPONENTNAME,
                "ISettingInterface", null);
        // With no implementation registered, nothing happens and nothing is logged.
        if (impl != null) {
            impl.gotoAbout(context);
        }
    }

}
