package com.jh.framework.base;

import android.content.Context;

/**
 * Controller of an IBaseFragment.
 */
public abstract class IBaseFragmentController extends IBaseController {

	/**
	 * The context goes to IBaseController; this class adds nothing.
	 */
	public IBaseFragmentController(Context context) {
		super(context);
	}
}
