/*
 * Hosts the goods sort fragment in the R.id.main container, passing no_title_flag as true in the
 * fragment's arguments. The model and controller getters both return null.
 */
package com.jh.qgp.goodssort.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.goodssort.fragment.GoodsSortFragment;
import com.pelmedor.commonlib.R;

/**
 * 商品分类
 */

public class GoodsCategoryActivity extends BaseQGPFragmentActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_goodscategory);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void getViews() {
        // If a fragment already sits in the container, as after the activity is recreated and its
        // fragments are restored, adding another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.main) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        GoodsSortFragment goodsSortFragment = new GoodsSortFragment();
        Bundle myBundle = new Bundle();
        myBundle.putBoolean("no_title_flag", true);
        goodsSortFragment.setArguments(myBundle);
        ft.add(R.id.main, goodsSortFragment);
        // Allows the commit even after state has been saved, at the cost that the add may be lost
        // if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setViews() {

    }

    /**
     * No model or controller is supplied to the base activity.
     */
    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }
}
