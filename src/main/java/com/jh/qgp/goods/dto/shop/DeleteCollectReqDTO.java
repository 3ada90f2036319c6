/*
 * Wraps a DeleteCollectReqMainDTO as its single search field; it is not Serializable.
 */
package com.jh.qgp.goods.dto.shop;

public class DeleteCollectReqDTO{
	private DeleteCollectReqMainDTO search;

	public DeleteCollectReqMainDTO getSearch() {
		return search;
	}

	public void setSearch(DeleteCollectReqMainDTO search) {
		this.search = search;
	}
}
