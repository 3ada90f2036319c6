package com.jh.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The trace file of message-centre packets (files/socketinfos.txt): appended per packet,
 * deleted at application start.
 */
public class FileService {

	private static final String SOCKET_INFOS = "socketinfos.txt";
	private final Context context;

	public FileService(Context context) {
		this.context = context;
	}

	private File socketInfosFile() {
		return new File(context.getFilesDir(), SOCKET_INFOS);
	}

	/**
	 * Synchronized per instance only, so writes through separate FileService objects are not
	 * serialized against each other.
	 */
	public synchronized void saveSocketInfosToSD(String text) throws IOException {
		// true appends; the file is created on the first write.
		FileWriter writer = new FileWriter(socketInfosFile(), true);
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	public boolean deleteSochetInfosFile() {
		File file = socketInfosFile();
		// Returns true also when there was no file to delete.
		return !file.exists() || file.delete();
	}
}
