/*
 * Supplies the host template with fragments by key: only the key customer yields a
 * CSSceneFragment, and every other request returns null.
 */
package com.jh.customerservice.interfaces;

import android.support.v4.app.Fragment;

import com.jh.customerservice.fragment.CSSceneFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class ShowFragment implements IShowFragment {

    private static ShowFragment instance = null;

    private ShowFragment() {

    }

    public static ShowFragment getInstance() {
        if (instance == null) {
            instance = new ShowFragment();
        }
        return instance;
    }

    @Override
    public BaseFragment_ getFragment(SideiItemDto obj, BaseFragment_ fragment) {
        return null;
    }

    @Override
    public Fragment getFragment(String obj) {

        // A new fragment is made on each match; obj must not be null, since equals is called on
        // it.
        if (obj.equals("customer")) {
            return new CSSceneFragment();
        }
        return null;
    }

    @Override
    public BaseFragment_ getFragment(
            String obj,
            BaseFragment_ fragment) {
        return null;
    }
}
