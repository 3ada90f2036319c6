/*
 * Gives the tab shell the same behaviour as the plain shell: getView returns a new
 * MessageCenterView on every call, and removeRedPoint forwards to UpdateRedPointUtil.getInstance()
 * to clear the red point.
 */
package com.jh.messagecentercomponent.OpenInterfaceImpl.IMCTabShellOpenInterfaceImpl;

import android.content.Context;
import android.view.View;

import com.jh.mcshellComponentInterface.interfaces.IMCTabShellOpenInterface;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponent.view.MessageCenterView;

public class IMCTabShellOpenInterfaceImpl implements IMCTabShellOpenInterface{
    @Override
    public View getView(Context context) {
        return new MessageCenterView(context);
    }

    @Override
    public void removeRedPoint() {
        UpdateRedPointUtil.getInstance().removeRedPoint();
    }
}
