/*
 * Base fragment controller that stores the model given to setmIBaseModel in mModel as the
 * subclass's generic type T.
 */
package com.jh.qgp.base;

import android.content.Context;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

public class BaseQGPFragmentController<T  extends IBaseModel> extends IBaseFragmentController {

    protected T mModel;

    public BaseQGPFragmentController(Context context) {
        super(context);
    }

    @Override
    public void setmIBaseModel(IBaseModel model) {
        // The cast is unchecked. A wrong model type surfaces only where mModel is used as T.
        this.mModel = (T) model;
    }
}
