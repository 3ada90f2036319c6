package com.jh.placerTemplate.placer;

/**
 * Views that must be refreshed through notify$ once data is ready are handed to an implementation
 * of this.
 */
public interface Isubscribe {

	public void subscribe(INotifyData notifyData);

}
