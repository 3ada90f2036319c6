/*
 * Callbacks UploadDialog uses to report batch success, a failure, or a user cancel.
 */
package com.jh.jhwebview.upload;

import java.util.List;

public interface IUploadResultListener {
	void onSuccess(List<UploadFileInfo> infos);
	void onFail(String error);
	void onCancle();
}
