package com.jh.reddotcomponentinterface.model;

/**
 * The place a red dot belongs to, named by its key. Two models are equal when their keys are equal,
 * so a model made with only the key finds the registered one.
 */
public class RedDotModel {
	protected String key;
	protected boolean isChild;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isChild() {
		return isChild;
	}

	@Override
	public boolean equals(Object obj) {
		// isChild and the exact class are ignored. A parent and a child, or a subclass, with the
		// same key count as equal.
		if (!(obj instanceof RedDotModel)) {
			return false;
		}
		String other = ((RedDotModel) obj).getKey();
		// Two null keys are equal, which matches hashCode returning 0 for null.
		return key == null ? other == null : key.equals(other);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
