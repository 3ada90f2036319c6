/*
 * Base controller that keeps its model as the generic type T. It gives empty defaults for
 * ICommonAction's three callbacks, which subclasses override as needed.
 */
package com.jh.qgp.base;

import android.content.Context;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.callback.ICommonAction;

public class BaseQGPActivityController<T extends IBaseModel> extends IBaseActivityController implements ICommonAction {

    protected T mModel;

    public BaseQGPActivityController(Context context) {
        super(context);
    }
    @Override
    public void setmIBaseModel(IBaseModel model) {
        // The cast is unchecked and erased at runtime. A model of the wrong type is stored without
        // error, and the failure appears only where a subclass uses mModel as its concrete type.
        this.mModel = (T) model;
    }


    @Override
    public void getInitInfo() {

    }

    @Override
    public void getInfoUp(Object object) {

    }

    @Override
    public void getInfoDown(Object object) {

    }

}
