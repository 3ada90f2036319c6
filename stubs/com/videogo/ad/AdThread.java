/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (AdThread): draws the SDK's advert picture on the play surface. */
package com.videogo.ad;

public class AdThread extends Thread {
    private volatile boolean exit = false;

    @Override
    public void run() {
        while (!exit) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void requestExitAndWait() {
        exit = true;
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
        }
    }
}
