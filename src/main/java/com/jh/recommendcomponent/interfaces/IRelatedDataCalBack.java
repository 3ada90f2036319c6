/*
 * GetRelatedDataTask reports its parsed page through success, or its error through fail.
 */
package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.RelatedDataResultDTO;

public interface IRelatedDataCalBack {

	void success(RelatedDataResultDTO dataResultDTO);

	void fail(String error);

}
