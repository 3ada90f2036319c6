/*
 * Stand-in for the Hikvision body camera firmware's temperature sensors (com.hikvision.hikioctrl):
 * there is no sensor here, so every read fails (the error value -100000 the SDK facade checks).
 */
package com.hikvision.hikioctrl;

public class HikTemperature {
    public int readTemperature(int chan) {
        return -100000;
    }
}
