/*
 * Empty marker event that PublicApplication.onTerminate posts through EventControler.
 */
package com.jh.common.application;

public class TerminateEvent {
 
}
