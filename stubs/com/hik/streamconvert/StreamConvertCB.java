/* Stand-in for the Hikvision native client library com.hik.streamconvert (stream to file converter, native): output callback. */
package com.hik.streamconvert;

public class StreamConvertCB {
    public interface OutputDataCB {
        void onOutputData(int dataType, byte[] data, int length);
    }
}
