/*
 * Whole start-up configuration: the entry list plus a blocking flag derived from the entries.
 */
package com.jh.startpage.analytical.model;

import java.util.Iterator;
import java.util.List;

public class StartUpConfig {

	private boolean block;
	private List<Config> configs;

	public boolean isBlock() {
		return block;
	}

	public List<Config> getConfigs() {
		return configs;
	}

	/**
	 * Block is set only by this setter and only to true. Once any entry is blocking, the flag
	 * stays true; for example, entries [false, true, false] give true.
	 */
	public void setConfigs(List<Config> configs) {
		this.configs = configs;
		if (configs != null && configs.size() > 0) {
			for (Config config : configs) {
				if (config.isBlock()) {
					block = config.isBlock();
					break;
				}
			}
		}
	}
}
