/*
 * Keeps a static table from component name to availability and answers lookups for specific
 * component names. The table itself is returned by ComponentsHas(), so callers can add or change
 * entries.
 */
package com.jh.component;

import java.util.Hashtable;

/***
 * Keeps track of which components are available.
 */
public class Components {
	/**
	 * A Hashtable holds no null keys or values, so a present key always maps to a Boolean.
	 */
	static Hashtable<String, Boolean> ComponentsHas = new Hashtable<String, Boolean>();

	public static Hashtable<String, Boolean> ComponentsHas() {
		return ComponentsHas;
	}

	public static boolean hasGold() {
		return hasComponent("gold");
	}

	public static boolean hasAccountManager() {
		return hasComponent("accountManager");
	}

	public static boolean hasJhMarket() {
		return hasComponent("jhMarket");
	}

	public static boolean hasPayment() {
		return hasComponent("payment");
	}

	public static boolean hasAdvertisement() {
		return hasComponent("advertisement");
	}

	public static boolean hasShare() {
		return hasComponent("share");
	}

	public static boolean hasJHWeb() {
		return hasComponent("jhweb");
	}

	public static boolean hasSettingPersonalInfo() {
		return hasComponent("SetingPersonalInfoComponent");
	}

	public static boolean hasActivityCom() {
		return hasComponent("activityComponent");
	}

	public static boolean hasCPlus() {
		return hasComponent("cplus");
	}

	public static boolean hasComponent(String componentName) {
		// Unknown names count as unavailable, e.g. hasGold() is false until "gold" is put with
		// true. A null name throws NullPointerException from the Hashtable.
		if (ComponentsHas.containsKey(componentName)) {
			return ComponentsHas.get(componentName).booleanValue();
		}
		return false;
	}

	public static boolean hasMCShell() {
		return hasComponent("MCShell");
	}

	public static boolean hasMCTabShell() {
		return hasComponent("MCTabShell");
	}

	public static boolean hasChtaplatform() {
		return hasComponent("chatPlatform");
	}
	public static boolean hasMessageCenter() {
		return hasComponent("MessageCenterComponent");
	}
}
