package com.jh.jhwebview.upload;

/**
 * Upload kinds; UploadAdapter picks a row icon from them, with audio and video sharing one icon.
 */
public enum UploadFileType {
	file,picture,audio,video;
}
