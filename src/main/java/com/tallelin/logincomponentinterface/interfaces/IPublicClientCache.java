/*
 * Declares reading a cached domain string and a domain replacement step that takes an untyped
 * object.
 */
package com.tallelin.logincomponentinterface.interfaces;

public interface IPublicClientCache {
    public static final String InterfaceName =  "IPublicClientCache";

    /**
     * 获取缓存的域名
     */
    public String getPublicClientDomainCache();

    /**
     * 替换域名
     */
    public void domainReplace(Object class1);
}
