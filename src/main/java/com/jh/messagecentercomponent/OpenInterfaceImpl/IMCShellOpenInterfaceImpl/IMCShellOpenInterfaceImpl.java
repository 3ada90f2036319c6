/*
 * Serves the message-center shell: each getView call builds a new MessageCenterView for the given
 * context, and removeRedPoint passes the request to UpdateRedPointUtil.getInstance() to clear the
 * red point.
 */
package com.jh.messagecentercomponent.OpenInterfaceImpl.IMCShellOpenInterfaceImpl;

import android.content.Context;
import android.view.View;

import com.jh.mcshellComponentInterface.interfaces.IMCShellOpenInterface;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponent.view.MessageCenterView;

public class IMCShellOpenInterfaceImpl implements IMCShellOpenInterface{

    @Override
    public View getView(Context context) {
        return new MessageCenterView(context);
    }

    @Override
    public void removeRedPoint() {
        UpdateRedPointUtil.getInstance().removeRedPoint();
    }
}
