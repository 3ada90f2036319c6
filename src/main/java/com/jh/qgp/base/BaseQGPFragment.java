package com.jh.qgp.base;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragment;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.view.CommonProgressDialog;

/**
 * Base of the QGP fragments: QGP's event controller and a loading dialog over the host activity.
 */
public abstract class BaseQGPFragment extends IBaseFragment {

    private CommonProgressDialog progressDialog;

    @Override
    public EventControler getEventControler() {
        return CoreApi.getInstance().getEventControler();
    }

    public void showLoaddingDialog() {
        // Created once, against the activity of the first call, then reused.
        if (progressDialog == null) {
            progressDialog = new CommonProgressDialog(getActivity());
            progressDialog.setMessage("正在加载...");
        }
        progressDialog.show();
    }

    public void dissmissLoaddingDialog() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
