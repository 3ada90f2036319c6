/*
 * Stores serialized log requests on external storage under the package's logs directory and hands
 * back the newest of them for upload. writeToSD appends to crashLog.txt while it holds the static
 * lock. read moves that file into crashLogUpload.txt, merging it with any upload file left from
 * before, and returns its last lines through readReverse. rename takes the same lock as writeToSD,
 * so a file is not renamed while an append to it is under way.
 */
package com.jh.log.appender.impl.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.jh.common.app.application.AppSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 读写日志
 */
public class FileServiceImpl {

	/**
	 * Shared monitor for writeToSD and rename; new String gives an object distinct from the
	 * interned literal.
	 */
	private static String lock = new String("lock");
	private static final String CRASH_LOG = "crashLog.txt";
	public static final String CRASH_LOG_UPLOAD = "crashLogUpload.txt";
	private static final String CRASH_LOG_UPLOAD$ = "crashLogUpload$.txt";
	private static final int logNum = 100;


	public String read(Context context) throws IOException, InterruptedException {
		File sd = Environment.getExternalStorageDirectory();
		String path_crashLog =  sd.getPath() + "/" + context.getPackageName()
				+ "/logs/" + CRASH_LOG;
		File file_crashLog = new File(path_crashLog);

		String path_crashLogUpload =  sd.getPath() + "/" + context.getPackageName()
				+ "/logs/" + CRASH_LOG_UPLOAD;
		File file_crashLogUpload = new File(path_crashLogUpload);

		String read = null;
		// 如果crashLog.txt存在，该文件是比较新的日志文件
		if (file_crashLog.exists()) {
			// 如果crashLogUpload.txt存在，该文件不是新是文件
			if (file_crashLogUpload.exists()) {
				// 将更名的文件crashLog.txt更名成crashLogUpload$.txt
				String pathcrashLogUpload$ =  sd.getPath() + "/" + context.getPackageName()
						+ "/logs/" + CRASH_LOG_UPLOAD$;

				File file_crashLogUpload$ = new File(pathcrashLogUpload$);
				// When both files exist, crashLog.txt is moved aside to crashLogUpload$.txt, its
				// last lines are appended to crashLogUpload.txt and the temporary file is deleted,
				// so crashLog.txt is free for new writes.
				rename(file_crashLog, file_crashLogUpload$);
				read = readReverse(pathcrashLogUpload$);
				writeToSD(read, file_crashLogUpload);
				deleteCrashLogFile(CRASH_LOG_UPLOAD$);
			} else {
				// 比较新的crashLog.txt文件取名成crashLogUpload.txt
				rename(file_crashLog, file_crashLogUpload);
			}
			// Both branches leave the data in the upload file, so one read serves the merged case
			// and the renamed case.
			read = readReverse(path_crashLogUpload);
		} else if (file_crashLogUpload.exists()) {
			// 如果crashLog.txt不存在，说明之前处理过更名成crashLogUpload.txt
			read = readReverse(path_crashLogUpload);
		}
		// Null when neither file exists or when the file that was read holds 3 bytes or fewer.
		return read;
	}

	private void copy(File from, File to) {
		if (from.exists()) {
			try {
				FileInputStream fis = new FileInputStream(from);
				FileOutputStream fos = new FileOutputStream(to);
				int read;
				while ((read = fis.read()) != -1) {
					fos.write(read);
					fos.flush();
				}
				fos.close();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String read(Context context, File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] data = bos.toByteArray();
		return new String(data);
	}

	/**
	 * 写文件到SD，如果文件已经存在就继续增加，
	 * */
	public static void writeToSD(String fileContentStr)
			throws IOException, InterruptedException {
		// Holding the lock keeps concurrent appends in this process from mixing their lines in
		// crashLog.txt.
		synchronized (lock) {
			File sd = Environment.getExternalStorageDirectory();

			AppSystem appSystem = AppSystem.getInstance();
			String path =  sd.getPath() + "/" + appSystem.getPackageName() + "/logs/";
			File file = new File(path);
			// mkdirs creates any missing parent directories; if creation still fails, the existence
			// check below fails and the entry is dropped without an error.
			if (!file.exists()) {
				file.mkdirs();
			}

			if (file.exists()) {
				File logFile = new File(file, CRASH_LOG);
				// Append mode keeps earlier entries, and the file is created on the first write.
				FileOutputStream fos = new FileOutputStream(logFile, true);
				fos.write(fileContentStr.getBytes());
				fos.close();
			}
		}
	}

	/**
	 * 关闭IO流
	 * */
	private static void close(RandomAccessFile raf,FileLock fileLock, FileOutputStream fos) throws IOException {
		if (fileLock != null) {
			fileLock.release();
		}
		if (raf != null) {
			raf.close();
		}
		if (fos != null) {
			fos.close();
		}

	}

	private void writeToSD(String fileContentStr, File file) throws IOException {
		FileOutputStream fos = new FileOutputStream(file, true);
		fos.write(fileContentStr.getBytes());
		fos.close();
	}

	@SuppressLint("NewApi")
	private void rename(File from, File to) throws IOException,
			InterruptedException {
		synchronized (lock) {
			if (from.exists()) {
				from.renameTo(to);
			}
		}
	}

	public static void deleteCrashLogFile(String name) {
		File sd = Environment.getExternalStorageDirectory();
		AppSystem appSystem = AppSystem.getInstance();
		String path =  sd.getPath() + "/" + appSystem.getPackageName() + "/logs/";
		File file = new File(path);
		if (file.exists()) {
			File ff = new File(file, name);
			if (ff.exists()) {
				ff.delete();
			}
		}
	}

	private FileLock getFileLock(File file) throws IOException {
		RandomAccessFile fi = new RandomAccessFile(file, "rws");
		FileChannel fc = fi.getChannel();
		return fc.tryLock();
	}

	/**
	 * 逆向读取
	 * */
	public static String readReverse(String filename) {
		String s = null;
		try {
			RandomAccessFile raf = new RandomAccessFile(filename, "r");
			long len = raf.length();
			if (len <= 3) {
				System.out.println("the flie is NULL!");
			} else {
				// Because pos starts at len - 1 and is decremented before each seek, the final
				// byte, usually the trailing newline, is never taken as the start of a line.
				long pos = len - 1;
				StringBuilder read = new StringBuilder();// 按从后往前的顺序拼接读出的各行
				int num = 0;
				// Each newline found begins a line that is read forward, so lines come out newest
				// first; the loop stops at the file start or after logNum + 1 (101) lines, for
				// example a 5-line file yields all 5.
				while (pos > 0 && num <= logNum) {
					pos--;
					raf.seek(pos);
					if (raf.readByte() == '\n') {
						read = read.append(raf.readLine() + "\n");// 此处必须加上\n
						num++;
					}
				}
				// This runs only when the loop reached position 0, and it adds the first line of
				// the file, which has no newline before it.
				if (num <= logNum) {
					raf.seek(pos);// 此判断是防止前面最后一行没有读取，因为前面循环里最后一行的换行符要print的话在下一行
					read.append(raf.readLine());

				}
				raf.close();

				s = read.toString();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
}
