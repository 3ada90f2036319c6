/* Stand-in for the Hikvision PlayM4 player library (org.MediaPlayer.PlayM4, native decoder not here): display callback. */
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    public interface PlayerDisplayCB {
        void onDisplay(int nPort, byte[] pBuf, int numBytes, int width, int height, int stamp, int type, int reserved);
    }
}
