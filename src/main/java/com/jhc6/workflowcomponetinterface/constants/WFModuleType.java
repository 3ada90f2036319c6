package com.jhc6.workflowcomponetinterface.constants;

/**
 * The work-flow and attendance modules a menu item can open (named by the moduleType of its link).
 */
public enum WFModuleType {
	WF_TODO("WF_TODO"), WF_COMPLETED("WF_COMPLETED"), WF_START("WF_START"),
	IHRM_ATTENDANCEEVECTION("IHRM_ATTENDANCEEVECTION"), IHRM_ATTENDANCELEAVE("IHRM_ATTENDANCELEAVE"),
	IHRM_ATTENDANCEOUT("IHRM_ATTENDANCEOUT");

	private final String modelId;

	WFModuleType(String modelId) {
		this.modelId = modelId;
	}

	public String getModelId() {
		return modelId;
	}

	/**
	 * The module with the given id, or null.
	 */
	public static WFModuleType getModuleTypeByParam(String modelId) {
		for (WFModuleType type : values()) {
			// Exact, case-sensitive match; null or an unknown id gives null.
			if (type.modelId.equals(modelId)) {
				return type;
			}
		}
		return null;
	}

	public static boolean moduleTypeExist(String modelId) {
		// Same test as getModuleTypeByParam, so both agree on every id.
		return getModuleTypeByParam(modelId) != null;
	}
}
