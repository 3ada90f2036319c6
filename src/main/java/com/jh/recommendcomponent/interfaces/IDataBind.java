/*
 * Position-indexed data source: an item count plus the item at each position.
 */
package com.jh.recommendcomponent.interfaces;

public interface IDataBind {

	int getDataCount();

	Object getItem(int position);

}
