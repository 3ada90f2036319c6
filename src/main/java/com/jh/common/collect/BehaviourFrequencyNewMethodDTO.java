package com.jh.common.collect;

/**
 * All four values have getters only and stay 0 until the fields are filled.
 */
public class BehaviourFrequencyNewMethodDTO {
	private int locationFrequency;
	private int loginFrequency;
	private int interfaceFrequency;
	private int locationDistance;

	public int getLocationFrequency() {
		return locationFrequency;
	}

	public int getLoginFrequency() {
		return loginFrequency;
	}

	public int getInterfaceFrequency() {
		return interfaceFrequency;
	}

	public int getLocationDistance() {
		return locationDistance;
	}
}
