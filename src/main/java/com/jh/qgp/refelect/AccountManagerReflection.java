/*
 * Opens the account management page when that component is present, and shows a short toast
 * otherwise.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.accountManager.Constants.AccountManagerConstants;
import com.jh.accountManagerInterface.IFetchAccountPage;
import com.jh.app.util.BaseToastV;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;

public class AccountManagerReflection {

    /**
     * Two checks guard the call: hasAccountManager reports whether the component is available, and
     * ImplerControl may still return null for IFetchAccountPage. Either failure shows the same
     * unsupported-feature toast.
     */
    public static void gotoAccountManager(Context context){
        if(!hasAccountManager()){
            BaseToastV.getInstance(context).showToastShort("本应用不支持该功能");
            return;
        }else{
            IFetchAccountPage  fetchAccountPage = (IFetchAccountPage) ImplerControl.getInstance().
                    getImpl(AccountManagerConstants.COMPONENTNAME, "IFetchAccountPage", null);
            if(fetchAccountPage!=null){
                fetchAccountPage.fetchAccountPage(context);
            }else{
                BaseToastV.getInstance(context).showToastShort("本应用不支持该功能");
                return;
            }
        }
    }

    public static boolean hasAccountManager(){
        return Components.hasAccountManager();
    }
}
