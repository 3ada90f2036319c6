/*
 * Empty interface with no methods, so it serves only as a type.
 */
package com.jh.publiccontact.callback;

public interface IChatMsgAdapterCallback {
}
