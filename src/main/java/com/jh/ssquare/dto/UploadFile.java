package com.jh.ssquare.dto;

import com.jh.util.GUID;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one notice being uploaded: uploadCount is how many uploads are still running.
 */
public class UploadFile {
	/**
	 * Only set and read by callers; nothing here lowers it as uploads finish or keeps it in step
	 * with uploadList.
	 */
	private int uploadCount;
	/**
	 * The list returned is this live one; adding to it adds photos.
	 */
	private List<UploadFileInner> uploadList = new ArrayList<UploadFileInner>();

	public int getUploadCount() {
		return uploadCount;
	}

	public void setUploadCount(int uploadCount) {
		this.uploadCount = uploadCount;
	}

	public List<UploadFileInner> getUploadList() {
		return uploadList;
	}

	/**
	 * One photo: its local path, the uploaded address and the thumbnail address; guid names the
	 * upload so a retry continues it.
	 */
	public class UploadFileInner {
		/**
		 * Fixed when the photo is created and has no setter, so every retry of the photo uses the
		 * same guid.
		 */
		private String guid = GUID.getGUID();
		private String filePath;
		private String fileUrl;
		private String fileThumbUrl;

		public String getGuid() {
			return guid;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public String getFileThumbUrl() {
			return fileThumbUrl;
		}

		public void setFileThumbUrl(String fileThumbUrl) {
			this.fileThumbUrl = fileThumbUrl;
		}
	}
}
