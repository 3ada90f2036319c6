package com.jh.placerTemplate.activity;

import android.content.Context;

import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 主界面工具：本地视图链接追加code，布局文件复制
 */
public class Util {

	/**
	 * 链接追加code后的回调
	 */
	public interface RelpaceCallBack {
		/**
		 * localUrl carries the appended code; url and callParams come back as they were given.
		 */
		void success(String localUrl, String url, Object callParams);

		void fail();
	}

	/**
	 * 获取视图code，追加到本地链接后回调
	 */
	public void viewLinkAddCode(Context context, final String url, final String localUrl,
			final Object callParams, final RelpaceCallBack callBack) {
		// callBack is used without a null check, so it must not be null.
		GetCodeManager.getCode(new ReplaceInitWebParameters.ReplaceCallBack(localUrl) {
			@Override
			public void success(GetCodeResponseDTO obj) {
				// A missing response counts as failure.
				if (obj == null) {
					callBack.fail();
					return;
				}
				// "a.html" becomes "a.html?code=X"; "a.html?x=1" becomes "a.html?x=1&code=X".
				String link = localUrl + (localUrl.contains("?") ? "&" : "?") + "code=" + obj.getCode();
				callBack.success(link, url, callParams);
			}

			@Override
			public void fail(String errMsg) {
				callBack.fail();
			}
		});
	}

	/**
	 * 复制文件
	 *
	 * @return 1 复制成功，0 源文件不存在
	 */
	public static int copyFile(String fromPath, String toPath) throws Exception {
		// Returns 0 without touching toPath when the source is missing; an existing target is
		// overwritten, and I/O errors are thrown.
		File from = new File(fromPath);
		if (!from.exists()) {
			return 0;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(toPath);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
		return 1;
	}
}
