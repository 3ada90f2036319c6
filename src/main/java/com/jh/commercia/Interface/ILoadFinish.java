package com.jh.commercia.Interface;

/**
 * Told when a column's news were read, so the host removes its "has news" mark (levelTwoId empty:
 * the whole column).
 */
public interface ILoadFinish {
	/**
	 * Implementers override this exact name, so renaming it breaks every listener.
	 */
	void RemovehasNewListener(String levelOneId, String levelTwoId);
}
