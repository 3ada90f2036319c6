/*
 * Hands a writer a FileDescriptor and a reader a DataInputStream over the same bytes. It sets them
 * up in one of three ways: a timestamp-named .mp4 under /sdcard/xpai/ written through fos and read
 * back through a second stream on that path, a ParcelFileDescriptor pipe on API 9 and above, or a
 * pair of connected LocalSockets below API 9. prepare must succeed before getFD and
 * getDataInputStream are used. release first passes the current file name to Manager's handler,
 * then closes whatever the API level selects.
 */
package cn.com.zalviza.core;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

final class RecorderFile {
	
	static final int BUFF_SIZE = 10240;
	
	/**
	 * Pipe ends from createPipe: index 0 is the read side wrapped in dis, and index 1 is the write
	 * side handed out as fd.
	 */
	ParcelFileDescriptor[] pfds;
	LocalServerSocket aLS;		// 接收端 - server 
	LocalSocket aLSR;			// 接收端 - client
	LocalSocket aLSS;			// 发送端 - local mediarecorder
	
	private static String TAG = "RecorderFile";
	private FileDescriptor fd = null;
	private FileOutputStream fos = null;
	/**
	 * Static, so all instances share the stream set by the last prepare; releaseSocks and
	 * releaseFiles close it but leave the reference in place.
	 */
	private static DataInputStream dis = null;
	private String currentFileName = null;
	
	boolean prepare(boolean force_really_file){
		boolean isOk = false;
		
		if(force_really_file){
			if( ! (new File("/sdcard/xpai/")).isDirectory()){
				(new File("/sdcard/xpai/")).mkdir();
			}
			
			try {
				// The name has one-second resolution, so two prepares within the same second open
				// the same path, and FileOutputStream truncates it.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				currentFileName = "/sdcard/xpai/"+sdf.format(new Date(System.currentTimeMillis()))+".mp4";
				fos = new FileOutputStream(currentFileName);
				fd = fos.getFD();
				if(fd == null){
					Log.e(TAG,"open video file failed: " + currentFileName);
				}else{
					Log.i(TAG,"save to " + currentFileName + " fd:"+fd.toString());
					// A separate read stream on the same path lets the consumer read what the
					// writer has written without sharing fos.
					FileInputStream fis = new FileInputStream(currentFileName);
					dis = new DataInputStream(fis);
					isOk = true;
				}
			}catch (Exception e) {
				Log.e(TAG,"Exception when create output file. " + e.getMessage());
			}
		}else{
			// ParcelFileDescriptor.createPipe exists only from API 9, so older systems fall back
			// to a local socket pair.
			if(Build.VERSION.SDK_INT < 9){
				isOk = prepareSocks();
			}else{
				isOk = prepareFiles();
			}
		}
		return isOk;
	}
	
	void release(){
		Log.i(TAG,"Release files");
		Manager.getHandler().onFileRelease(currentFileName);
		if(Build.VERSION.SDK_INT < 9){
			releaseSocks();
		}else{
			releaseFiles();
		}
	}
	
	DataInputStream getDataInputStream(){
		return dis;
	}
	
	FileDescriptor getFD(){
		return fd;
	}
	
	long getVideoFileSize(){
		// Returns -1 unless a real file was prepared, because the pipe and socket paths never set
		// currentFileName.
		if(currentFileName == null){
			return -1;
		}else{
			// currentFileName already holds the full path
			File f = new File(currentFileName);
			return f.length();
		}
		
	}
	
	// for android api 9 and above
	private boolean prepareFiles(){
		Log.i(TAG,"Prepare files");
		try {
			pfds = ParcelFileDescriptor.createPipe();
			fd = pfds[1].getFileDescriptor();
			FileInputStream fis = new FileInputStream(pfds[0].getFileDescriptor());
			dis = new DataInputStream(fis);
		} catch (Exception e) {
			Log.e(TAG, "Exception when get input stream handle with audio");
		}
		return true;
	}
	
	// for android api is less than 9
	private boolean prepareSocks(){
		Log.i(TAG,"Prepare socks");
		boolean isReady = false ;
		aLSR = new LocalSocket();
		try{
			// The server must exist before the client connects. Because connect has already queued
			// the connection, accept returns the peer at once. aLSS is the sending end whose
			// descriptor becomes fd, and aLSR is the receiving end read through dis.
			aLS = new LocalServerSocket("XPAUDIO");
			aLSR.connect(new LocalSocketAddress("XPAUDIO"));
			
			aLSR.setReceiveBufferSize(BUFF_SIZE);
			aLSR.setSendBufferSize(BUFF_SIZE);
			aLSS = aLS.accept();
			aLSS.setReceiveBufferSize(BUFF_SIZE);
			aLSS.setSendBufferSize(BUFF_SIZE);
		}catch(IOException ioe)	{
			// On failure fd and dis are cleared so callers get null rather than a half-built
			// channel.
			fd = null;
			dis = null;
			Log.e(TAG, ioe.getMessage());
			return isReady;
		}
		fd = aLSS.getFileDescriptor();
		try {
			dis = new DataInputStream(aLSR.getInputStream());
			isReady = true;
		} catch (Exception e) {
			Log.e(TAG, "Exception when get input stream with audio");
		}
		
		return isReady;
	}

	private void releaseSocks(){
		try {
			if(aLSR != null)
				aLSR.close();
			if(aLSS != null)
				aLSS.close();
			if(aLS != null)
				aLS.close();
			
			if(dis != null)
				dis.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG,"Could not close sock handle!");
		}
		
		Log.i(TAG,"sock handler closed");
		aLSR = null;
		aLSS = null;
		aLS = null;
		fd = null;
	}
	
	private void releaseFiles(){
		try {
			if(dis != null)
				dis.close();
		} catch (IOException e) {
			Log.e(TAG,"Could not close input stream!");
		}
		try {
			if(fos != null)
				fos.close();
		} catch (IOException e) {
			Log.e(TAG,"Could not close output file!");
		}
		try {
			if(pfds != null){
				pfds[1].close();
				pfds[0].close();
			}
		} catch (IOException e) {
			Log.e(TAG,"Could not close pipe handle!");
		}
		pfds = null;
		fos = null;
		fd = null;
		Log.i(TAG,"files closed");
	}
}
