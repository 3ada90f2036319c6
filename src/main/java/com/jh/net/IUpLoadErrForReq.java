/*
 * Callback contract for reporting a failed request, with or without its throwable.
 */
package com.jh.net;

import com.jh.net.bean.UploadErrForReq;

public interface IUpLoadErrForReq {
    void upLoadErr(UploadErrForReq uploadErrForReq);
    void upLoadErrForTA(UploadErrForReq uploadErrForReq, Throwable throwable);
}
