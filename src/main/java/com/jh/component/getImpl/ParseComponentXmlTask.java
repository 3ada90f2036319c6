/*
 * Background task, queued by parseImplerXml at priority 4, that parses interfaceConfig.xml with
 * the application context.
 */
package com.jh.component.getImpl;

import com.jh.app.taskcontrol.BlockSupportTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

public class ParseComponentXmlTask extends BlockSupportTask {

	@Override
	protected int getPriority() {
		
		return 4;
	}

	@Override
	public void doTask() throws JHException {	

		ImplConfigLoaderNew.newInstance().pase(AppSystem.getInstance().getContext(),
						"interfaceConfig.xml");

	}

}
