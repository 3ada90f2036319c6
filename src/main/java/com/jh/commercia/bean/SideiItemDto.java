package com.jh.commercia.bean;

/**
 * A first-level column (paper) as the side menu lists it.
 */
public class SideiItemDto extends com.jh.templateinterface.model.SideiItemDto {
	/**
	 * Adds no fields. This subclass type is the one OneLevelColumnHelper stores and parses.
	 */
	private static final long serialVersionUID = 1L;
}
