package com.template;

import com.jh.templateinterface.event.LevelOneReqEvent;

/**
 * Answers the template shells' request for the first-level news columns (LevelOneReqEvent) by
 * loading them (NetTaskImpler), which posts LevelOneRepEvent when done.
 */
public class TemplateInterfaceControler {

	private NetTaskImpler netTaskImpler;

	/**
	 * The NetTaskImpler is created on the first request and reused for every later one.
	 */
	public void onEvent(LevelOneReqEvent event) {
		if (netTaskImpler == null) {
			netTaskImpler = new NetTaskImpler();
		}
		netTaskImpler.executeLevelOneReqEvent(event);
	}
}
