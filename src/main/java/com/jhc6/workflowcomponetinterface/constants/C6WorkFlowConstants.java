package com.jhc6.workflowcomponetinterface.constants;

/**
 * Names of the work-flow component.
 */
public class C6WorkFlowConstants {
	/**
	 * Static but not final: it is read at each use, never inlined as a constant.
	 */
	public static String C6WorkFlow = "C6WorkFlow";
}
