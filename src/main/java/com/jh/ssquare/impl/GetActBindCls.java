/*
 * Reports SquareBindAct as the activity class bound through IGetActDataBindCls.
 */
package com.jh.ssquare.impl;

import com.jh.ssquare.utils.SquareBindAct;
import com.jh.ssquareinterfacecomponent.interfaces.IGetActDataBindCls;

public class GetActBindCls implements IGetActDataBindCls {

	@Override
	public Class getActBindCls() {
		return SquareBindAct.class;
	}

}
