package com.jh.common.org;

/** Who owns an app: OwnerType 0 = a user, else an org; OwnerId is that user or org. */
public class AppIdOwnerIdTypeDTO {
	/**
	 * Field names are the answer's JSON keys; renaming them breaks parsing.
	 */
	private String OwnerId;
	private int OwnerType;

	public String getOwnerId() {
		return OwnerId;
	}

	public int getOwnerType() {
		return OwnerType;
	}
}
