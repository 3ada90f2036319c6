/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (DeviceManager): the SDK's cache of the account's devices, filled by the SDK layer
 * (addDevice) from the account's device list. */
package com.videogo.device;

import com.videogo.exception.InnerException;

import java.util.HashMap;
import java.util.Map;

public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();
    private final Map<String, DeviceInfoEx> devices = new HashMap<String, DeviceInfoEx>();

    public static DeviceManager getInstance() { return instance; }
    public void addDevice(DeviceInfoEx info) {
        devices.put(info.getDeviceID(), info);
    }

    public DeviceInfoEx getDeviceInfoExById(String deviceId) throws InnerException {
        DeviceInfoEx info = devices.get(deviceId);
        if (info == null) {
            throw new InnerException("no such device: " + deviceId, 400003);
        }
        return info;
    }
}
