/*
 * Serializable holder of four string settings (an enable flag, an IP address, a name and a port),
 * each read and written through a plain getter and setter with no checks.
 */
package com.jh.common.login.bean;

import java.io.Serializable;

public class SecurityOther implements Serializable {
    /**
     * Declared explicitly, so Java serialization compares this value rather than one computed from
     * the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a String, so the stored text comes back as is and no boolean parsing happens here.
     */
    private String securityEnable;
    private String securityIpAddress;
    private String securityName;
    /**
     * Also a String, so no range or number check is made on the port.
     */
    private String securityPort;

    public SecurityOther(){
    }
    public String getSecurityEnable() {
        return securityEnable;
    }

    public void setSecurityEnable(String securityEnable) {
        this.securityEnable = securityEnable;
    }

    public String getSecurityIpAddress() {
        return securityIpAddress;
    }

    public void setSecurityIpAddress(String securityIpAddress) {
        this.securityIpAddress = securityIpAddress;
    }

    public String getSecurityName() {
        return securityName;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    public String getSecurityPort() {
        return securityPort;
    }

    public void setSecurityPort(String securityPort) {
        this.securityPort = securityPort;
    }
}
