/*
 * Holds the model passed in by the framework, cast to the subclass's model type T, and gives
 * subclasses the shared executor from BaseUtils.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.IBaseController;
import com.jh.framework.base.IBaseModel;
import com.jh.recommendcomponent.utils.BaseUtils;

public class BaseDataController<T extends IBaseModel> extends IBaseController {

    protected T mModel;

    public BaseDataController(Context mContext) {
        super(mContext);
    }

    @Override
    public void setmIBaseModel(IBaseModel mIBaseModel) {
        // Because of erasure this cast is unchecked: a model of the wrong type is accepted here
        // and only fails later, where it is used as T.
        this.mModel = (T) mIBaseModel;
    }

    protected ConcurrenceExcutor getConcurrenceExcutor() {
        return BaseUtils.getInstance().getExcutor();
    }
}
