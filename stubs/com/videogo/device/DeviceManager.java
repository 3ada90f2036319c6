/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (DeviceManager): the SDK's cache of the account's devices; nothing fills it here. */
package com.videogo.device;

import com.videogo.exception.InnerException;

import java.util.HashMap;
import java.util.Map;

public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();
    private final Map<String, DeviceInfoEx> devices = new HashMap<String, DeviceInfoEx>();

    public static DeviceManager getInstance() { return instance; }
    public DeviceInfoEx getDeviceInfoExById(String deviceId) throws InnerException {
        DeviceInfoEx info = devices.get(deviceId);
        if (info == null) {
            throw new InnerException("no such device: " + deviceId, 400003);
        }
        return info;
    }
}
