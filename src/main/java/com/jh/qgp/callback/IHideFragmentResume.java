/*
 * Answers, for the string ac, whether a fragment counts as hidden.
 */
package com.jh.qgp.callback;

public interface IHideFragmentResume {

	public boolean isHideFragment(String ac);
}
