/*
 * Stand-in for the Hikvision native client library com.hik.streamconvert: converts a camera stream to MP4 in native code
 * that is not here. No converter can be created (handle -1).
 */
package com.hik.streamconvert;

public class StreamConvert {
    private static final StreamConvert instance = new StreamConvert();

    public static StreamConvert getInstance() { return instance; }
    public int Create(byte[] header, int length, int targetType) { return -1; }
    public boolean SetEncryptKey(int handle, int type, byte[] key, int bits) { return false; }
    public int RegisterOutputDataCB(int handle, StreamConvertCB.OutputDataCB cb, Object user) { return -1; }
    public boolean Start(int handle, Object src, String fileName) { return false; }
    public boolean InputData(int handle, int type, byte[] data, int length) { return false; }
    public boolean Stop(int handle) { return false; }
    public boolean Release(int handle) { return false; }
    public int getLastError() { return -1; }
}
