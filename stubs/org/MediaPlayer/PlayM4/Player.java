/*
 * Stand-in for the Hikvision PlayM4 player library (org.MediaPlayer.PlayM4): it decodes camera
 * streams in native code that is not here, so no port opens and no data is taken.
 */
package org.MediaPlayer.PlayM4;

public class Player {
    private static final Player instance = new Player();

    public static Player getInstance() { return instance; }
    public int getPort() { return -1; }
    public boolean inputData(int port, byte[] data, int length) { return false; }
    /**
     * This stub always returns -1, whereas PlayM4 returns the port's last error code.
     */
    public int getLastError(int port) { return -1; }
}
