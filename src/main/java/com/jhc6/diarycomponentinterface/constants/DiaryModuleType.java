package com.jhc6.diarycomponentinterface.constants;

/**
 * The diary modules a menu item can open (named by the moduleType of its link).
 */
public enum DiaryModuleType {
	DIARY_WRITE("DIARY_WRITE"), DIARY_MANAGE("DIARY_MANAGE");

	private final String modelId;

	DiaryModuleType(String modelId) {
		this.modelId = modelId;
	}

	public String getModelId() {
		return modelId;
	}

	public static boolean moduleTypeExist(String modelId) {
		for (DiaryModuleType type : values()) {
			// Exact, case-sensitive match; null never matches.
			if (type.modelId.equals(modelId)) {
				return true;
			}
		}
		return false;
	}
}
