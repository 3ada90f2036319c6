/*
 * Contract for a start-up step that runs against a Context.
 */
package com.jh.startpage.analytical;

import android.content.Context;

public interface  IStartUpController {
	
	
	public void execute(Context context) throws ClassNotFoundException;

}
