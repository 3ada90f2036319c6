package com.jh.cache;

import java.lang.ref.SoftReference;

/**
 * A soft cache entry: the reference and whether its value is being fetched again
 * (CacheConstants states).
 */
public class SoftReverenceDto {

	/**
	 * The collector can clear the referent under memory pressure. get() may then return null even
	 * though this entry still exists.
	 */
	private SoftReference<Object> reference;
	private int state;

	public SoftReference<Object> getReference() {
		return reference;
	}

	public void setReference(SoftReference<Object> reference) {
		this.reference = reference;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
