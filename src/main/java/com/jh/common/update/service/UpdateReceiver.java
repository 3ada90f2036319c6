package com.jh.common.update.service;

/** The update notification receiver as the service package names it. */
public class UpdateReceiver extends com.jh.common.update.UpdateReceiver {
}
