package com.pelmedor.PlacerTemplateInterface.Interface;

import java.util.List;

/**
 * What the template (looked up as "placerTemplate" / "IPlacerExternal") tells other components about
 * its menu: items by id, business or part, and the reading of its layout and menu files.
 */
public interface IPlacerExternal {
	/**
	 * Reads the layout and menu files behind the lookups by id, business and part.
	 */
	void parseLayoutMenu();

	Object getJHMenuItemById(String id);

	List<Object> getJHMenuItemByBusiness(String business);

	List<Object> getJHMenuItemByPartId(String partId);

	List<String> getIdByBusiness(String business);

	List<String> getIdByPartId(String partId);
}
