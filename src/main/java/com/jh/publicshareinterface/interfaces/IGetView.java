/*
 * Supplies the share views for a Context and opens the share-to-friend flow.
 */
package com.jh.publicshareinterface.interfaces;

import android.content.Context;

public interface IGetView {
    public final static String IGetView = "IGetView";
    public IShareToOthersView getShareToOthersView(Context context);
    public IshareView getShareView(Context context);
    public void goToShareToFriend(Context context);
}
