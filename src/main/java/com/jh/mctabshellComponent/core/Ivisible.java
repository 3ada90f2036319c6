/*
 * Single-method callback that receives a visibility flag to apply.
 */
package com.jh.mctabshellComponent.core;

public interface Ivisible {
	 void setVsible(boolean boo);
}
