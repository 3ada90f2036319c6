package com.jh.component.getImpl;

import java.util.HashMap;

/**
 * An interface of a component with its implementations keyed by type ("default" when none is
 * given).
 */
public class Impler {

	private String interfaceName;
	/**
	 * Keyed by type; "default" when the entry gives none.
	 */
	private HashMap<String, Impl> implers = new HashMap<String, Impl>();

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public HashMap<String, Impl> getImplers() {
		return implers;
	}
}
