package com.pelmedor.mvpPublicComponentInterface.constants;

/**
 * What may be done with a story in the player: everything, or everything but sharing.
 */
public enum MediaOperateType {
	/**
	 * noShare withholds only sharing; every other action stays allowed.
	 */
	canOperate, noShare
}
