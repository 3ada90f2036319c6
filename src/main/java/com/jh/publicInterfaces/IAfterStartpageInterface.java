package com.jh.publicInterfaces;

/**
 * Marks the activity that appId.xml names to open after the start page (its presence switches the
 * login to the company login).
 */
public interface IAfterStartpageInterface {
}
