package com.jh.templateinterface.interfaces;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * A menu picture of the template that can be set back to its unselected state and bound to a menu item.
 */
public interface ImageStateInterface {
	/**
	 * Sets the picture back to its unselected look.
	 */
	void cancelState();

	void setImageSideiItemDto(SideiItemDto imageItemDto);
}
