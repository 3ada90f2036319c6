package com.jh.platformComponentInterface.Interface;

/**
 * Told about the unread counts of the companies (set with IInterface.setCompanyCount).
 */
public interface ICompanyCount {
}
